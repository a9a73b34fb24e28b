/*
 * Renders each PayMemberInfo in dataList as one pay_type_item row. onBindViewHolder picks the
 * label from mpMemberType, the badge from mpFlag and the colours and background from mState.
 * selectItem changes mState across the whole list, and its notifyDataSetChanged makes every
 * visible row bind again to repaint its selection style. setData only appends incoming items to
 * the shared dataList and never clears what is already there.
 */
package com.yj.healing.pay.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo

class PayListAdapter(context: Context) : BaseRecyclerViewAdapter<PayMemberInfo, PayListAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        val itemView = holder.itemView

        /**
         * Only member types 0, 1 and 2 set a label. Any other value leaves the TextView unchanged,
         * so a recycled row keeps the label of whatever it showed before.
         */
        when (item.mpMemberType) {
            0 -> {
                itemView.findViewById<TextView>(R.id.pay_type_item_tip_tv)
                    .text = "月度会员"
            }
            1 -> {
                itemView.findViewById<TextView>(R.id.pay_type_item_tip_tv)
                    .text = "季度会员"
            }
            2 -> {
                itemView.findViewById<TextView>(R.id.pay_type_item_tip_tv)
                    .text = "年度会员"
            }
        }


        /**
         * The price is shown through plain toString with no currency sign or number formatting
         * added here.
         */
        itemView.findViewById<TextView>(R.id.pay_item_price_tv)
            .text = item.mpPayPrice.toString()

        /**
         * A null or empty original price hides the view. Otherwise it is shown with a prefix; for
         * example "49.9" becomes "原价￥ 49.9".
         */
        if (item.mpOriginalPrice.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
                .setVisibleOrGone(false)
        } else {
            itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
                .setVisibleOrGone(true)
            itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
                .text = "原价￥ ${item.mpOriginalPrice}"
        }
        // Original price is shown struck through
        itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
            .paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        /**
         * Flag 0 hides the badge, and 1 and 2 show it with different images. Any other value
         * leaves the badge as the recycled view last had it.
         */
        when (item.mpFlag) {
            0 -> {
                itemView.findViewById<ImageView>(R.id.pay_tip_iv)
                    .setVisibleOrGone(false)
            }
            1 -> {
                itemView.findViewById<ImageView>(R.id.pay_tip_iv)
                    .setVisibleOrGone(true)
                itemView.findViewById<ImageView>(R.id.pay_tip_iv)
                    .setImageResource(R.mipmap.pay_recommend)
            }
            2 -> {
                itemView.findViewById<ImageView>(R.id.pay_tip_iv)
                    .setVisibleOrGone(true)
                itemView.findViewById<ImageView>(R.id.pay_tip_iv)
                    .setImageResource(R.mipmap.pay_weigh)
            }
        }


        /**
         * Only mState 1 gets the selected style, and every other value, 0 included, gets the
         * unselected one. Both branches set the background and all four text colours, so a
         * recycled row never mixes the two styles. In the unselected style the original price
         * alone uses fc_gray3.
         */
        if (item.mState == 1) {
            itemView.findViewById<LinearLayout>(R.id.pay_type_item_lv)
                .setBackgroundResource(R.drawable.bg_pay_one_selector)
            itemView.findViewById<TextView>(R.id.pay_type_item_tip_tv)
                .setTextColor(itemView.resources.getColor(R.color.bg_white))
            itemView.findViewById<TextView>(R.id.pay_item_price_tp_tv)
                .setTextColor(itemView.resources.getColor(R.color.bg_white))
            itemView.findViewById<TextView>(R.id.pay_item_price_tv)
                .setTextColor(itemView.resources.getColor(R.color.bg_white))
            itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
                .setTextColor(itemView.resources.getColor(R.color.bg_white))
        } else {
            itemView.findViewById<LinearLayout>(R.id.pay_type_item_lv)
                .setBackgroundResource(R.drawable.bg_pay_two_selector)
            itemView.findViewById<TextView>(R.id.pay_type_item_tip_tv)
                .setTextColor(itemView.resources.getColor(R.color.fc_black1))
            itemView.findViewById<TextView>(R.id.pay_item_price_tp_tv)
                .setTextColor(itemView.resources.getColor(R.color.fc_black1))
            itemView.findViewById<TextView>(R.id.pay_item_price_tv)
                .setTextColor(itemView.resources.getColor(R.color.fc_black1))
            itemView.findViewById<TextView>(R.id.pay_item_original_price_tv)
                .setTextColor(itemView.resources.getColor(R.color.fc_gray3))
        }
    }

    /**
     * An empty list returns at once without a refresh. A non-empty list goes to addData and is
     * added to the existing items rather than replacing them, and then every row is redrawn.
     */
    override fun setData(moodList: MutableList<PayMemberInfo>) {
        if (moodList.isEmpty()) {
            return
        }
        addData(moodList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false sizes the row from the parent's layout params and
        // leaves attaching the view to RecyclerView.
        val view =
            LayoutInflater.from(context).inflate(R.layout.pay_type_item, parent, false)
        return ViewHolder(view)
    }

    // Marks the item with the given id as selected and all others as unselected
    fun selectItem(id: String) {
        val list = dataList
        // Every item is visited and compared by mpId equality. If no id matches, all items end up
        // unselected; if several share the id, all of them are selected.
        for (i in 0..(list.size - 1)) {
            val item = list[i]
            if (item.mpId == id) {
                item.mState = 1
            } else {
                item.mState = 0
            }
        }
        // A full refresh is needed because any row may have changed state, not only the newly
        // chosen one.
        notifyDataSetChanged()
    }
}
