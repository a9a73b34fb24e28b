/*
 * Lets home-page activities delete a piece of content in steps: a bottom sheet picked by content
 * type, then a confirm dialog, then a delete request to the subclass's presenter. Each nested
 * listener keeps the activity only through a WeakReference, so an open dialog does not keep it
 * alive. Once the activity is collected, a click does nothing. Each listener carries the type and
 * pId it was built with and calls one of the two static helpers, which route the work back to that
 * same activity.
 */
package com.yj.healing.user.ui.activity

import android.view.View
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.widgets.BottomMenuDialog
import com.kotlin.base.widgets.CommonDialog
import com.yj.healing.R
import com.yj.healing.user.mvp.presenter.HomePagePresenter
import java.lang.ref.WeakReference

abstract class BaseHomePageActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {

    /**
     * 删除内容
     * @param type 消息类型
     * @param pId 内容id
     */
    fun confirmDelete(type: Int, pId: String) {
        //展示删除弹框
        showDeleteDialog(type, pId)
    }

    /**
     * 展示删除弹框
     */
    fun showDeleteDialog(type: Int, pId: String) {
        // The sheet's delete entry opens the confirm dialog; its cancel entry only closes the sheet.
        // Any other type shows nothing.
        when (type) {
            // Each branch builds a BottomMenuDialog from a type-specific layout and the ids of its
            // delete and cancel views, in that order. The branch's listener gets the same type and
            // pId, so a later delete request names the item this sheet was opened for.
            0 -> { //心情
                val dialog = BottomMenuDialog(this, R.layout.dia_delete_mood, intArrayOf(R.id.dia_delete_mood_tv_delete, R.id.dia_delete_mood_tv_cancel))
                dialog.setMenuClickListener(DeleteMoodClickListener(this, type, pId))
                dialog.show()
            }
            1 -> { //求助
                val dialog = BottomMenuDialog(this, R.layout.dia_delete_help, intArrayOf(R.id.dia_delete_help_tv_delete, R.id.dia_delete_help_tv_cancel))
                dialog.setMenuClickListener(DeleteHelpClickListener(this, type, pId))
                dialog.show()
            }
            2 -> { //回复
                val dialog = BottomMenuDialog(this, R.layout.dia_delete_reply, intArrayOf(R.id.dia_delete_reply_tv_delete, R.id.dia_delete_reply_tv_cancel))
                dialog.setMenuClickListener(DeleteReplyClickListener(this, type, pId))
                dialog.show()
            }
            6 -> { //回复
                val dialog = BottomMenuDialog(this, R.layout.dia_delete_reply, intArrayOf(R.id.dia_delete_reply_tv_delete, R.id.dia_delete_reply_tv_cancel))
                // Type 6 reuses the reply layout.
                dialog.setMenuClickListener(DeleteReplyAltClickListener(this, type, pId))
                dialog.show()
            }
            5 -> { //经验
                val dialog = BottomMenuDialog(this, R.layout.dia_delete_experience, intArrayOf(R.id.dia_delete_experience_tv_delete, R.id.dia_delete_experience_tv_cancel))
                dialog.setMenuClickListener(DeleteExperienceClickListener(this, type, pId))
                dialog.show()
            }
        }
    }


    companion object {

        //处理点击事件
        class MessageIconClickListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            /**
             * Because the reference is weak, get() returns null once the activity is gone, and
             * onClick then skips its work.
             */
            private val weakRef = WeakReference(activity)

            /**
             * This opens the delete confirmation rather than deleting. PayConfirmClickListener, by
             * contrast, deletes at once.
             */
            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //确认删除
                    BaseHomePageActivity.showDeleteAlertStatic(this, type, pId)
                }

            }
        }

        /**
         * 处理点击事件
         */
        class PayConfirmClickListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            private val weakRef = WeakReference(activity)

            /**
             * This does the same as DialogDismissClickListener and WechatPayClickListener: the
             * request goes straight to the presenter with no confirmation step.
             */
            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //删除操作
                    BaseHomePageActivity.requestDeleteStatic(this, type, pId)
                }
            }
        }

        /**
         * 删除弹框点击事件
         */
        class DialogDismissClickListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            private val weakRef = WeakReference(activity)

            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //删除操作
                    BaseHomePageActivity.requestDeleteStatic(this, type, pId)
                }
            }
        }

        /**
         * 删除弹框点击事件
         */
        class SwitchTouchListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            private val weakRef = WeakReference(activity)

            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //确认删除
                    BaseHomePageActivity.showDeleteAlertStatic(this, type, pId)
                }
            }
        }

        /**
         * 删除弹框点击事件
         */
        class MindMusicBackClickListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            /**
             * This behaves like SwitchTouchListener and MessageIconClickListener: every click
             * builds a new confirmation dialog for the stored type and pId.
             */
            private val weakRef = WeakReference(activity)

            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //确认删除
                    BaseHomePageActivity.showDeleteAlertStatic(this, type, pId)
                }
            }
        }

        /**
         * 确认删除点击事件
         */
        class WechatPayClickListener(activity: BaseHomePageActivity<*>, private val type: Int, private val pId: String) : View.OnClickListener {
            private val weakRef = WeakReference(activity)

            /**
             * showDeleteAlertStatic attaches this as the positive button, so confirmed deletes
             * take this path.
             */
            override fun onClick(v: View?) {
                weakRef.get()?.run {
                    //删除操作
                    BaseHomePageActivity.requestDeleteStatic(this, type, pId)
                }
            }
        }

        /**
         * 保留点击事件
         */
        object AlipayClickListener : View.OnClickListener {
            /**
             * This is an empty handler. It is a single shared object because it holds no type, pId
             * or activity.
             */
            override fun onClick(v: View?) {

            }
        }

        /**
         * 请求删除内容
         */
        fun requestDeleteStatic(activity: BaseHomePageActivity<*>, type: Int, pId: String) {
            // The cast throws ClassCastException if the subclass's presenter is of another type.
            // The type is sent as its decimal string, so 5 becomes "5".
            val presenter = activity.getPresenter() as HomePagePresenter
            presenter.deleteRecord(type.toString(), pId)
        }

        /**
         * 删除确认弹框
         */
        fun showDeleteAlertStatic(activity: BaseHomePageActivity<*>, type: Int, pId: String) {
            // A fresh dialog is built on each call. The positive button wraps a new
            // WechatPayClickListener with this type and pId, and the negative button uses the
            // shared no-op AlipayClickListener.
            CommonDialog.Builder(activity)
                    .setTitle(R.string.help_delete_title)
                    .setMessage(R.string.help_delete_detail)
                    .setPositiveButton(R.string.delete, WechatPayClickListener(activity, type, pId))
                    .setNegativeButton(R.string.retain, AlipayClickListener)
                    .create()
                    .show()
        }

    }

}
