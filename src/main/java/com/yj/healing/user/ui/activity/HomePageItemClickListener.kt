/*
 * Click listener that passes its stored item ID and text to the activity's static delete request,
 * whichever view was clicked.
 */
package com.yj.healing.user.ui.activity

import android.view.View

internal class HomePageItemClickListener(
    private val activity: BaseHomePageActivity<*>,
    private val itemId: Int,
    private val itemText: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        BaseHomePageActivity.requestDeleteStatic(activity, itemId, itemText)
    }
}
