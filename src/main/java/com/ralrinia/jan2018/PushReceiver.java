/*
 * Turns each push into up to three effects, in order: a stored child status, a sound, and a popup
 * screen. The event extra chooses both the status that is written and the preference key that
 * holds the tone. The mute preference decides whether anything plays. The message extra is passed
 * unchanged to the popup.
 */
package com.ralrinia.jan2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ralrinia.jan2018.activity.NotificationPopupActivity;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;

/**
 * Takes the push messages (com.google.android.c2dm.intent.RECEIVE): stores the child's "pick" or
 * "drop" status for the map, plays the event's tone unless alerts are muted, and shows the text in
 * NotificationPopupActivity. The extras are the text (message) and the event (event): pickup,
 * dropoff, home_arriving, school_arriving, school_leaving or milestone.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String EVENT = "event";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(Constants.MESSAGE);
        // String.valueOf turns a missing extra into the text "null", so the switch never receives
        // null, which would throw. Such a push matches no case and leaves tune null.
        String event = String.valueOf(intent.getStringExtra(EVENT));
        String tune = null;
        switch (event) {
            case "pickup":
                // Only pickup and dropoff write CHILD_STATUS; the other events leave the last
                // stored value in place.
                Helper.setPreference(context, "CHILD_STATUS", "pick");
                tune = Constants.pickup_notification_tune;
                break;
            case "dropoff":
                Helper.setPreference(context, "CHILD_STATUS", "drop");
                tune = Constants.dropoff_notification_tune;
                break;
            case "home_arriving":
                tune = Constants.homeArrivaingNotificationTune;
                break;
            case "school_arriving":
                tune = Constants.schoolArrivaingNotificationTune;
                break;
            case "school_leaving":
                tune = Constants.schoolLeavingNotificationTune;
                break;
            case Constants.milestone:
                tune = Constants.mileTonesNotificationTune;
                break;
        }
        // getPreference gives "0" when nothing is stored, so alerts play unless the stored value
        // is exactly "true".
        if (!Helper.getPreference(context, Constants.MUTEALEARTNOTIFICATION).equals("true")) {
            // An unmatched event, or a tune key with nothing stored, ends at "0" and so at the
            // default notification sound. For example, a pickup with no chosen tone plays the
            // system default.
            String stored = tune == null ? "0" : Helper.getPreference(context, tune);
            Uri tone = stored.equals("0") ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(stored);
            MediaPlayer player = MediaPlayer.create(context, tone);
            // MediaPlayer.create gives null when the Uri cannot be played; the popup is then still
            // shown, only without sound.
            if (player != null) {
                // The player releases itself when the tone ends, because nothing holds it after
                // onReceive returns.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer done) {
                        done.release();
                    }
                });
                player.start();
            }
        }
        Intent popup = new Intent(context, NotificationPopupActivity.class);
        popup.putExtra("NotificationMessage", message);
        // A receiver's context is not an activity, so the popup can only start in a new task.
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(popup);
    }
}
