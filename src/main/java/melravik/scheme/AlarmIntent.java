/*
 * Holds the alarm fields gson fills from an alarm intent; the getters only return them, and an
 * absent key stays null, or 0 for countDown.
 */
package melravik.scheme;

/**
 * Alarm or countdown: time as "HH:mm:ss", date as "yyyy-MM-dd", repeatDate one of OFF, DAY,
 * WORKDAY, WEEKEND, and countDown in milliseconds.
 */
public class AlarmIntent implements Intent {

    private String time;
    private String date;
    private String repeatDate;
    private int countDown;

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public int getCountDown() {
        return countDown;
    }
}
