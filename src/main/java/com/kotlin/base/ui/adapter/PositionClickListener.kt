/*
 * Forwards a row click to the adapter's itemClickListener with the item and position captured at
 * bind time.
 */
package com.kotlin.base.ui.adapter

import android.view.View

internal class PositionClickListener<T>(val adapter: BaseRecyclerViewAdapter<T, *>, val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.itemClickListener?.onItemClick(adapter.dataList[position], position)
    }
}
