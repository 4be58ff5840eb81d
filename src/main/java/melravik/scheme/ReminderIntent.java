/*
 * Holds a reminder's content and its date-time string, both unparsed and null when absent.
 */
package melravik.scheme;

/**
 * Reminder: what to remind of, and when, as "yyyy-MM-dd HH:mm:ss".
 */
public class ReminderIntent implements Intent {

    private String content;
    private String dateTime;

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }
}
