/*
 * Pairs a user's question with the answer given to it. Each is held in its own non-static inner
 * class, so both parts need an enclosing RecordReplyInfo to be created. The outer fields problem
 * and problemAnswer start null. All inner fields except pProblemStatus also start null.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 问题回复
 *
 *
 */

public class RecordReplyInfo {


    private ProblemInfo problem;

    private ProblemAnswerInfo problemAnswer;

    public ProblemInfo getProblem() {
        return problem;
    }

    public ProblemAnswerInfo getProblemAnswer() {
        return problemAnswer;
    }

    public void setProblem(ProblemInfo problem) {
        this.problem = problem;
    }

    public void setProblemAnswer(ProblemAnswerInfo problemAnswer) {
        this.problemAnswer = problemAnswer;
    }

    public class ProblemInfo{

        private String pId; // 问题id

        private String pProblemTitle;// 问题title

        /**
         * This is the only int field. A ProblemInfo built with no arguments reports 0 until
         * setpProblemStatus is called, and 0 matches neither status value named in the comment.
         */
        private int pProblemStatus; //问题状态 1表示在找 2表示已经回覆

        private String pProblemTypeId;// 问题类别id

        public ProblemInfo() {
        }

        /**
         * pProblemStatus is an int placed between Strings, so it cannot be swapped by mistake with
         * its neighbours. The three String arguments can still be swapped with each other.
         */
        public ProblemInfo(String pId, String pProblemTitle, int pProblemStatus,String pProblemTypeId) {
            this.pId = pId;
            this.pProblemTitle = pProblemTitle;
            this.pProblemStatus = pProblemStatus;
            this.pProblemTypeId=pProblemTypeId;
        }

        public String getpId() {
            return pId;
        }

        public int getpProblemStatus() {
            return pProblemStatus;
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

        public void setpProblemStatus(int pProblemStatus) {
            this.pProblemStatus = pProblemStatus;
        }

        public void setpProblemTitle(String pProblemTitle) {
            this.pProblemTitle = pProblemTitle;
        }

        public void setpProblemTypeId(String pProblemTypeId) {
            this.pProblemTypeId = pProblemTypeId;
        }
    }

    public class ProblemAnswerInfo{

        private String paId; // 回答id

        /**
         * Holds the id of the question being answered. Nothing here checks it against the pId of
         * the problem in the same RecordReplyInfo.
         */
        private String paProblemId; // 问题id

        private String paProblemAnswerContent;//问题回答内容

        public ProblemAnswerInfo() {
        }

        /**
         * Assigns in parameter order: the answer id, then the question id, then the answer text.
         */
        public ProblemAnswerInfo(String paId, String paProblemId, String paProblemAnswerContent) {
            this.paId = paId;
            this.paProblemId = paProblemId;
            this.paProblemAnswerContent = paProblemAnswerContent;
        }

        public String getPaId() {
            return paId;
        }

        public String getPaProblemAnswerContent() {
            return paProblemAnswerContent;
        }

        public String getPaProblemId() {
            return paProblemId;
        }

        public void setPaId(String paId) {
            this.paId = paId;
        }

        public void setPaProblemAnswerContent(String paProblemAnswerContent) {
            this.paProblemAnswerContent = paProblemAnswerContent;
        }

        public void setPaProblemId(String paProblemId) {
            this.paProblemId = paProblemId;
        }
    }


}
