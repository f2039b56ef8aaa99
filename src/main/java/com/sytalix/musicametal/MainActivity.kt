/*
 * Shows a list of radio stations built from a JSON array embedded in the class, and opens a
 * station's player activity when a row is tapped. onCreate parses body into arrayEst, wires the
 * floating buttons and the reload button, then calls getElements. getElements hands arrayEst, list
 * and listView to mostrar, which turns each JSON entry into a Model, appends it to list and sets a
 * fresh MyAdapter. The clicked flag is state shared by onAddButtonClicked, setVisibility and
 * setAnimation to toggle the two extra floating buttons. A row tap starts an interstitial ad
 * request and launches Activity_radio_est with that row's ruta and title.
 */
package com.sytalix.musicametal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONArray
import org.json.JSONObject

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(){

    /**
     * Assigned first thing in onCreate; getElements reads it, so it must not run before onCreate
     * has parsed body.
     */
    lateinit var arrayEst: JSONArray
    lateinit var listView: ListView
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * False while the extra buttons count as closed; onAddButtonClicked flips it after each
     * toggle.
     */
    private var clicked = false
    /**
     * Lazy, so each animation is loaded from resources on first use, once the activity exists as a
     * context.
     */
    private val rotateOpen: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.rotate_open_anim) }
    private val rotateClose: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.rotate_close_anim) }
    private val fromBottom: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.from_boton_anim) }
    private val toBottom: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.to_boton_anim) }
    private val url = "https://stations.example/estaciones/php/consultasBasicas.php"
    var nombre : String = ""
    var descripcion: String =""
    var ruta : String = ""
    var img : String = ""
    /**
     * Each entry carries nombre, desc, ruta and img keys; mostrar reads all four with getString,
     * which throws JSONException if any key is missing.
     */
    var body : String = """
        [{"id":"1","nombre":"HardRadio","desc":"The Heavy Metal Supersite since 1995","ruta":"http:\/\/tunein.com\/embed\/player\/s17292\/","img":"hard"},{"id":"2","nombre":"Rock Antenne","desc":"Der beste Rock nonstop","ruta":"http:\/\/tunein.com\/popout\/player\/s25217\/","img":"antenne"},{"id":"3","nombre":"MetalRock.FM","desc":"Playing your favorites, All Day Long","ruta":"http:\/\/tunein.com\/popout\/player\/s230375\/","img":"metal"},{"id":"4","nombre":"delta radio Hard Rock & Heavy Metal (F\u00f6hnfrisur)","desc":"F\u00fcr Hardrock- & Metalfans gibt`s hier u.a. Slipknot & Anthrax au","ruta":"http:\/\/tunein.com\/embed\/player\/s236775\/","img":"delta"},{"id":"5","nombre":"Crucial Velocity Radio","desc":"Your Acceleration Station!","ruta":"http:\/\/tunein.com\/popout\/player\/s202794\/","img":"crucial"},{"id":"6","nombre":"The Metal MIXX","desc":"The Hardest Metal On The Planet","ruta":"http:\/\/tunein.com\/popout\/player\/s157559\/","img":"mixx"},{"id":"7","nombre":"Hotmixradio Cocktail","desc":"The trendy playlist!","ruta":"http:\/\/tunein.com\/popout\/player\/s105876\/","img":"hotmix"},{"id":"8","nombre":"Hard Rock Hell Radio","desc":"Music from the Gates of Hell","ruta":"http:\/\/tunein.com\/popout\/player\/s122226\/","img":"hell"},{"id":"9","nombre":"RauteMusik.FM Metal","desc":"Alemania","ruta":"https:\/\/tunein.com\/popout\/player\/s50893\/","img":"raute"},{"id":"10","nombre":"Dude Rocks","desc":"Up The Irons","ruta":"http:\/\/tunein.com\/popout\/player\/s269487\/","img":"dude"},{"id":"11","nombre":"SomaFM: Metal Detector","desc":"From black to doom, prog to sludge, thrash to post, stoner to cr","ruta":"http:\/\/tunein.com\/popout\/player\/s250405\/","img":"soma"},{"id":"12","nombre":"Bear Metal Radio","desc":"Bear Naked Rock","ruta":"http:\/\/tunein.com\/popout\/player\/s175537\/","img":"bear"},{"id":"13","nombre":"Metal PR","desc":"La principal emisora metal del Caribe","ruta":"http:\/\/tunein.com\/popout\/player\/s167340\/","img":"pr"}]
    """.trimIndent()
    private var TAG = "MainActivit"
      /**
       * Rows accumulate here; getElements reassigns it to the same list mostrar appends to and
       * returns.
       */
      var list = mutableListOf<Model>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Parsing depends only on body, so it can run before super.onCreate.
        arrayEst = JSONArray(body)
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppTheme) //substitute your actual theme during runtime
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        listView = findViewById<ListView>(R.id.listView)
        val btn1 = findViewById<FloatingActionButton>(R.id.btn1)
        btn1.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?){
                onAddButtonClicked()
            }
        })
        val btn3 = findViewById<FloatingActionButton>(R.id.btn3)
        btn3.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?){
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick which app
                // shares the store link.
                val sendIntent: Intent = Intent().apply{
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytalix.musicametal&hl=es&gl=US")
                    type = "text/plain" }
                val shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_to))
                startActivity(shareIntent)
            }
        })
        val btn2 = findViewById<FloatingActionButton>(R.id.btn2)
        btn2.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?){
                // With no installed app for the market: scheme, the store's web page opens instead.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytalix.musicametal"))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sytalix.musicametal")))
                }
            }
        })
        val btnReload = findViewById<Button>(R.id.btn_reload)
        btnReload.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?){
                var btn_reload = findViewById<Button>(R.id.btn_reload)
                // Hides the empty-state text and reload button before the embedded array is read
                // again.
                btn_reload.visibility = View.INVISIBLE
                var textView = findViewById<TextView>(R.id.textView)
                textView.visibility = View.INVISIBLE
                getElements()
            }
        })

            // Initialization comes before any row tap can call InterstitialAd.load.
            MobileAds.initialize(this)
            getElements()
            // With the 13 embedded entries, list is non-empty after getElements, so the
            // empty-state text and reload button are hidden at start.
            if(list.size != 0){
            var textView = findViewById<TextView>(R.id.textView)
            textView.visibility = View.INVISIBLE
                var btn_reload = findViewById<Button>(R.id.btn_reload)
                btn_reload.visibility = View.INVISIBLE
        }
        listView.setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override  fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long){
                // Only the index equal to position acts; a tap on the third row, position 2,
                // passes list[2].ruta and list[2].title.
                for (i in 0..list.size) {
                    if (position == i) {
                        // The ad request is asynchronous: startActivity below runs at once, and
                        // the ad, if it loads, is shown later from onAdLoaded.
                        loadInterstitial()
                        val intent_radio = Intent(this@MainActivity, Activity_radio_est::class.java)
                        intent_radio.putExtra("ruta", list[i].ruta)
                        intent_radio.putExtra("nombre", list[i].title)
                        startActivity(intent_radio)
                    }
                }
            }
        })

    }



    /**
     * Loads rows from the parsed embedded array into list and the list view.
     */
    private fun getElements() {
        val jsonObjectV = JSONObject()
        jsonObjectV.put("id", "10")
        Log.d("json object ID", jsonObjectV.toString())
        list = mostrar(arrayEst, list, listView)
    }

    /**
     * The current value is passed before flipping: the first tap passes false, which shows btn2
     * and btn3 and plays the open animations, then clicked becomes true so the next tap hides them
     * and plays the close animations.
     */
    private fun onAddButtonClicked() {
        setVisibility(clicked);setAnimation(clicked);clicked = !clicked}
    private fun setAnimation(clicked: Boolean) {
        if (!clicked) {
            findViewById<FloatingActionButton>(R.id.btn2).startAnimation(fromBottom)
            findViewById<FloatingActionButton>(R.id.btn3).startAnimation(fromBottom)
            findViewById<FloatingActionButton>(R.id.btn1).startAnimation(rotateOpen)
        } else {
            findViewById<FloatingActionButton>(R.id.btn2).startAnimation(toBottom)
            findViewById<FloatingActionButton>(R.id.btn3).startAnimation(toBottom)
            findViewById<FloatingActionButton>(R.id.btn1).startAnimation(rotateClose)
        }
    }
    private fun setVisibility(clicked: Boolean) {
        if (!clicked) {
            findViewById<FloatingActionButton>(R.id.btn2).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(R.id.btn3).visibility = View.VISIBLE
        } else {
            findViewById<FloatingActionButton>(R.id.btn2).visibility = View.INVISIBLE
            findViewById<FloatingActionButton>(R.id.btn3).visibility = View.INVISIBLE
        }
    }


    /**
     * Every call sends a new request and shows the ad as soon as it loads; nothing is kept for a
     * later tap.
     */
    fun loadInterstitial(){
        //Configuración del anuncio intersticial
        var adRequest = AdManagerAdRequest.Builder().build()
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError){
                Log.d(TAG, adError.message)
                Toast.makeText(this@MainActivity, adError.message, Toast.LENGTH_SHORT).show()
                // On failure the user sees the error message as a toast and no ad reference is
                // kept.
                mInterstitialAd = null
            }
            override fun onAdLoaded(interstitialAd: InterstitialAd){
                Log.d(TAG, "Ad was loaded.")
                mInterstitialAd = interstitialAd
                // Right after the assignment above this is non-null, so the callback is attached
                // and the ad shown.
                if(mInterstitialAd != null ){
                    mInterstitialAd!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad was dismissed.")
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d(TAG, "Ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content.")
                                // The reference is cleared once shown so this ad object is not
                                // reused.
                                mInterstitialAd = null
                            }
                        }
                    Log.d("TAG", "The interstitial show")
                    // The ad is shown with MainActivity as its host activity.
                    mInterstitialAd!!.show(this@MainActivity)
                }else{
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                }
            }
        })
    }

    /**
     * Each entry's fields are written into the activity's nombre, descripcion, ruta and img
     * fields, so after the loop they hold the last entry's values.
     */
    fun mostrar(jsonArray: JSONArray, list: MutableList<Model>, listView: ListView): MutableList<Model> {
        for (i in 0 until jsonArray.length()) {
            val c: JSONObject = jsonArray.getJSONObject(i)
            nombre = c.getString("nombre")
            descripcion = c.getString("desc")
            ruta = c.getString("ruta")
            img = c.getString("img")
            Log.d("nombre ruta", nombre)
            var imagen = R.drawable.radio
            // Maps the img key to a drawable; "pr" gives R.drawable.pr, while a key not listed
            // here keeps the default R.drawable.radio.
            when (img) {
                "hard" -> imagen = R.drawable.hard
                "antenne" -> imagen = R.drawable.antenne
                "metal" -> imagen = R.drawable.metal
                "delta" -> imagen = R.drawable.delta
                "crucial" -> imagen = R.drawable.crucial
                "mixx" -> imagen = R.drawable.mixx
                "hotmix" -> imagen = R.drawable.hotmix
                "hell" -> imagen = R.drawable.hell
                "raute" -> imagen = R.drawable.raute
                "dude" -> imagen = R.drawable.dude
                "soma" -> imagen = R.drawable.soma
                "bear" -> imagen = R.drawable.bear
                "pr" -> imagen = R.drawable.pr
            }
            list.add(Model(nombre, descripcion, ruta, imagen))
        }
        // A new adapter is built over the whole list on each call, so the view shows everything
        // list holds.
        listView.adapter = MyAdapter(this, R.layout.row, list)
        return list
    }
}
