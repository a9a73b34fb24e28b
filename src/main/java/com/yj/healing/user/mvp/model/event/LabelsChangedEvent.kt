package com.yj.healing.user.mvp.model.event

/**
 * 修改了标签
 */
class LabelsChangedEvent(val labels: String)
