package com.yj.healing.main.ui.fragment

internal class UpdateClickAction(private val fragment: CheckVersionFragment) : () -> Unit {
    override fun invoke() {
        onUpdateClicked()
    }

    fun onUpdateClicked() {
        // Throws if no callback is set, for example after the fragment is recreated.
        fragment.callback!!.onUpdateUrl(fragment.downloadUrl)
        fragment.dismiss()
    }
}
