/*
 * Formats times for display: relative labels for message timestamps, fixed patterns in Russian or
 * English, a playback timer, and a one-decimal speed label. getTime compares a message time with
 * the current moment field by field and returns the first label that applies: same minute, same
 * day, yesterday, current week, previous week, and finally the full date. Its formatting goes
 * through getDate.
 */
package today.traveler.guide.app.ui.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import today.traveler.guide.R;

public class TimeFormatUtils {

    public static String getTime(Calendar timeOfMessage, Context context) {
        Calendar currentTime = Calendar.getInstance();
        if (timeOfMessage == null) return "";

        boolean isSameMinutes = timeOfMessage.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && timeOfMessage.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR)
                && timeOfMessage.get(Calendar.HOUR_OF_DAY) == currentTime.get(Calendar.HOUR_OF_DAY)
                && timeOfMessage.get(Calendar.MINUTE) == currentTime.get(Calendar.MINUTE);
        boolean isSameDay = timeOfMessage.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && timeOfMessage.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR);
        // Cloning leaves currentTime unchanged. add rolls across the year, so on 1 January
        // previousDay is 31 December of the previous year, and its own YEAR is the one compared.
        Calendar previousDay = (Calendar) currentTime.clone();
        previousDay.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = timeOfMessage.get(Calendar.YEAR) == previousDay.get(Calendar.YEAR)
                && timeOfMessage.get(Calendar.DAY_OF_YEAR) == previousDay.get(Calendar.DAY_OF_YEAR);
        // Requires the same year and a week number exactly one below the current one, and is
        // checked only after isSameWeek.
        boolean isOneWeekAgo = timeOfMessage.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && timeOfMessage.get(Calendar.WEEK_OF_YEAR) == currentTime.get(Calendar.WEEK_OF_YEAR) - 1;
        boolean isSameHour = timeOfMessage.get(Calendar.HOUR_OF_DAY) == currentTime.get(Calendar.HOUR_OF_DAY);
        // Only consulted within the same hour. At 14:25 a message from 14:17 passes, since 17 is
        // at least 15, but one from 14:12 does not.
        boolean isXMinutesAgo = timeOfMessage.get(Calendar.MINUTE) >= (currentTime.get(Calendar.MINUTE) - 10);
        boolean isSameWeek = timeOfMessage.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && timeOfMessage.get(Calendar.WEEK_OF_YEAR) == currentTime.get(Calendar.WEEK_OF_YEAR);

        if (isSameMinutes) {
            return context.getString(R.string.now_message_time);
        } else if (isSameDay) {
            if (isSameHour) {
                if (isXMinutesAgo) {
                    // The elapsed milliseconds go to getDate as if they were a timestamp. Pattern
                    // m prints the minute field unpadded, while mm pads it to two digits.
                    return context.getString(R.string.mins_ago, getDate(currentTime.getTimeInMillis() - timeOfMessage.getTimeInMillis(), "m"));
                } else {
                    return context.getString(R.string.mins_ago, getDate(currentTime.getTimeInMillis() - timeOfMessage.getTimeInMillis(), "mm"));
                }
            } else {
                return context.getString(R.string.today, getDate(timeOfMessage.getTimeInMillis(), "HH:mm"));
            }
        } else if (isYesterday) {
            return context.getString(R.string.yesterday_message_time) + " " + getDate(timeOfMessage.getTimeInMillis(), "HH:mm");
        } else if (isSameWeek) {
            return getDate(timeOfMessage.getTimeInMillis(), "EEE, HH:mm");
        } else if (isOneWeekAgo) {
            return context.getString(R.string.one_week_ago_message_time);
        } else {
            return getDate(timeOfMessage.getTimeInMillis(), "dd.MM.yyyy");
        }
    }

    public static String getDate(long time, String pattern) {
        Locale locale;
        // Only a default locale of exactly language ru, with no country or variant, equals new
        // Locale("ru"). Any other default, including ru_RU, formats in English.
        if (Locale.getDefault().equals(new Locale("ru"))) {
            locale = new Locale("ru");
        } else {
            locale = Locale.ENGLISH;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(time);
    }

    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString;
        String minutes;

        // 3725000 ms gives 1 hour, 2 minutes and 5 seconds, rendered as 1:02:05. Under an hour the
        // prefix is a fixed 00:, so 65000 ms gives 00:01:05.
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutesi = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        } else {
            finalTimerString = "00:";
        }


        if (minutesi < 10) {
            minutes = "0" + minutesi;
        } else {
            minutes = "" + minutesi;
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    public static String roundDouble(double audioSpeed) {
        // DecimalFormat keeps at most one fractional digit and follows the default locale, so a
        // comma separator is replaced with a dot. A single-character result, such as 1 from 1.0,
        // gets .0 appended to give 1.0, while 1.5 stays 1.5.
        String rounded = new DecimalFormat("#.#").format(audioSpeed).replace(",", ".");
        if (rounded.length() == 1) {
            rounded = rounded + ".0";
        }
        return rounded;
    }
}
