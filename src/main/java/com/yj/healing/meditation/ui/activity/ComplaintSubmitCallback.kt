/*
 * Forwards a chosen complaint to the experience activity, picking the submit method from the
 * complaint type fixed at construction. The music id, title and context also come from
 * construction; the content and complaint type come from the fragment's selection.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

/**
 * @Des    投诉回调类
 */
class ComplaintSubmitCallback(private val activity: BaseExperienceActivity<*>,private val complaintType:Int,private val musicMid:String,
                              private val experienceTitle:String,private val experienceContext:String) : ComplaintMoodFragment.OnComplaintListener{

    override fun onComplaintSelected(content: String, ucComplaintType: String) {
        // Only 0 and 1 are handled; any other complaintType makes a selection do nothing.
        if(complaintType == 0){
            //心得投诉
            activity.submitExperienceComplaint(musicMid, experienceTitle, experienceContext, content, ucComplaintType)
        }else if(complaintType == 1){
            //冥想记录投诉
            activity.submitMindfulnessComplaint(musicMid, experienceTitle, experienceContext, content, ucComplaintType)
        }
    }
}
