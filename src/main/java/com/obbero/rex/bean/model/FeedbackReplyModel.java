package com.obbero.rex.bean.model;

/**
 * Body of a reply the user adds to a feedback conversation.
 */
public class FeedbackReplyModel {
    /**
     * Key spelled "replayContent", the same as in ReplaysBean.
     */
    private String replayContent;

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }
}
