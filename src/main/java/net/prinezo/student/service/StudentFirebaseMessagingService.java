/*
 * Shows each received Firebase message that carries a notification payload as a local
 * notification. The notification uses the payload's title and body, and tapping it opens
 * SplashActivity. Every notification is posted with id 0, so a new one replaces the one already
 * shown.
 */
package net.prinezo.student.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.prinezo.student.R;
import net.prinezo.student.activity.SplashActivity;

public class StudentFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A message that carries only data has no notification to show.
        if (remoteMessage.getNotification() == null)
            return;

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP means that if SplashActivity is already in the task, the activities above it
        // are closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT mean every notification shares the same PendingIntent
        // slot, and the intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // getNotification() is called again here and below; the null check above has already made
        // sure it returns a payload.
        notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setContentIntent(pendingIntent);

        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE))
                .notify(0, notificationBuilder.build());

    }
}
