/*
 * Binds Model rows to a list. Each row uses the given layout, or reuses the view the list passes
 * back, and gets the model's image resource, title and description in its img, title and
 * description views. getItem(position) reads from the list given to the constructor.
 */
package com.sytalix.musicametal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

class MyAdapter(context: Context, private val layout: Int, list: List<Model>) : ArrayAdapter<Model>(context, layout, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val model = getItem(position)
        view.findViewById<ImageView>(R.id.img).setImageResource(model.img)
        view.findViewById<TextView>(R.id.title).text = model.title
        view.findViewById<TextView>(R.id.description).text = model.description
        return view
    }
}
