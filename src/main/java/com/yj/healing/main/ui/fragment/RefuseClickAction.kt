/*
 * Adds the declined version to the persisted set sp_version_refuse_set and closes the dialog.
 */
package com.yj.healing.main.ui.fragment

import com.kotlin.base.utils.MmkvUtil

internal class RefuseClickAction(private val fragment: CheckVersionFragment) : () -> Unit {
    override fun invoke() {
        onRefuseClicked()
    }

    fun onRefuseClicked() {
        // With no stored set a new one is started; a version already in the set is not added
        // twice.
        val updateRefuseSet = MmkvUtil.getInstance().getStringSet("sp_version_refuse_set") ?: HashSet<String>()
        updateRefuseSet.add(fragment.version)
        MmkvUtil.getInstance().putStringSet("sp_version_refuse_set", updateRefuseSet)
        fragment.dismiss()
    }
}
