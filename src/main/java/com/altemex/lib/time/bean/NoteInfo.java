/*
 * A note record with an id, a creation-time string and a message, made Serializable and sortable
 * newest first. compareTo parses createTime with the yyyy-MM-dd HH:mm:ss.SSS pattern on every
 * call, so sorting a list reparses both times for each comparison.
 */
package com.altemex.lib.time.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class NoteInfo implements Serializable, Comparable<NoteInfo> {
    /**
     * Gson reads and writes this field as "id". Because the class has an implicit no-argument
     * constructor, Gson runs this initializer, so JSON without an id still yields a fresh random
     * UUID.
     */
    @SerializedName("id")
    private String noteId = UUID.randomUUID().toString();

    public String getNoteId() {
        return noteId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 创建时间  yyyy-MM-dd HH:mm:ss.SSS
     */
    private String createTime;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 用户输入的内容
     */
    private String msg;

    private int n = 5;

    /**
     * 按创建时间倒序比较，较新的排在前面
     *
     * @param another
     * @return
     */
    @Override
    public int compareTo(NoteInfo another) {
        // If either time is missing or fails to parse, neither is assigned, both stay 0 and the two notes
        // compare equal.
        long thisTime = 0;
        long anotherTime = 0;
        try {
            // A new SimpleDateFormat per call keeps that non-thread-safe class unshared; both
            // strings are parsed in the same default time zone, so the results stay comparable.
            Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(getCreateTime());
            Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(another.getCreateTime());

            thisTime = d1.getTime();
            anotherTime = d2.getTime();

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Comparing another's time to this one reverses natural order: with thisTime 2000 and
        // anotherTime 1000, Long(1000).compareTo(2000) is -1, so this newer note sorts first.
        Long time1 = anotherTime;
        Long time2 = thisTime;
        return Long.valueOf(time1).compareTo(time2);
    }

    @Override
    public String toString() {
        return "NoteInfo{" +
                "noteId='" + noteId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", msg='" + msg + '\'' +
                ", n=" + n +
                '}';
    }
}
