/*
 * Drives the push receiver with broadcasts shaped like GCM receive messages, then checks what it
 * leaves behind: the child status preference, any media players made for the configured tone, and
 * the popup activity it starts. The push helper registers media info and a player-creation
 * listener before sending, then idles the main looper so the receiver has run before anything is
 * read. The popup tests build NotificationPopupActivity directly, with or without its message
 * extra, and check its buttons and its empty-message toast.
 */
package com.ralrinia.jan2018;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ralrinia.jan2018.activity.DashBoard;
import com.ralrinia.jan2018.activity.NotificationPopupActivity;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushReceiverTest extends AppTest {
    /**
     * Serves both as the tone preference value and as the expected player data source, so the two
     * can be compared directly.
     */
    private static final Uri TONE = Uri.parse("content://media/internal/audio/media/7");

    /** Sends the push broadcast as the push service would, and gives the players it made. */
    private static List<ShadowMediaPlayer> push(String event, String text) {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the tone's data source a known 500 ms duration under the media player shadow, so a
        // player pointed at it can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, TONE), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Records every player created while the broadcast is handled; an empty list therefore
        // means no tone was played at all.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        // The c2dm RECEIVE action plus the package as category give the message its GCM shape; the
        // text and the event kind travel as extras, and setPackage keeps delivery inside the app.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(Constants.MESSAGE, text).putExtra(PushReceiver.EVENT, event);
        app.sendBroadcast(push);
        // sendBroadcast only queues delivery; idling the main looper makes the receiver run before
        // the caller reads preferences or players.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return played;
    }

    @Test
    public void pickupStoresPickPlaysItsToneAndOpensThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        Helper.setPreference(app, Constants.pickup_notification_tune, TONE.toString());
        List<ShadowMediaPlayer> played = push("pickup", "Yousef was picked up");
        // A pickup event is expected to leave "pick" in the child status preference.
        assertEquals("pick", Helper.getChildStatusPreference(app, "CHILD_STATUS"));
        assertEquals(1, played.size());
        assertEquals(DataSource.toDataSource(app, TONE), played.get(0).getDataSource());
        // STARTED shows the receiver both created the player and began playback, not merely set
        // the tone.
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
        // The popup is started from the application context, so it is read from the application's
        // shadow and then launched with that same intent to see the message reach its text view.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), popup.getComponent().getClassName());
        NotificationPopupActivity activity = Robolectric.buildActivity(NotificationPopupActivity.class, popup).setup().get();
        assertEquals("Yousef was picked up", ((TextView) activity.findViewById(R.id.notification_textview)).getText().toString());
    }

    @Test
    public void mutedDropoffStoresDropWithoutATone() {
        Application app = RuntimeEnvironment.getApplication();
        Helper.setPreference(app, Constants.dropoff_notification_tune, TONE.toString());
        // With the mute flag set to "true", no player is created, yet the drop status is still
        // stored.
        Helper.setPreference(app, Constants.MUTEALEARTNOTIFICATION, "true");
        assertTrue(push("dropoff", "Maha was dropped off").isEmpty());
        assertEquals("drop", Helper.getChildStatusPreference(app, "CHILD_STATUS"));
    }

    @Test
    public void popupButtonsOpenTheDashboardOrClose() {
        // The popup reads its text from the "NotificationMessage" extra.
        Intent intent = new Intent().putExtra("NotificationMessage", "The bus is arriving");
        NotificationPopupActivity activity = Robolectric.buildActivity(NotificationPopupActivity.class, intent).setup().get();
        click(activity, R.id.btn_dashboard);
        assertEquals(DashBoard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the dashboard button the close button finishes the screen; a second popup is
        // needed because the first is already finishing.
        click(activity, R.id.btn_close);
        assertTrue(activity.isFinishing());
        NotificationPopupActivity other = Robolectric.buildActivity(NotificationPopupActivity.class, intent).setup().get();
        click(other, R.id.cancel_imageview);
        assertTrue(other.isFinishing());
    }

    @Test
    public void popupWithoutExtrasSaysNoMessage() {
        NotificationPopupActivity activity = Robolectric.buildActivity(NotificationPopupActivity.class).setup().get();
        // With no extras at all the popup shows the no_msg_received string as a toast.
        assertEquals(activity.getString(R.string.no_msg_received), ShadowToast.getTextOfLatestToast());
    }
}
