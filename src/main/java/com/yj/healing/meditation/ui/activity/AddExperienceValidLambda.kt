package com.yj.healing.meditation.ui.activity

internal class AddExperienceValidLambda(val activity: AddExperienceActivity) :()->Boolean{
    /**
     * Validity depends only on hasTextContent().
     */
    override fun invoke() = activity.hasTextContent()
}
