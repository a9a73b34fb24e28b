/*
 * Wraps Glide so callers load images into an ImageView with one call: each method builds a
 * RequestOptions (scale mode, placeholder and error images, or a corner-rounding transform), then
 * loads a URL, resource id or Uri into the view. The object holds no state, and every method
 * starts its own request from the context it is given. Corner radii arrive in dp and are converted
 * to pixels by DensityUtils before they reach a transform.
 */
package com.kotlin.base.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.kotlin.base.R
import com.kotlin.base.transform.RoundedCornersTransform
import com.kotlin.base.transform.RoundedCornersTransformation

object ImageLoader {

    /**
     * Returns the object itself, so ImageLoader.instance.loadImage(...) and
     * ImageLoader.loadImage(...) reach the same singleton.
     */
    val instance: ImageLoader
        get() = this

    /**
     * 加载图片（默认）
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // centerCrop scales the image to fill the view and crops whatever overflows.
        val requestOptions = RequestOptions()
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }




    /**
     * fitCenter scales the whole image to fit inside the view, keeping its aspect ratio and
     * cropping nothing.
     */
    fun loadFitCenter(context: Context, url: String, imageView: ImageView) {
        val requestOptions = RequestOptions()
            .fitCenter()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    fun loadImageWithOption(context: Context, url: String, imageView: ImageView, num: Int) {

        // num is used as the placeholder resource id, and DiskCacheStrategy.ALL caches both the
        // original and the transformed data. No scale option or error image is set here.
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.placeholderOf(num).diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(imageView)
    }





    /**
     * 加载图片（带默认占位图）
     */
    fun loadWithDefaultPlaceholder(context: Context, url: String?, imageView: ImageView) {
        // ic_user_def is shown while loading and again if the load fails. These are the same
        // options as loadUserAvatar.
        val requestOptions = RequestOptions()
            .placeholder(R.mipmap.ic_user_def)
            .error(R.mipmap.ic_user_def)
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 加载用户头像
     */
    fun loadUserAvatar(context: Context, url: String?, imageView: ImageView) {
        val requestOptions = RequestOptions()
            .placeholder(R.mipmap.ic_user_def)
            .error(R.mipmap.ic_user_def)
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 加载歌曲背景图片
     */
    fun loadMusicBackground(context: Context, url: String?, imageView: ImageView, type: Int) {
        val requestOptions: RequestOptions
        // Only type 1 gets the music default image as placeholder and error image; any other value
        // gets centerCrop alone.
        if (type == 1) {
            requestOptions = RequestOptions()
                .placeholder(R.mipmap.ic_music_bg_def)
                .error(R.mipmap.ic_music_bg_def)
                .centerCrop()
        } else {
            requestOptions = RequestOptions()
                .centerCrop()
        }
        // The cross-fade animates the change from whatever the view showed before to the loaded
        // image.
        Glide.with(context).load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 加载圆角图片（仅部分角为圆角）
     */
    fun loadCornerRounded(context: Context, url: String?, imageView: ImageView, radius1: Float) {
        // radius1 is in dp; the pixel value is passed on as a Float to the transform.
        val radius = DensityUtils.dpToPx(context, radius1)
        val transform = RoundedCornersTransform(context, radius.toFloat())
        transform.apply {
            setSquareCorners(true, true, false, false)
        }

        val options = RequestOptions()
            .transform(transform)

        // asBitmap makes the request yield a Bitmap rather than a Drawable, so an animated source
        // shows only its first frame.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(imageView)
    }

    fun loadResource(context: Context, res: Int, imageView: ImageView) {
        val requestOptions = RequestOptions()
            .centerCrop()
        Glide.with(context)
            .load(res)
            .apply(requestOptions)
            .into(imageView)
    }

    fun loadRadiusTransformed(context: Context, url: String?, imageView: ImageView, radius: Float) {
        // bitmapTransform makes the rounding the request's transformation, so no centerCrop or
        // fitCenter is added here.
        val option = RequestOptions.bitmapTransform(
            RoundedCornersTransformation(
                DensityUtils.dpToPx(context, radius)
            )
        )
        Glide.with(context)
            .load(url)
            .apply(option)
            .into(imageView)
    }

    fun loadUriTransformed(context: Context, uri: Uri?, imageView: ImageView, radius: Float) {
        // Same rounding as loadRadiusTransformed, but the source is a Uri, and sp_default_picture
        // covers both loading and failure.
        val option = RequestOptions.bitmapTransform(
            RoundedCornersTransformation(
                DensityUtils.dpToPx(context, radius)
            )
        )
            .placeholder(R.drawable.sp_default_picture)
            .error(R.drawable.sp_default_picture)

        Glide.with(context)
            .load(uri)
            .apply(option)
            .into(imageView)
    }

    /**
     * 带占位和异常加载
     */
    fun loadWithPlaceholderAndError(context: Context, url: String?, imageView: ImageView, placeholderId: Int, errorId: Int) {
        // Unlike loadWithDefaultPlaceholder, the caller picks both drawable resource ids, which
        // may differ.
        val requestOptions = RequestOptions()
            .placeholder(placeholderId)
            .error(errorId)
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }
}
