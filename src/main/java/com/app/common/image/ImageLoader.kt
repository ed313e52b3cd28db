/*
 * Loads pictures into an ImageView through Glide, from a URL string or a drawable resource id.
 * Each alias such as loadUrl, loadPic or display forwards to one of the two load overloads, so a
 * change to those two reaches every caller. with() hands back Glide's RequestManager for callers
 * that build their own request.
 */
package com.app.common.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Glide-backed image loader. A null view skips the load.
 */
object ImageLoader {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun load(imageView: ImageView?, url: String?) {
        // A null view returns before Glide is touched, so nothing loads and no error is raised.
        imageView ?: return
        Glide.with(imageView).load(url).into(imageView)
    }

    @JvmStatic
    fun load(imageView: ImageView?, resId: Int) {
        imageView ?: return
        Glide.with(imageView).load(resId).into(imageView)
    }

    @JvmStatic
    fun loadUrl(imageView: ImageView?, url: String?) = load(imageView, url)

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?) = load(imageView, url)

    @JvmStatic
    fun loadImage(imageView: ImageView?, resId: Int) = load(imageView, resId)

    @JvmStatic
    fun loadPic(imageView: ImageView?, url: String?) = load(imageView, url)

    @JvmStatic
    fun loadIcon(imageView: ImageView?, url: String?) = load(imageView, url)

    @JvmStatic
    fun loadResource(imageView: ImageView?, resId: Int) = load(imageView, resId)

    @JvmStatic
    fun display(imageView: ImageView?, resId: Int) = load(imageView, resId)
}
