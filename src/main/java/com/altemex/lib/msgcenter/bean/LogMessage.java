/*
 * Carries one logged dialog exchange. It holds the id and type, the spoken answer and its extra
 * text, the recognition result and recording location, and receive and creation times. It also
 * holds flags for local recognition and user editing, a feedback type, and a generic payload T for
 * service-specific data. Accessors read and write fields with no checks, and toString prints every
 * field for logging.
 */
package com.altemex.lib.msgcenter.bean;

public class LogMessage<T> {
    private String            logId;              //此对话的ID
    private int               messageType;        //此对话类型
    private String            ttsAnswer;          //tts直接播放的stt答案
    private String            ttsAnswerExtra;     //stt的补充内容
    private String            recongniseResult;   //语音识别结果
    private String            recordUrl;          //录音地址
    /**
     * receivedTime holds text while createTime holds a number, so the two times cannot be compared
     * without converting one of them.
     */
    private String            receivedTime;       //客户端接收时间

    private boolean isLocalRec   = false;
    private boolean isUserEdited = false;
    private long createTime;                      //创建时间
    /**
     * Because T is erased at runtime, code that fills this field by reflection must be given the
     * concrete type argument, or the stored object may not be a T.
     */
    private T     serviceData;      //日志中特有的扩展字段
    private String feedBackType;

    /**
     * The empty constructor leaves every field at its Java default: null strings and payload, zero
     * type and creation time, and false flags.
     */
    public LogMessage() {

    }

    public T getServiceData() {
        return serviceData;
    }

    public void setServiceData(T serviceData) {
        this.serviceData = serviceData;
    }


    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }


    public String getTtsAnswer() {
        return ttsAnswer;
    }

    public void setTtsAnswer(String ttsAnswer) {
        this.ttsAnswer = ttsAnswer;
    }

    public String getTtsAnswerExtra() {
        return ttsAnswerExtra;
    }

    public void setTtsAnswerExtra(String ttsAnswerExtra) {
        this.ttsAnswerExtra = ttsAnswerExtra;
    }


    public String getRecongniseResult() {
        return recongniseResult;
    }

    public void setRecongniseResult(String recongniseResult) {
        this.recongniseResult = recongniseResult;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }


    public boolean isLocalRec() {
        return isLocalRec;
    }

    public void setLocalRec(boolean isLocalRec) {
        this.isLocalRec = isLocalRec;
    }

    public boolean isUserEdited() {
        return isUserEdited;
    }

    public void setUserEdited(boolean userEdited) {
        isUserEdited = userEdited;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * serviceData is printed through its own toString, and any null field appears as the text
     * null.
     */
    @Override public String toString() {
        return "LogMessage{" +
                "logId='" + logId + '\'' +
                ", messageType=" + messageType +
                ", ttsAnswer='" + ttsAnswer + '\'' +
                ", ttsAnswerExtra='" + ttsAnswerExtra + '\'' +
                ", recongniseResult='" + recongniseResult + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", receivedTime='" + receivedTime + '\'' +
                ", isLocalRec=" + isLocalRec +
                ", isUserEdited=" + isUserEdited +
                ", createTime=" + createTime +
                ", serviceData=" + serviceData +
                ", feedBackType='" + feedBackType + '\'' +
                '}';
    }
}
