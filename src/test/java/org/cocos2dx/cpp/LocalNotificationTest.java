/*
 * Checks that LocalNotification.show schedules one alarm per notification id, and that the alarm's
 * receiver posts only while the activity is in the background. Robolectric doesn't fire the alarms
 * by itself, so fireAlarms delivers each scheduled alarm's saved intent to a new LocalNotification
 * receiver.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class})
public class LocalNotificationTest {

    private ActivityController<DungeonActivity> game;
    private NotificationManager manager;
    private ShadowNotificationManager posted;

    @Before
    public void setUp() {
        // setup() resumes the activity, so it counts as foreground until a test pauses it.
        game = Robolectric.buildActivity(DungeonActivity.class).setup();
        manager = game.get().getSystemService(NotificationManager.class);
        posted = shadowOf(manager);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(game.get().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private void fireAlarms() {
        for (ScheduledAlarm alarm : alarms()) {
            new LocalNotification().onReceive(game.get(), shadowOf(alarm.operation).getSavedIntent());
        }
    }

    @Test
    public void showSchedulesAlarmThatNotifiesInBackground() {
        // Read before show, so the trigger times can be checked exactly.
        long now = ShadowSystem.currentTimeMillis();
        LocalNotification.show("daily", "Your chest is ready", 7, 3600);
        LocalNotification.show("daily", "Energy restored", 8, 60);
        var alarms = alarms();
        assertEquals(2, alarms.size());
        // Delays are in seconds: 60 s gives now + 60_000 ms and 3600 s gives now + 3_600_000 ms.
        // The 60 s alarm is first though it was scheduled second, so the list is in trigger order.
        assertEquals(now + 60_000, alarms.get(0).getTriggerAtMs());
        assertEquals(now + 3_600_000, alarms.get(1).getTriggerAtMs());
        // The channel name passed to show is the last part of the channel id.
        assertNotNull(manager.getNotificationChannel("com.dradara.legendaryadventure.daily"));

        game.pause();
        fireAlarms();
        // Each alarm posts under the id given to show, here 7 and 8.
        assertEquals(2, posted.size());
        var chest = posted.getNotification(7);
        // The title is not among show's arguments; the message passed to show becomes the text.
        assertEquals("Legendary Adventure", chest.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your chest is ready", chest.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Energy restored", posted.getNotification(8).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void reschedulingAnIdShowsTheNewMessage() {
        LocalNotification.show("daily", "Your chest is ready", 7, 3600);
        // The same id 7 again: the second call replaces the first alarm, and the later message
        // wins.
        LocalNotification.show("daily", "Your chest is half full", 7, 60);
        assertEquals(1, alarms().size());
        game.pause();
        fireAlarms();
        assertEquals("Your chest is half full", posted.getNotification(7).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void foregroundAlarmPostsNothing() {
        // No pause, so the activity is still in the foreground when the alarm fires.
        LocalNotification.show("daily", "Your chest is ready", 7, 60);
        fireAlarms();
        assertEquals(0, posted.size());
    }
}
