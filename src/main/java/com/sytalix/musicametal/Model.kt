/*
 * Holds one station row: title, description, ruta for the player, and an image resource id.
 */
package com.sytalix.musicametal

class Model(title: String, description: String, ruta: String, imageId: Int) {
    var ruta: String
    val title: String
    val img: Int
    val description: String

    init {
        this.title = title
        this.description = description
        this.ruta = ruta
        this.img = imageId
    }
}
