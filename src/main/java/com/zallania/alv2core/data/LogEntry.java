/*
 * Pairs a timestamp with a log message and formats it as minute:second.millis followed by the
 * text, leaving out the hour.
 */
package com.zallania.alv2core.data;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LogEntry {
    public Date time;
    public String text;

    public LogEntry(Date date, String text) {
        this.time = date;
        this.text = text;
    }

    @Override
    public String toString() {
        // Uses the default time zone; 14:05:07.042 prints as 05:07.042.
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.time);
        return String.format(Locale.JAPANESE, "%02d:%02d.%03d %s",
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND),
                cal.get(Calendar.MILLISECOND),
                this.text);
    }
}
