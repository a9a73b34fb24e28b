package com.kotlin.base.widgets.imagewatcher

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.kotlin.base.R

/**
 * 全屏查看图片：铺在页面内容之上，左右滑动切换，点击图片或返回键关闭
 */
class ImageWatcherHelper private constructor(private val activity: Activity, private val loader: Loader) {

    private var statusBarHeight = 0
    private var watcherView: View? = null

    /**
     * 页面延伸到状态栏下方时，页码下移状态栏的高度
     */
    fun setStatusBarHeight(height: Int) = apply { statusBarHeight = height }

    fun setTranslucentStatus(statusBarHeight: Int) = setStatusBarHeight(statusBarHeight)

    /**
     * @param i 被点击的图片，从它在 imageGroupList 中的位置开始显示
     */
    fun show(i: ImageView?, imageGroupList: SparseArray<ImageView>?, urlList: List<Uri>?) {
        val index = imageGroupList?.indexOfValue(i) ?: -1
        show(urlList ?: emptyList(), if (index < 0) 0 else imageGroupList!!.keyAt(index))
    }

    fun show(i: ImageView?, imageGroupList: List<ImageView>, urlList: List<String>?) {
        show(urlList?.map { Uri.parse(it) } ?: emptyList(), imageGroupList.indexOf(i).coerceAtLeast(0))
    }

    /**
     * @return true 表示正在显示并已关闭，返回键已被处理
     */
    fun handleBackPressed(): Boolean {
        val view = watcherView ?: return false
        (view.parent as ViewGroup).removeView(view)
        watcherView = null
        return true
    }

    private fun show(uris: List<Uri>, position: Int) {
        if (uris.isEmpty()) return
        handleBackPressed()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_image_watcher, content, false)
        val indexView = view.findViewById<TextView>(R.id.widget_image_watcher_tv_index)!!
        indexView.setPadding(0, statusBarHeight, 0, 0)
        val pager = view.findViewById<ViewPager>(R.id.widget_image_watcher_vp)!!
        pager.adapter = WatcherAdapter(uris)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indexView.text = "${position + 1}/${uris.size}"
            }
        })
        indexView.text = "${position + 1}/${uris.size}"
        pager.currentItem = position
        content.addView(view)
        watcherView = view
    }

    private inner class WatcherAdapter(private val uris: List<Uri>) : PagerAdapter() {
        override fun getCount() = uris.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setOnClickListener { handleBackPressed() }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            loader.load(container.context, uris[position], imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    interface Loader {
        fun load(context: Context, uri: Uri, imageView: ImageView)
    }

    companion object {
        fun with(activity: Activity, loader: Loader) = ImageWatcherHelper(activity, loader)

        fun create(activity: Activity, loader: Loader) = ImageWatcherHelper(activity, loader)
    }
}

/** The viewer under the names the screens use. */
typealias ImageWatcher = ImageWatcherHelper
typealias ImagePreviewHelper = ImageWatcherHelper
