package com.yj.healing.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object Utils {

    // Taps closer together than this count as one.
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L

    /**
     * True when the tap may go through, i.e. the last accepted tap is at least
     * MIN_CLICK_DELAY_TIME ago.
     */
    fun isClickAllowed(): Boolean {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) return false
        lastClickTime = curClickTime
        return true
    }

    /**
     * Loads the cover at iconUrl and shows the playing-music notification with it
     * (bundle: musicName, musicArtist, start, type).
     */
    fun setNotify(context: Context, iconUrl: String?, bundle: Bundle) {
        Glide.with(context.applicationContext).asBitmap().load(iconUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                NotificationHelper.notifyMed(context, resource, bundle)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                NotificationHelper.notifyMed(context, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), bundle)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }
}
