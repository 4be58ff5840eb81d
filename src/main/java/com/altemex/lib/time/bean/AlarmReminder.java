/*
 * Holds one scheduled entry with plain getters and setters. It is Serializable, so a whole entry
 * can be placed in an Intent extra or a Bundle.
 */
package com.altemex.lib.time.bean;

/**
 * An alarm, reminder or countdown entry; type is "alarm", "reminder" or "countDown".
 */
public class AlarmReminder implements java.io.Serializable {
    /**
     * Has no getter or setter, so its value is only carried along with the object.
     */
    private String id;
    private String type;
    private String alarmName;
    private String label;
    /**
     * date, time and repeatDate are kept as free text. Nothing here checks their format, so
     * whatever the setter gets is stored as is.
     */
    private String date;
    private String time;
    private String repeatDate;
    /**
     * Used by the "countDown" type. It stays 0 when it is not set.
     */
    private int countDownTime;
    /**
     * False until setOpen(true) is called. That default also holds for an entry built by the
     * no-argument constructor.
     */
    private boolean open;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
