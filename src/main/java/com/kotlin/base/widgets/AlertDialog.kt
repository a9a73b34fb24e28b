package com.kotlin.base.widgets

import android.content.Context

/**
 * Same dialog as CommonDialog; callers reach its builder as AlertDialog.Builder.
 */
object AlertDialog {
    class Builder(context: Context?) : CommonDialog.Builder(context)
}
