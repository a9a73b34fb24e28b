/*
 * Six string keys for events of the homepage record list; each value is its constant's name in
 * lower case, and sender and receiver must share one.
 */
package com.yj.healing.common

/**
 * RxBus tags posted by the homepage record list.
 */
object AppConstant {
    const val TAG_TO_SHOW_SOFT = "tag_to_show_soft"
    const val TAG_TO_SHARE_SOFT = "tag_to_share_soft"
    const val TAG_TO_DELETE_SOFT = "tag_to_delete_soft"
    const val TAG_TO_REPORT_SOFT = "tag_to_report_soft"
    const val TAG_TO_RECORD_SOFT = "tag_to_record_soft"
    const val TAG_TO_RECORD_COPY_SOFT = "tag_to_record_copy_soft"
}
