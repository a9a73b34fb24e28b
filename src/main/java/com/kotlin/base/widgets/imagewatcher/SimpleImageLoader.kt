package com.kotlin.base.widgets.imagewatcher

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads each picture of the viewer with Glide.
 */
class SimpleImageLoader : ImageWatcherHelper.Loader {
    override fun load(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }
}

/** The same loader under the names the screens use. */
typealias ImageWatcherLoader = SimpleImageLoader
typealias PreviewImageLoader = SimpleImageLoader
