/*
 * Binds meditation type entries into a grid where the first entry is a wide banner and every later
 * entry is a small tile. getItemViewType picks the type from the position alone.
 * onCreateViewHolder, onBindViewHolder and the span lookup installed on attachment all follow that
 * choice. So the banner uses its own layout, shows title plus short introduction and spans two
 * columns, while tiles show only the title in one column. updateMoodList swaps in new data and
 * redraws the whole list.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import kotlinx.android.synthetic.main.mind_item_type_big_layout.view.*
import kotlinx.android.synthetic.main.mind_item_type_smoot_layout.view.*

class MindfulnessAllListAdapter(context: Context):BaseRecyclerViewAdapter<MeditationTypeInfo, MindfulnessAllListAdapter.ViewHolder>(context) {

    // Type ids: 0 is used only for position 0, and 1 for every other position.
    companion object {
        private val bigItemType = 0
        private var smallItemType = 1
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val meditationType = dataList[position]
        holder.itemView.run {
            when (getItemViewType(position)) {
                bigItemType -> {
                    ImageLoader.loadRadiusTransformed(
                        this@MindfulnessAllListAdapter.context,
                        meditationType.mtBackgroudUrl,mind_item_big_iv_bg,10f)
                    // Joins title and short introduction with a colon, so a title "A" and
                    // introduction "B" display as "A:B".
                    mind_item_big_tv_title.text = "${meditationType.mtTitle}:${meditationType.mtShortIntroduce}"
                }

                smallItemType -> {
                    ImageLoader.loadRadiusTransformed(
                        this@MindfulnessAllListAdapter.context,
                        meditationType.mtBackgroudUrl,mind_item_sm_iv_bg,10f)
                    mind_item_sm_tv_title.text = meditationType.mtTitle
                }
            }
        }

    }

    fun updateMoodList(moodList: List<MeditationTypeInfo>) {
        // An empty list returns early, so the adapter keeps showing its previous data instead of
        // clearing.
        if (moodList.isEmpty()) {
            return
        }
        setData(moodList as MutableList<MeditationTypeInfo>)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            bigItemType
        } else {
            smallItemType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Requires the RecyclerView to already have a GridLayoutManager when this adapter is
        // attached; any other manager, or none, makes this cast throw.
        val layoutManager =  recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The banner takes 2 spans and tiles take 1; with a span count of 2, position 0
                // fills its own row and positions 1 and 2 share the next row.
                return if (getItemViewType(position) == bigItemType) {
                    2
                } else {
                    1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MindfulnessAllListAdapter.ViewHolder {
        val view = when (viewType) {
            bigItemType -> {
                LayoutInflater.from(context).inflate(R.layout.mind_item_type_big_layout,
                    parent, false)
            }
            smallItemType -> {
                LayoutInflater.from(context).inflate(R.layout.mind_item_type_smoot_layout,
                    parent, false)
            }
            else -> {
                // Any unexpected view type falls back to the small-tile layout.
                LayoutInflater.from(context).inflate(R.layout.mind_item_type_smoot_layout,
                    parent, false)
            }
        }
        return MindfulnessAllListAdapter.ViewHolder(view)
    }
}
