/*
 * Request parameters for log queries and log corrections, built on BaseInfo. They cover paging
 * numbers, a target log id, a correctness flag, an edited flag with the original and edited texts,
 * and a feedback type. Accessors store and return values with no validation, so the caller is
 * responsible for valid paging ranges and consistent text pairs. toString lists the fields
 * declared here but not those inherited from BaseInfo.
 */
package com.altemex.lib.msgcenter.bean;

public class LogReqInfo extends  BaseInfo{
        /**
         * pageNo and pageSize are 0 until set; nothing here fixes whether page numbering starts at
         * 0 or 1.
         */
        private int    pageNo;
        private int    pageSize;
        private String logId;
        private boolean isCorrect;
        private boolean isUserEdited;
        /**
         * originResult and editedResult form a before-and-after pair; isUserEdited is set on its
         * own and is not derived from whether the two texts differ.
         */
        private String originResult;
        private String editedResult;
        private String feedBackType;

        public LogReqInfo() {
        }

        public String getFeedBackType() {
                return feedBackType;
        }

        public void setFeedBackType(String feedBackType) {
                this.feedBackType = feedBackType;
        }

        public int getPageNo() {
                return pageNo;
        }

        public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
        }

        public int getPageSize() {
                return pageSize;
        }

        public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
        }

        public String getLogId() {
                return logId;
        }

        public void setLogId(String logId) {
                this.logId = logId;
        }

        public boolean isCorrect() {
            return isCorrect;
        }

        /**
         * The parameter drops the is prefix, as in the other boolean setters, but still writes
         * isCorrect.
         */
        public void setCorrect(boolean correct) {
            isCorrect = correct;
        }

        public boolean isUserEdited() {
                return isUserEdited;
        }

        public void setUserEdited(boolean userEdited) {
                isUserEdited = userEdited;
        }

        public String getOriginResult() {
                return originResult;
        }

        public void setOriginResult(String originResult) {
                this.originResult = originResult;
        }

        public String getEditedResult() {
                return editedResult;
        }

        public void setEditedResult(String editedResult) {
                this.editedResult = editedResult;
        }

        @Override public String toString() {
                return "LogReqInfo{" +
                        "pageNo=" + pageNo +
                        ", pageSize=" + pageSize +
                        ", logId='" + logId + '\'' +
                        ", isCorrect=" + isCorrect +
                        ", isUserEdited=" + isUserEdited +
                        ", originResult='" + originResult + '\'' +
                        ", editedResult='" + editedResult + '\'' +
                        ", feedBackType='" + feedBackType + '\'' +
                        '}';
        }
}
