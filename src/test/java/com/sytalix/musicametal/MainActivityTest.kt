/*
 * Robolectric tests of MainActivity and the radio screen, driven by clicks, that check the list,
 * button visibility and the intents started. Started intents are queued on the shadow activity
 * rather than launched, so a test reads where the app would go without leaving it. A row tap waits
 * on the ad answer, which InterstitialAd.load posts to the main looper, so tapRow idles the looper
 * before reading the queue.
 */
package com.sytalix.musicametal

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity and
     * list. Changes such as the reload's appended rows never carry over to another test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val listView = activity.findViewById<ListView>(R.id.listView)
    /**
     * Typed as View, so visibility and performClick work for any widget id.
     */
    private fun view(id: Int) = activity.findViewById<View>(id)

    /**
     * Clicks a row as a user would, then runs the queued main-looper tasks, so the posted ad
     * failure, and the toast and station launch the tests expect after it, have happened before
     * the started intent is read.
     */
    private fun tapRow(position: Int): Intent {
        listView.performItemClick(listView, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each call yields the next launch;
        // btn2OpensMarket relies on this for its second click.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startShowsStationsWithReloadHidden() {
        // The list starts with 13 stations; the reload test expects twice that.
        assertEquals(13, listView.adapter.count)
        assertEquals("HardRadio", (listView.getItemAtPosition(0) as Model).title)
        assertEquals(View.INVISIBLE, view(R.id.btn_reload).visibility)
        assertEquals(View.INVISIBLE, view(R.id.textView).visibility)
    }

    @Test
    fun rowTapRequestsAdAndOpensThatStation() {
        val intent = tapRow(2)
        // The toast carries the load error's message word for word, and the station still opens
        // after the failed request.
        assertEquals("No ad was served: no ad server here", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity_radio_est::class.java.name, intent.component!!.className)
        // Row 2, the third station, gives this URL and name under the same keys Activity_radio_est
        // reads.
        assertEquals("http://tunein.com/popout/player/s230375/", intent.getStringExtra("ruta"))
        assertEquals("MetalRock.FM", intent.getStringExtra("nombre"))
    }

    @Test
    fun radioScreenShowsNameAndLoadsPlayer() {
        // Starting the radio screen with the intent from a real row tap checks the whole hand-off
        // from list to player.
        val radio = Robolectric.buildActivity(Activity_radio_est::class.java, tapRow(2)).setup().get()
        val webView = radio.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl records the loadUrl argument; nothing is fetched.
        assertEquals("http://tunein.com/popout/player/s230375/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("MetalRock.FM", radio.title)
    }

    @Test
    fun btn1OpensThenClosesMenu() {
        view(R.id.btn1).performClick()
        assertEquals(View.VISIBLE, view(R.id.btn2).visibility)
        assertEquals(View.VISIBLE, view(R.id.btn3).visibility)
        view(R.id.btn1).performClick()
        assertEquals(View.INVISIBLE, view(R.id.btn2).visibility)
        assertEquals(View.INVISIBLE, view(R.id.btn3).visibility)
    }

    @Test
    fun btn3SharesStoreLink() {
        // performClick runs the listener even on a hidden view, so the menu need not be opened
        // first.
        view(R.id.btn3).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and its text is the full
        // store link, query parameters included.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("https://play.google.com/store/apps/details?id=com.sytalix.musicametal&hl=es&gl=US", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun btn2OpensMarket() {
        // The market: scheme is tried first, and with no activity checking it is simply recorded.
        view(R.id.btn2).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.sytalix.musicametal", intent.dataString)
        // With no store app, the store's web page opens instead of a crash.
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sytalix.musicametal"))
        // Registering a browser for the web URL and turning on checkActivities makes startActivity
        // throw for the market intent, which now resolves to nothing; the second click must then
        // fall back to the store's web page.
        shadowOf(activity.packageManager).addResolveInfoForIntent(page, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        shadowOf(activity.application).checkActivities(true)
        view(R.id.btn2).performClick()
        assertEquals(page.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun reloadHidesItselfAndAppendsStations() {
        // Made visible by hand, since both start hidden, so the test can see the click hide them.
        view(R.id.btn_reload).visibility = View.VISIBLE
        view(R.id.textView).visibility = View.VISIBLE
        view(R.id.btn_reload).performClick()
        assertEquals(View.INVISIBLE, view(R.id.btn_reload).visibility)
        assertEquals(View.INVISIBLE, view(R.id.textView).visibility)
        // 26 is the 13 starting rows plus 13 more; the old rows are kept, not replaced.
        assertEquals(26, listView.adapter.count)
    }

    @Test
    fun mostrarMapsLogoKeysAndBindsRows() {
        // "soma" maps to R.drawable.soma, while "x" matches no drawable key, so mostrar falls back
        // to R.drawable.radio.
        val json = JSONArray("""[{"nombre":"A","desc":"a","ruta":"r","img":"soma"},{"nombre":"B","desc":"b","ruta":"r","img":"x"}]""")
        // mostrar returns the rows it built and also sets the list's adapter, which is why the row
        // view below shows "A".
        val rows = activity.mostrar(json, mutableListOf(), listView)
        assertEquals(R.drawable.soma, rows[0].img)
        assertEquals(R.drawable.radio, rows[1].img)
        val row = listView.adapter.getView(0, null, listView)
        assertEquals("A", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("a", row.findViewById<TextView>(R.id.description).text.toString())
        // createdFromResId shows that the ImageView got the mapped resource id through MyAdapter's
        // setImageResource.
        assertEquals(R.drawable.soma, shadowOf(row.findViewById<ImageView>(R.id.img).drawable).createdFromResId)
    }

    @Test
    fun mostrarNeedsEveryKey() {
        // Only "nombre" is given, so mostrar throws JSONException for the missing keys instead of
        // binding blank rows.
        assertThrows(JSONException::class.java) { activity.mostrar(JSONArray("""[{"nombre":"A"}]"""), mutableListOf(), listView) }
    }
}
