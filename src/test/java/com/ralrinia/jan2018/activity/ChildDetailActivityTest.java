/*
 * Tests the child detail screen against the backend: details loaded in both languages, the stored
 * mute switch, the absence calendar, and photo upload by camera or gallery. open builds the screen
 * with a child_id extra, and daysAhead gives dates a set number of days from now so that selected
 * absences always lie in the future. pick drives the photo chooser dialog, takes the intent the
 * screen started for a result and feeds back a result as if the camera or chooser had returned.
 * Each test logs in first so that the screen's requests carry a valid token.
 */
package com.ralrinia.jan2018.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Helper;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildDetailActivityTest extends AppTest {

    private static ChildDetailActivity open(String childId) {
        // The child id travels as a string extra under "child_id".
        return Robolectric.buildActivity(ChildDetailActivity.class, new Intent().putExtra("child_id", childId)).setup().get();
    }

    /**
     * Calendar.add on DATE rolls over month and year ends; three days after the 30th of a 31-day
     * month gives the 2nd of the next month.
     */
    private static Date daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day.getTime();
    }

    @Test
    public void showsTheChildsDetailsInEitherLanguage() throws Exception {
        login("sara", "secret1");
        // Both languages are expected to give identical text, arrival and leaving labels included.
        for (String language : new String[]{"en", "ar"}) {
            Helper.setPreference(RuntimeEnvironment.getApplication(), "selected_language", language);
            ChildDetailActivity activity = open("2");
            // Details arrive asynchronously, so the test waits on the name and reads the other
            // fields only once it shows.
            await(() -> text(activity, R.id.student_name).equals("Maha Ahmed"));
            assertEquals("Al Noor School", text(activity, R.id.school_name));
            assertEquals("Mona Saleh", text(activity, R.id.school_admin_name));
            assertEquals("12", text(activity, R.id.bus_number));
            assertEquals("Khalid Omar", text(activity, R.id.bus_driver_name));
            assertEquals("0550000011", text(activity, R.id.bus_driver_mobile_number));
            assertEquals("0114000001", text(activity, R.id.school_admin_number));
            assertEquals("0500000001", text(activity, R.id.school_number));
            assertEquals("Arrival time: 07:30", text(activity, R.id.expected_drop_time));
            assertEquals("Leaving time: 13:45", text(activity, R.id.school_living_time));
        }
    }

    @Test
    public void muteSwitchIsShownCheckedOnTheNextVisit() throws Exception {
        login("sara", "secret1");
        ((Switch) open("1").findViewById(R.id.mute_alert_tune)).setChecked(true);
        assertTrue(((Switch) open("1").findViewById(R.id.mute_alert_tune)).isChecked());
    }

    @Test
    public void absentDaysAreSentAndHighlightedOnReopening() throws Exception {
        login("sara", "secret1");
        ChildDetailActivity empty = open("1");
        click(empty, R.id.attendance_icon);
        click(empty, R.id.submit_btn);
        // Checked right after the click, without waiting, so an empty selection is rejected with
        // the abbsent toast before any reply could arrive.
        assertEquals(empty.getString(R.string.abbsent), ShadowToast.getTextOfLatestToast());

        ChildDetailActivity activity = open("1");
        click(activity, R.id.attendance_icon);
        CalendarPickerView calendar = activity.findViewById(R.id.calendar_view);
        // Opening attendance swaps the main layout out for the calendar.
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
        calendar.selectDate(daysAhead(3));
        calendar.selectDate(daysAhead(5));
        click(activity, R.id.submit_btn);
        await(() -> activity.getString(R.string.absent).equals(ShadowToast.getTextOfLatestToast()));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The backend keeps the chosen days as yyyy-MM-dd strings in the order they were selected.
        assertEquals(Arrays.asList(day.format(daysAhead(3)), day.format(daysAhead(5))), backend.absentDays("1"));
        // Clicking the icon twice closes and reopens the calendar; the one day then submitted is
        // added to the two already stored, giving three.
        click(activity, R.id.attendance_icon);
        click(activity, R.id.attendance_icon);
        calendar.selectDate(daysAhead(7));
        click(activity, R.id.submit_btn);
        await(() -> backend.absentDays("1").size() == 3);

        ChildDetailActivity reopened = open("1");
        click(reopened, R.id.attendance_icon);
        // On reopening, the screen fetches the stored absences and highlights all three, the
        // seventh day coming last as it was stored last.
        assertEquals(3, reopened.highlightedDates.size());
        assertEquals(day.format(daysAhead(7)), day.format(reopened.highlightedDates.get(2)));

        // the server goes only after the screen's own request is answered
        await(() -> text(reopened, R.id.student_name).equals("Yousef Ahmed"));
        // Stopping the server now makes the next submit fail with the connection_error toast.
        backend.stop();
        ((CalendarPickerView) reopened.findViewById(R.id.calendar_view)).selectDate(daysAhead(9));
        click(reopened, R.id.submit_btn);
        await(() -> reopened.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the camera icon, checks that the chosen row reads take for 0 or choose for 1, clicks
     * it, then answers the started request with RESULT_OK and the given result, returning the
     * request intent.
     */
    private Intent pick(ChildDetailActivity activity, int item, Intent result) {
        click(activity, R.id.camera_icon);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.findViewById(R.id.lsl);
        assertEquals(activity.getString(item == 0 ? R.string.take : R.string.choose), choices.getAdapter().getItem(item).toString());
        choices.performItemClick(null, item, item);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return request;
    }

    @Test
    public void takenAndChosenPhotosAreUploadedAndListedFromTheBackend() throws Exception {
        login("sara", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChildDetailActivity activity = open("1");
        await(() -> text(activity, R.id.student_name).equals("Yousef Ahmed"));

        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries the bitmap in the "data" extra; the screen shows that very
        // object and uploads it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick(activity, 0, new Intent().putExtra("data", photo)).getAction());
        assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.child_img)).getDrawable()).getBitmap());
        await(() -> !backend.childImage("1").isEmpty());
        String taken = backend.childImage("1");
        // The uploaded image is served under /images/ on the same host as the api base URL.
        assertTrue(taken.startsWith(backend.baseUrl().replace("/api/", "/images/")));

        // For the gallery path a JPEG is written to the cache directory and returned as a file
        // URI; its upload must replace the stored image URL.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(Intent.ACTION_CHOOSER, pick(activity, 1, new Intent().setData(Uri.fromFile(file))).getAction());
        await(() -> !backend.childImage("1").equals(taken));

        // The child list then loads the photo from the backend URL, and waiting for its drawable
        // shows that the upload can be fetched.
        MyChildActivity list = Robolectric.buildActivity(MyChildActivity.class).setup().get();
        ListView children = list.findViewById(R.id.recycler_view);
        await(() -> children.getAdapter() != null);
        ImageView image = MyChildActivityTest.row(children, 0).findViewById(R.id.child_img);
        await(() -> image.getDrawable() != null);
        assertNotEquals(taken, backend.childImage("1"));
    }
}
