package com.kotlin.base.transform

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Rounds all four corners by one radius in pixels; Glide's own transformation does this job.
 */
typealias RoundedCornersTransformation = RoundedCorners
