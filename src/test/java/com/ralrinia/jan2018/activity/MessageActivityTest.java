/*
 * Checks the notification list for a logged-in parent: that it has two rows, what the first row
 * shows, and what each row's call and track buttons start. A row with no phone number gives a
 * toast instead of a call.
 */
package com.ralrinia.jan2018.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralrinia.jan2018.activity.MyChildActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTest {

    @Test
    public void listsTheNotificationsWithCallAndTrack() throws Exception {
        login("sara", "secret1");
        // The permission is granted first because placing a call with ACTION_CALL requires
        // CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.notification_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built through the adapter by row(), so they can be read and clicked without the
        // list ever being laid out.
        View first = row(list, 0);
        assertEquals("Yousef Ahmed", text(first, R.id.notification_message));
        assertEquals("Yousef was picked up", text(first, R.id.esstimate_time));
        assertEquals("Pickup", text(first, R.id.school_name));
        assertEquals("2026-12-16 07:05", text(first, R.id.time));

        first.findViewById(R.id.call_btn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0550000011", call.getDataString());

        // The second row carries no number, so its call button starts nothing and explains why in
        // a toast.
        row(list, 1).findViewById(R.id.call_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sorry no number available", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.track_btn).performClick();
        assertEquals(HomeContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
