/*
 * Writes reminders into the device calendar. addCalendarEvent gets a calendar id from
 * findOrCreateCalendar, inserts an Events row, and then a Reminders row linked to the id parsed
 * from the new event's URI, so the two inserts must run in that order. Every failure, including a
 * SecurityException when a calendar permission is missing, is logged and swallowed, so callers get
 * no sign of whether the event was added.
 */
package base.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.TimeZone;

/**
 * Adds calendar events with a reminder through the CalendarContract provider (needs the
 * READ_CALENDAR and WRITE_CALENDAR permissions).
 */
public class CalendarReminderUtils {

    private static final String TAG = "CalendarReminderUtils";
    /**
     * Serves as the name, display name, account name and owner of the local calendar created
     * below.
     */
    private static final String ACCOUNT_NAME = "local_reminder";

    /**
     * Inserts a 10-minute event at {@code reminderTime} (ms) with an alert {@code previousDays}
     * days before it (0 = at its start).
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDays) {
        try {
            // -1 means no calendar could be found or made, and nothing is inserted.
            long calendarId = findOrCreateCalendar(context);
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // 10 * 60 * 1000L = 600000 ms, and the L keeps the sum in long arithmetic.
            event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires EVENT_TIMEZONE for events that are not all-day, so the insert
            // fails without it.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // A null URI means the provider stored no event, so there is no id to hang a reminder
            // on.
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // parseId reads the trailing number of the event URI, which is the new row's id.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Minutes before the start, e.g. previousDays 1 gives 1 * 24 * 60 = 1440.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDays * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            Log.e(TAG, "addCalendarEvent", e);
        }
    }

    /** Id of the first calendar, or of a new local one when there is none; -1 on failure. */
    private static long findOrCreateCalendar(Context context) {
        // The first row returned is used, whatever account it belongs to. The cursor closes before
        // the create path below.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // A null cursor or no rows both lead to creating a local calendar.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider lets only sync adapters insert calendars, so the URI marks the caller as
        // one for a local account, which needs no real account on the device.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // The id is the trailing number of the returned URI, or -1 when the insert gave nothing
        // back.
        return created != null ? ContentUris.parseId(created) : -1;
    }
}
