/*
 * Feeds hand-built message intents to MyFirebaseMessagingService.handleIntent, as the messaging
 * library would deliver them, and reads the result through Robolectric's shadow notification
 * manager. The first test checks that notification messages leave one notification with its title,
 * text, icon, default sound, auto-cancel flag and a launch stack ending at MainActivity. The
 * second checks that a data-only message posts nothing.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    // A message as the messaging library hands it to the service; a null title makes it data only.
    static Intent message(String title, String body) {
        // The message id is built from the title, so messages with different titles stay distinct.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "123456").putExtra("google.message_id", "m-" + title);
        if (title != null) {
            intent.putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        } else {
            intent.putExtra("score", "21");
        }
        return intent;
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aNotificationMessagePostsOneNotificationThatOpensMainActivity() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Two messages leave a single notification holding the second one's text, so both are
        // posted under the same id and the later replaces the earlier.
        service.handleIntent(message("Hello", "New charts"));
        service.handleIntent(message("Again", "More charts"));
        assertEquals(1, notifications().size());
        Notification shown = notifications().getNotification(10202);
        assertEquals("Again", shadowOf(shown).getContentTitle());
        assertEquals("More charts", shadowOf(shown).getContentText());
        assertEquals(R.drawable.ic_cards, shown.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), shown.sound);
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The pending intent keeps a stack of intents, and the last one is the screen that opens
        // on top.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(message(null, null));
        assertEquals(0, notifications().size());
    }
}
