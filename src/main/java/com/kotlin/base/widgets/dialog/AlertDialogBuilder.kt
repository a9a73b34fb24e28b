package com.kotlin.base.widgets.dialog

import com.kotlin.base.widgets.CommonDialog

/**
 * Same builder as CommonDialog.Builder.
 */
typealias AlertDialogBuilder = CommonDialog.Builder
