package com.ixravel.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View

/**
 * Kotlin receiver forms of Utils.dpToPx and Utils.createDrawableFromView, as the Kotlin screens
 * call them on a context.
 */
fun Context.dpToPx(dp: Int): Int = Utils.dpToPx(this, dp)

/**
 * Passes this context straight through, so the behaviour lives in Utils alone.
 */
fun Context.createDrawableFromView(view: View): Bitmap = Utils.createDrawableFromView(this, view)
