/*
 * Finds the launcher activity through the package manager's launch intent and starts it under
 * Robolectric with setup(). It then prints each list row's title and description, so the stations
 * can be read from the test output without a device; it asserts nothing.
 */
package com.sytalix.musicametal

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start, with Robolectric as its host: mvn -B test -Dtest=Launch */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val listView = Robolectric.buildActivity(launcher, intent).setup().get().findViewById<ListView>(R.id.listView)
        for (i in 0 until listView.count) {
            // A null convertView makes the adapter inflate a fresh row each time.
            val row = listView.adapter.getView(i, null, listView)
            println(row.findViewById<TextView>(R.id.title).text.toString() + " - " + row.findViewById<TextView>(R.id.description).text)
        }
    }
}
