/*
 * Holds one entry of the help question list: an id, a title, the question text and the id of its
 * category. All four are strings that start null.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 问题列表 返回的数据
 *
 *
 */

public class RecordHelpInfo {

    private String pId;
    private String pProblemContent; // 问题的内容
    private String pProblemTitle;//问题的标题
    /**
     * The question is linked to its category by id only. The category object itself is not held
     * here.
     */
    private String pProblemTypeId; //问题类别的id

    public String getpId() {
        return pId;
    }

    public String getpProblemContent() {
        return pProblemContent;
    }

    public String getpProblemTitle() {
        return pProblemTitle;
    }

    public String getpProblemTypeId() {
        return pProblemTypeId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpProblemContent(String pProblemContent) {
        this.pProblemContent = pProblemContent;
    }

    public void setpProblemTitle(String pProblemTitle) {
        this.pProblemTitle = pProblemTitle;
    }

    public void setpProblemTypeId(String pProblemTypeId) {
        this.pProblemTypeId = pProblemTypeId;
    }
}
