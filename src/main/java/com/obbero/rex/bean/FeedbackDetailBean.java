package com.obbero.rex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One feedback with its conversation. rqType is 1-based (index into dialog_select_feedback plus
 * one); ctime is epoch milliseconds as a string; image may be absent.
 */
public class FeedbackDetailBean {
    private String rqDescribe;
    private String image;
    private String ctime;
    /**
     * 1-based, so subtract one before indexing the type names; 0, which a missing field leaves,
     * has no entry.
     */
    private int rqType;
    private List<ReplaysBean> replays;

    public String getRqDescribe() {
        return rqDescribe;
    }

    public String getImage() {
        return image;
    }

    public String getCtime() {
        return ctime;
    }

    public int getRqType() {
        return rqType;
    }

    public List<ReplaysBean> getReplays() {
        return replays;
    }

    /**
     * One message of the conversation. replayType picks the row layout: 1 = written by the user,
     * 2 = answer from customer service.
     */
    public static class ReplaysBean implements MultiItemEntity {
        private String userName;
        private String ctime;
        private String replayContent;
        private int replayType;

        public String getUserName() {
            return userName;
        }

        public String getCtime() {
            return ctime;
        }

        public String getReplayContent() {
            return replayContent;
        }

        @Override
        public int getItemType() {
            // replayType doubles as the adapter view type, so every value the server sends needs a
            // registered layout; only 1 and 2 are defined.
            return replayType;
        }
    }
}
