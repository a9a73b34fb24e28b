package com.yj.healing.main.ui.fragment

internal class UpdateClickAction(private val fragment: CheckVersionFragment) : () -> Unit {
    override fun invoke() {
        onUpdateClicked()
    }

    fun onUpdateClicked() {
        // After the fragment is recreated no callback is set; the host screen then takes the url
        // when it is a callback itself (MainActivity), otherwise the tap only closes the dialog.
        (fragment.callback ?: fragment.activity as? CheckVersionFragment.UpdateUrlCallback)
            ?.onUpdateUrl(fragment.downloadUrl)
        fragment.dismiss()
    }
}
