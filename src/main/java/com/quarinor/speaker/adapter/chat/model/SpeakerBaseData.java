/*
 * Base for speech-log messages. The constructor copies each field of a LogMessage into its own
 * fields and then passes createTime to the inherited time, so the timestamp that
 * BaseViewHolder.bindTime shows is the record's creation time. Only logId and ttsAnswer have
 * getters; the other fields appear only in toString.
 */
package com.quarinor.speaker.adapter.chat.model;

import com.altemex.lib.msgcenter.bean.LogMessage;

public abstract class SpeakerBaseData extends ChatMessage2 {
    // 声控识别的日志ID
    private String logId;
    // 消息类型
    private int messageType;
    // tts声控回复
    private String ttsAnswer;
    // 声控回复扩展内容
    private String ttsAnswerExtra;
    // 识别的文本
    private String recongniseResult;
    // 录音的网络地址URL
    private String recordUrl;
    // 收到语音的时间
    private String receivedTime;
    // 是否是本地录音
    private boolean localRec = false;
    // 是否用户对识别结果进行修正
    private boolean userEdited = false;
    // 创建该条记录的时间
    private long createTime;
    // 声控日志反馈类型
    private String feedBackType;

    /**
     * logMessage must be non-null, since every getter is called on it directly. Values are copied
     * once, so later changes to the LogMessage's fields are not seen here.
     */
    public SpeakerBaseData(LogMessage logMessage) {
        logId = logMessage.getLogId();
        messageType = logMessage.getMessageType();
        ttsAnswer = logMessage.getTtsAnswer();
        ttsAnswerExtra = logMessage.getTtsAnswerExtra();
        recongniseResult = logMessage.getRecongniseResult();
        recordUrl = logMessage.getRecordUrl();
        receivedTime = logMessage.getReceivedTime();
        localRec = logMessage.isLocalRec();
        userEdited = logMessage.isUserEdited();
        createTime = logMessage.getCreateTime();
        feedBackType = logMessage.getFeedBackType();

        // Without this step the inherited time would stay at its default of 0.
        setTime(createTime);
    }

    public String getLogId() {
        return logId;
    }

    public String getTtsAnswer() {
        return ttsAnswer;
    }

    /**
     * createTime is a long but is printed inside quotes, like the string fields.
     */
    @Override
    public String toString() {
        return "SpeakerBaseData{" +
                "logId='" + logId + '\'' +
                ", messageType=" + messageType +
                ", ttsAnswer='" + ttsAnswer + '\'' +
                ", ttsAnswerExtra='" + ttsAnswerExtra + '\'' +
                ", recongniseResult='" + recongniseResult + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", receivedTime='" + receivedTime + '\'' +
                ", isLocalRec=" + localRec +
                ", isUserEdited=" + userEdited +
                ", createTime='" + createTime + '\'' +
                ", feedBackType='" + feedBackType + '\'' +
                '}';
    }
}
