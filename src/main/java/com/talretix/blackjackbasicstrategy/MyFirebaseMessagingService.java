/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification, taking its title and body from the payload, with the default sound and auto-cancel
 * on tap. Tapping it opens MainActivity on top of its declared parent stack. Messages without a
 * notification payload are only logged.
 */
package com.talretix.blackjackbasicstrategy;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCM Service", "From: " + remoteMessage.getFrom());

        //Check if message contains a notification payload:
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());

            //Set text and picture for notification:
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_cards)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);

            //Open up app upon tapping:
            Intent resultIntent = new Intent(this, MainActivity.class);
            // TaskStackBuilder adds MainActivity's declared parents, so Back after the tap follows
            // the app's hierarchy.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it for
            // each message.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            notificationBuilder.setContentIntent(resultPendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id makes each new message replace the previous notification rather than
            // add another one.
            notificationManager.notify(10202 /* ID of notification */, notificationBuilder.build());
        }
    }
}
