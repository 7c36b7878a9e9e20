/*
 * Covers the children screen in its two modes. In list mode each row shows a child and opens
 * either the details screen or the map. In message mode, after login, the screen posts typed text
 * to the backend for the first child's driver. A failed list load ends in the connection_error
 * toast, and send then does nothing. row() is shared with MessageActivityTest.
 */
package com.ralrinia.jan2018.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MyChildActivityTest extends AppTest {

    /**
     * Asks the adapter for a fresh view (no convertView to recycle), so tests can inspect and
     * click rows of a ListView that Robolectric never lays out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheChildrenAndOpensTheirDetailsAndTheMap() throws Exception {
        login("sara", "secret1");
        MyChildActivity activity = Robolectric.buildActivity(MyChildActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("Maha Ahmed", text(row, R.id.child_name));
        assertEquals("Al Noor School", text(row, R.id.school_name));
        assertEquals("12", text(row, R.id.bus_number));
        row.findViewById(R.id.more_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildDetailActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the chosen row's id as a string; here the second row gives
        // "2".
        assertEquals("2", details.getStringExtra("child_id"));
        row.findViewById(R.id.runing_status).performClick();
        assertEquals(HomeContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageModeSendsTheTextToTheFirstChildsDriver() throws Exception {
        login("sara", "secret1");
        // With FROM_CHAT_BUTTON set to "1", the screen hides the bottom panel and shows the chat
        // bar, as the next two checks confirm.
        Intent intent = new Intent().putExtra(Constants.FROM_CHAT_BUTTON, "1");
        MyChildActivity activity = Robolectric.buildActivity(MyChildActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_buttom).getVisibility());
        await(() -> ((ListView) activity.findViewById(R.id.recycler_view)).getAdapter() != null);

        // Keeping the latest dialog lets the test show that sending an empty message opens no new
        // dialog, so nothing is sent.
        Dialog loading = ShadowDialog.getLatestDialog();
        click(activity, R.id.btn_sent);
        assertSame(loading, ShadowDialog.getLatestDialog());

        type(activity, R.id.message_et, "Please wait for Yousef");
        click(activity, R.id.btn_sent);
        assertEquals("", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());
        assertEquals(activity.getString(R.string.sent_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The message reaches the backend asynchronously, so the test waits for the backend's
        // message list to fill before reading it.
        await(() -> !backend.messages.isEmpty());
        BackendServer.Message sent = backend.messages.get(0);
        // Both ids being "1" show the text went to the first child's driver. The final size check
        // proves the earlier empty send posted nothing.
        assertEquals("1", sent.receiver_id);
        assertEquals("1", sent.child_id);
        assertEquals("Please wait for Yousef", sent.message);
        assertEquals(1, backend.messages.size());
    }

    @Test
    public void withoutTheServerTheListSaysSoAndSendDoesNothing() throws Exception {
        login("sara", "secret1");
        // The backend is stopped before the activity is built, so the child-list request fails.
        backend.stop();
        Intent intent = new Intent().putExtra(Constants.FROM_CHAT_BUTTON, "1");
        MyChildActivity activity = Robolectric.buildActivity(MyChildActivity.class, intent).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        type(activity, R.id.message_et, "Please wait for Yousef");
        click(activity, R.id.btn_sent);
        // With no children loaded, send opens no dialog, so the latest dialog is still the same
        // one.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
