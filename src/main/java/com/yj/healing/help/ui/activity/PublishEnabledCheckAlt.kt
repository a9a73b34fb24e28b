/*
 * Publish-enabled check that returns AddHelpActivity.canPublish unchanged.
 */
package com.yj.healing.help.ui.activity

/**
 * 判断是否可以发布
 */
class PublishEnabledCheckAlt(private val activity: AddHelpActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.canPublish()
    }
}
