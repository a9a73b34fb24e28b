package com.yj.healing.meditation.ui.activity

internal class AddExperienceValidLambda(val activity: AddExperienceActivity) :()->Boolean{
    /**
     * Validity depends only on hasContent().
     */
    override fun invoke() = activity.hasContent()
}
