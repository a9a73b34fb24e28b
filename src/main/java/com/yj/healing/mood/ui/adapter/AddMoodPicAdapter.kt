/*
 * Shows the picked mood pictures as up to nine tiles, with the sentinel ADD_TAG entry standing for
 * an add tile at the end of dataList while fewer than nine pictures exist. addPics inserts new
 * paths before that tile and trims the list, and removePicAt puts the tile back when it is
 * missing. Binding records each picture's ImageView by position in picViews, which getPicViews
 * reads back. getPicUris and getPicUrls return dataList without the sentinel. Clicks go to
 * separate listener classes built with this adapter and the bound position.
 */
package com.yj.healing.mood.ui.adapter

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R

import kotlinx.android.synthetic.main.item_add_mood_pics.view.*

class AddMoodPicAdapter(context: Context)
    :BaseRecyclerViewAdapter<String,AddMoodPicAdapter.ViewHolder>(context){

    // Keyed by adapter position at bind time; entries are added during binding and never removed
    // here.
    private val picViews : SparseArray<ImageView> = SparseArray()
    //返回传递的心情图片路径集合
    private val picUris : ArrayList<Uri> = ArrayList()


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
         val itemView = holder.itemView
        if (dataList[position] == ADD_TAG){//默认情况最后一个图片
            itemView.item_add_mood_iv_close.setVisibleOrGone(false)
            itemView.item_add_mood_iv_pic.setImageResource(R.mipmap.bg_add_gray)
            itemView.item_add_mood_iv_pic.setOnClickListener(AddMoodPicClickListener(this,position))
        }else{
            //把图片控件放到map集合中
            picViews.put(position,itemView.item_add_mood_iv_pic)
            itemView.item_add_mood_iv_close.setVisibleOrGone(true)
            ImageLoader.loadRadiusTransformed(mContext,dataList[position],
                itemView.item_add_mood_iv_pic, 5f)
            itemView.item_add_mood_iv_close.setOnClickListener(AddMoodPicTagClickListener(this,position))
            itemView.item_add_mood_iv_pic.setOnClickListener(AddMoodPicRemoveClickListener(this,position))
        }
    }

     fun addPics(pics : MutableList<String>){
        if (pics.isNotEmpty()){
            // Assumes dataList is non-empty with the tile last: [a, b, ADD] plus [c] gives [a, b,
            // c, ADD]; an empty dataList makes the index -1.
            dataList.addAll(dataList.size-1,pics)
        }
        // Drops only index 9: eight pictures and the tile plus one new path give [p1..p9, ADD], so
        // the tile goes and nine pictures remain; larger batches leave more than nine entries.
        if (dataList.size > 9){//数量超过9个的时候,只取9张
            dataList.removeAt(9)
        }else if (dataList.size < 9){
            if (!dataList.contains(ADD_TAG)){
                dataList.add(ADD_TAG)
            }
        }
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddMoodPicAdapter.ViewHolder {
       val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_add_mood_pics,parent,false)
        return ViewHolder(itemView)
    }

    fun getLastIndex() : Int = dataList.size - 1

    fun removePicAt(position : Int){
        // Removing from a full list of nine pictures leaves no tile, which the check below
        // restores.
        dataList.removeAt(position)
        if (!dataList.contains(ADD_TAG)){
            dataList.add(ADD_TAG)
            // Notified ahead of the removal below, so the index still counts the removed picture:
            // the tile goes after the nine shown.
            notifyItemInserted(dataList.size)
        }
        notifyItemRemoved(position)
        //刷新后续条目,更新它们的position
        notifyItemRangeChanged(position,dataList.size-position)
    }

    /**
     * 返回图片url
     */
    fun getPicUris() : MutableList<Uri>{
        // The same list instance is returned on every call, with its contents replaced, so earlier
        // results change too.
        picUris.clear()
        dataList.forEach {
            if (it != ADD_TAG){
                picUris.add(Uri.parse(it))
            }
        }
        return picUris
    }

    /**
     * 返回图片数据
     */
    fun getPicUrls() : MutableList<String>{
        // Unlike getPicUris, a fresh list is built on each call.
        val picUrls = ArrayList<String>()

        dataList.forEach {
            if (it != ADD_TAG){
                picUrls.add(it)
            }
        }
        return picUrls
    }

    fun getPicViews() : SparseArray<ImageView>{
        val mViews = SparseArray<ImageView>()
        val imgs = dataList
        for (i in 0..imgs.size -1){
            if (imgs[i] != ADD_TAG){
                // The returned keys stay dataList positions; a position not yet bound yields a
                // null entry.
                mViews.put(i,picViews[i])
            }
        }
        return mViews
    }


    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)


    companion object{
        /**
         * Sentinel string in dataList for the add tile; any real path equal to it would be treated
         * as the tile.
         */
        const val ADD_TAG = "-1"
    }
}
