/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker), which the registry doesn't
 * serve: one picked image, known by its content URI.
 */
package com.nguyenhoanglam.imagepicker.model;

import android.net.Uri;

/**
 * A picked image. Its path is the path part of its URI, which names a file only for file: URIs.
 */
public class Image {

    private final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return uri.getPath();
    }
}
