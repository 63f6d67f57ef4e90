/*
 * Groups images under a gallery bucket id and display name.
 */
package com.nguyenhoanglam.imagepicker.model

data class Folder(
        var bucketId: Long,
        var name: String,
        var images: ArrayList<Image> = ArrayList()
)
