package com.lanberia.library_base.feedback.bean;

import com.google.gson.annotations.SerializedName;
import com.lanberia.library_base.http.data.BaseDTO;

import java.util.List;

/**
 * One page of feedback (all, or the user's own) and the cursor of the next page.
 */
public class DTOFeedbackList extends BaseDTO {

    @SerializedName("next_data")
    private String nextData;

    private List<DTOFeedbackListData> feedback;

    public String getNextData() {
        return nextData;
    }

    public List<DTOFeedbackListData> getFeedback() {
        return feedback;
    }

    /**
     * One feedback with its reply; itemType is the list row type, set locally (1000 = the form row).
     */
    public static class DTOFeedbackListData extends BaseDTO {

        private transient int itemType;
        private String author;
        private String createTime;
        private String content;
        private String replyMsg;
        private String replyAuthor;
        private String replyTime;
        private List<String> imgUrls;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getReplyMsg() {
            return replyMsg;
        }

        public String getReplyAuthor() {
            return replyAuthor;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }
    }
}
