package com.yj.healing.main.mvp.model.bean

/**
 * Newest app version: vUpdateStatus 1 = an update exists, vUpdateType 1 = the update is forced.
 */
data class VersionInfo(val vAppVersion: String,
                       val vUpdateContent: String,
                       val vDownloadUrl: String,
                       val vUpdateStatus: Int,
                       val vUpdateType: Int)
