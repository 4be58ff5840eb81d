/*
 * Holds the answer to a cloud command or a reported setting. The id ties it to the request, and
 * the status, detail and timestamp describe the outcome.
 */
package com.altemex.lib.msgcenter.service;

/**
 * The answer to a cloud command or to a reported setting, matched by its id.
 */
public class ActionResponse {
    /**
     * For a report, this carries the actionId that was set on the request header.
     */
    private String actionResponseId;
    /**
     * An int; 0 is ActionStatus.STATUS_OK, and ActionStatus.getStateDetail gives the matching
     * detail text.
     */
    private int actionStatus;
    private String detailInfo;
    private String actionTimestamp;

    public String getActionResponseId() {
        return actionResponseId;
    }

    public void setActionResponseId(String actionResponseId) {
        this.actionResponseId = actionResponseId;
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setActionTimestamp(String actionTimestamp) {
        this.actionTimestamp = actionTimestamp;
    }
}
