/*
 * Shows one station's web player. It titles the screen with the "nombre" extra and loads the
 * "ruta" extra as a URL in a WebView with JavaScript on. MainActivityTest opens it through a row
 * tap and checks the URL, the JavaScript setting and the title.
 */
package com.sytalix.musicametal

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

class Activity_radio_est : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio_est)
        // Keys "ruta" and "nombre" are the ones MainActivity puts.
        title = intent.getStringExtra("nombre")
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // The player page and its redirects stay in this WebView instead of opening a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("ruta"))
    }
}
