/*
 * Shows one child's school and transport details and lets the user mark absence days and change
 * the child's photo. onCreate picks a layout by the saved language, wires the views and requests
 * the details, which arrive with every other server reply in onSuccess and are told apart by reply
 * type. The attendance icon toggles between the details panel and a one-year multi-select
 * calendar; submit stores the picked days in the "selectdays" preference as list text and sends
 * them as an absence request. The camera icon opens a take/choose dialog whose result, once
 * permission is granted, returns through onActivityResult and is uploaded as a Base64 JPEG.
 */
package com.ralrinia.jan2018.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.ChildDetail;
import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.RealPathUtils;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class ChildDetailActivity extends AppCompatActivity implements ApiInterface.OnComplete, View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult routes a result by them, 0
     * to the camera handler and 1 to the gallery handler.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    String childId;
    Toolbar toolbar;
    ImageView child_img, camera_icon;
    LinearLayout main_layout;
    TextView student_name, school_name, school_admin_name, bus_number, bus_driver_name, bus_driver_mobile_number, expected_drop_time;
    TextView school_living_time, school_admin_number, school_number;
    CalendarPickerView calendar;
    Context context;
    Switch mute_alert_tune;
    ImageView attendance_icon, navigator_icon;
    /**
     * Image-source dialog built in selectImage; the list listener inside it dismisses the dialog
     * through this field.
     */
    AlertDialog dialog;
    ArrayList<Date> selectedDatesList;
    /**
     * Which source the user tapped, kept so onRequestPermissionsResult can start the matching
     * intent once the permission is granted.
     */
    private String userChoosenTask;
    /**
     * Dates shown as highlighted on the calendar: rebuilt from savedDays in openCalender, then
     * grown by each submit before being saved back.
     */
    List<Date> highlightedDates;
    List<Date> selectedDate;
    ProgressDialog progressDialog;
    /**
     * savedDays holds the list text stored under the "selectdays" preference; selected_language is
     * the language code that picks the layout and goes into every request map.
     */
    String savedDays, selected_language;

    private Button submit_btn;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        // The code "en" loads activity_child_detail and any other value loads ddetails; the
        // lookups below assume both layouts define the same view ids.
        selected_language = Helper.getLanguageSelected(this, "selected_language");
        if (selected_language.equals("en")) {
            setContentView(R.layout.activity_child_detail);
        } else {
            setContentView(R.layout.ddetails);
        }
        context = this;
        // The launching intent must carry extras; child_id is copied only when present, leaving
        // childId null otherwise.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("child_id") != null)
            childId = bundle.getString("child_id");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.more_detail));
        toolbar.setTitleTextColor(android.graphics.Color.WHITE);
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        // Read once here and replaced by each submit, so openCalender parses the latest list this
        // screen has saved.
        savedDays = Helper.getPreference(ChildDetailActivity.this, "selectdays");
        attendance_icon = (ImageView) findViewById(R.id.attendance_icon);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        navigator_icon = (ImageView) findViewById(R.id.navigator_icon);
        mute_alert_tune = (Switch) findViewById(R.id.mute_alert_tune);
        mute_alert_tune.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the state as the text "true" or "false", which the check after the
                // details request compares against.
                Helper.setPreference(ChildDetailActivity.this, Constants.MUTEALEARTNOTIFICATION, isChecked + "");
            }
        });

        navigator_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeContainerActivity.isFirstTime = true;
                Intent intent = new Intent(ChildDetailActivity.this, HomeContainerActivity.class);
                startActivity(intent);
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the views change; this list drives both the stored highlights and
                // the absence request.
                selectedDate = calendar.getSelectedDates();
                main_layout.setVisibility(View.VISIBLE);
                calendar.setVisibility(View.GONE);
                submit_btn.setVisibility(View.GONE);
                selectedDatesList = (ArrayList<Date>) calendar.getSelectedDates();
                if (selectedDate.size() > 0) {
                    for (int i = 0; i < selectedDate.size(); i++) {
                        // New picks are appended to the highlights openCalender loaded. Example:
                        // if it kept one saved future day D1 and the user picks D2 and D3, the
                        // list becomes [D1, D2, D3] and is saved whole, so saved days that
                        // openCalender dropped as past fall out of the preference too.
                        highlightedDates.add(selectedDate.get(i));
                    }
                    calendar.highlightDates(selectedDate);
                    // ArrayList.toString() gives "[d1, d2]" with each Date in its default text
                    // form, the same pattern openCalender's formatter parses back.
                    savedDays = "" + highlightedDates;
                    Helper.setPreference(ChildDetailActivity.this, "selectdays", savedDays);
                }
                StringBuilder message = new StringBuilder("Selected: " + calendar.getSelectedDates());
                for (int i = 0; i < selectedDate.size(); i++) {
                    Date dat = selectedDate.get(i);
                    int month = dat.getMonth();
                    Date selected_date = calendar.getSelectedDates().get(i);
                    int year = selected_date.getYear();
                    int datde = selected_date.getDate();

                }
                if (selectedDate.size() > 0) {
                    // Sends the selected dates as absences; the server's reply comes back to
                    // onSuccess as a LoginModel.
                    UserManagement.setAbsentChildren(ChildDetailActivity.this, setChildAttendanceMap(), ChildDetailActivity.this);
                } else {
                    // With nothing picked, the earlier highlights are restored and the user is
                    // told to pick a day; no request is sent.
                    calendar.highlightDates(highlightedDates);
                    Toast.makeText(ChildDetailActivity.this, getString(R.string.abbsent), Toast.LENGTH_LONG).show();
                }

            }
        });
        attendance_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // calendarMode 0 means the details panel is showing, so the tap opens the
                // calendar; otherwise the calendar is open, so the tap returns to the details and
                // resets the mode.
                if (calendarMode == 0) {
                    openCalender();
                } else {

                    main_layout.setVisibility(View.VISIBLE);
                    calendar.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.GONE);
                    calendarMode = 0;
                }
            }
        });
        child_img = (ImageView) findViewById(R.id.child_img);
        camera_icon = (ImageView) findViewById(R.id.camera_icon);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        student_name = (TextView) findViewById(R.id.student_name);
        school_name = (TextView) findViewById(R.id.school_name);
        school_admin_name = (TextView) findViewById(R.id.school_admin_name);
        bus_number = (TextView) findViewById(R.id.bus_number);
        bus_driver_name = (TextView) findViewById(R.id.bus_driver_name);
        bus_driver_mobile_number = (TextView) findViewById(R.id.bus_driver_mobile_number);
        expected_drop_time = (TextView) findViewById(R.id.expected_drop_time);
        school_living_time = (TextView) findViewById(R.id.school_living_time);
        school_admin_number = (TextView) findViewById(R.id.school_admin_number);
        school_number = (TextView) findViewById(R.id.school_number);
        // Asynchronous; the views must already be found above because onSuccess fills them when
        // the ChildDetail reply arrives.
        UserManagement.getChildDetails(ChildDetailActivity.this, getChildIdMap(), ChildDetailActivity.this);
        String mute = Helper.getPreference(ChildDetailActivity.this, Constants.MUTEALEARTNOTIFICATION);
        // Only the exact text "true" checks the switch. If this changes the switch state, the
        // listener set above fires and stores the same value again.
        if (mute.equals("true")) {
            mute_alert_tune.setChecked(true);
        } else {
            mute_alert_tune.setChecked(false);
        }
        camera_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
    }

    /**
     * Calendar state toggled by the attendance icon; openCalender sets it to 1.
     */
    int calendarMode = 0;

    private void openCalender() {
        calendarMode = 1;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 1);
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.YEAR, -1);
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        main_layout.setVisibility(View.GONE);
        calendar.setVisibility(View.VISIBLE);
        submit_btn.setVisibility(View.VISIBLE);
        calendar.setCustomDayView(new DefaultDayViewAdapter());
        calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        // Re-initialising clears any earlier selection; MULTIPLE mode lets several days be picked,
        // starting from today and reaching up to one year ahead.
        calendar.init(new Date(), cal.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);

        // Saved days are a list's toString(), so the first entry starts with '['
        List<String> myList = new ArrayList<String>(Arrays.asList(savedDays.split(",")));

        highlightedDates = new ArrayList<Date>();
        Log.d("sfd", savedDays);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        Date now = new Date();
        // Midnight at the start of today, so a day saved for today still counts as current: a
        // saved time of 10:00 today is not before 00:00 today and stays highlighted.
        Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
        // A ParseException ends the loop at the first bad entry, keeping the dates already added.
        try {
            // Splitting "[A, B]" on commas gives "[A" and " B]". The first entry loses its bracket
            // through substring(1), trim removes the leading space of later ones, and the "]"
            // after the last year is ignored because DateFormat.parse(String) needs only a
            // parsable prefix.
            for (int i = 0; i < myList.size(); i++) {
                if (i == 0) {
                    String dat = myList.get(i);
                    String a = dat.substring(1);
                    Date savedDate = formatter.parse(a.trim());
                    Log.d("date", savedDate + "");
                    // Saved dates before today's midnight are past, and are not highlighted again.
                    if (!savedDate.before(today)) {
                        highlightedDates.add(savedDate);
                    }

                } else {
                    Date savedDate = formatter.parse(myList.get(i).trim());
                    if (!savedDate.before(today)) {
                        highlightedDates.add(savedDate);
                    }
                    Log.d("date", savedDate + "");
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Highlighting only marks cells and does not add them to getSelectedDates, so submit sends
        // only the days newly picked in this session.
        if (highlightedDates.size() > 0) {
            Log.d("adrr", "ahhm,ed");
            calendar.highlightDates(
                    highlightedDates);

        }
    }

    private boolean isSelectable(Date date) {
        for (Date highlight :
                highlightedDates) {
            if (date.equals(highlight)) {
                return false;
            }
        }
        return true;
    }

    private Map getChildIdMap() {
        // Request body for the details call, built from the childId and language set in onCreate.
        return ApiMap.UserManagementMap.getChildIdMap(childId, selected_language);
    }

    private Map setChildAttendanceMap() {
        // Built from selectedDate, so it is only valid after submit has read the calendar.
        return ApiMap.UserManagementMap.getChildAttencaneMap(childId, selectedDate, selected_language);
    }

    @Override
    public void onSuccess(Object object) {
        // Replies from every request made here land in this one callback, so the branch is chosen
        // by the reply's type.
        if (object instanceof ChildDetail) {
            ChildDetail child = (ChildDetail) object;
            // Only status "1" fills the views; any field the server leaves null keeps the text the
            // layout already shows.
            if (child.getStatus().equals("1")) {
                if (child.getChild_image() != null && !TextUtils.isEmpty(child.getChild_image().trim())) {
                    Picasso.with(this).load(child.getChild_image()).into(child_img);
                }
                if (child.getChild_name() != null)
                    student_name.setText(child.getChild_name());
                if (child.getBus_number() != null)
                    bus_number.setText(child.getBus_number());
                if (child.getDriver_name() != null)
                    bus_driver_name.setText(child.getDriver_name());
                if (child.getDrvier_mobile() != null)
                    bus_driver_mobile_number.setText(child.getDrvier_mobile());
                if (child.getSchool_telephone() != null)
                    school_admin_number.setText(child.getSchool_telephone());
                if (child.getSchool_mobile() != null)
                    school_number.setText(child.getSchool_mobile());
                if (child.getSchool_name() != null)
                    school_name.setText(child.getSchool_name());
                if (child.getContact_to() != null)
                    school_admin_name.setText(child.getContact_to());
                if (child.getschool_arrival_time() != null)
                    expected_drop_time.setText(getString(R.string.arrival_time) + child.getschool_arrival_time());
                if (child.getschool_leaving_time() != null)
                    school_living_time.setText(getString(R.string.leaving_time) + child.getschool_leaving_time());
                // With neither time present, the drop-time view shows the trip-completed text
                // instead of an arrival time.
                if (child.getschool_arrival_time() == null && child.getschool_leaving_time() == null) {
                    expected_drop_time.setText(getString(R.string.trip_completed));

                }
            }
        } else if (object instanceof LoginModel) {
            LoginModel login = (LoginModel) object;
            // Status "1" whose message contains "Record added successfully" shows the localized
            // absence text; any other status-1 message and any status-2 message are shown as sent,
            // and other statuses show nothing.
            if (login.getStatus().equals("1")) {
                String msg = login.getMessage();
                if (msg.contains("Record added successfully")) {
                    Toast.makeText(this, getString(R.string.absent), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
            } else if (login.getStatus().equals("2")) {
                Toast.makeText(ChildDetailActivity.this, login.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        // Any network failure, from any of the calls made here, gets the same short toast.
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Acts only for request code 123 with the first permission granted; a denial does nothing,
        // so the user has to choose again.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (userChoosenTask.equals(getString(R.string.take)))
                cameraIntent();
            else if (userChoosenTask.equals(getString(R.string.choose)))
                galleryIntent();
        }
    }

    private void selectImage() {
        // The labels double as keys: taps and permission results are matched by comparing against
        // these same strings.
        final CharSequence[] items = {getString(R.string.take), getString(R.string.choose),};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.customchoose, null);
        builder.setView(convertView);
        builder.setTitle(getString(R.string.AddPhoto));
        builder.setIcon(R.drawable.images);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final ListView lsl = (ListView) convertView.findViewById(R.id.lsl);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.textcenter, items);
        lsl.setAdapter(adapter);

        lsl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen intent starts now only when checkPermission returns true; otherwise
                // onRequestPermissionsResult starts it once the permission is granted.
                boolean result = Utility.checkPermission(ChildDetailActivity.this);

                if (items[i].equals(getString(R.string.take))) {
                    userChoosenTask = getString(R.string.take);
                    dialog.dismiss();
                    if (result)
                        cameraIntent();

                } else if (items[i].equals(getString(R.string.choose))) {
                    userChoosenTask = getString(R.string.choose);
                    dialog.dismiss();
                    if (result)
                        galleryIntent();
                }


            }
        });
        // Assigned before show, so by the time a list item can be tapped, the listener's
        // dialog.dismiss() acts on this dialog.
        dialog = builder.create();
        dialog.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets any app that returns image content answer; its result comes back under
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_text)), SELECT_FILE);
    }

    private void cameraIntent() {
        // No output file is passed, so the camera app returns only a small thumbnail bitmap in the
        // "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current photo in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {
        // The thumbnail is encoded and sent before it is shown; the upload reply reaches
        // onSuccess.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        UserManagement.setUploadImageForChild(ChildDetailActivity.this, getChildMap(childId, uploadPic(bitmap)), this);
        child_img.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflating the profile menu and returning true makes the options menu display.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.attendance:

                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.attendance:

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {

                File imageFile = new File(data.getData().toString());
                TypedFile typedImage = new TypedFile("multipart/form-data", imageFile);
                Uri selectedImage = data.getData();
                String path = null;
                if (Build.VERSION.SDK_INT < 11)
                    path = RealPathUtils.getRealPathFromURI_BelowAPI11(this, selectedImage);

                    // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19)
                    path = RealPathUtils.getRealPathFromURI_API11to18(this, selectedImage);

                    // SDK >= 19
                else
                    path = RealPathUtils.getRealPathFromURI_API19(this, selectedImage);
                BitmapFactory.decodeFile(path);
                // The full image is read through the content resolver from the returned URI, then
                // Base64-encoded for the upload.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                UserManagement.setUploadImageForChild(ChildDetailActivity.this, getChildMap(childId, uploadPic(bm)), this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // When no data came back or the read failed, bm is still null here, so the photo is
        // cleared.
        child_img.setImageBitmap(bm);
    }

    private Map getMuteNotificationMap(String status) {
        return ApiMap.UserManagementMap.getMuteNotificationMap(childId, status, selected_language);
    }

    private Map getChildMap(String id, String img) {
        // Upload request body pairing the given id with the Base64 image text and the current
        // language.
        return ApiMap.UserManagementMap.getChildImageUpload(id, img, selected_language);
    }

    /**
     * Resolves a content URI to the path in its media DATA column by reading the first row;
     * returns null when the query yields no cursor, and closes the cursor before returning.
     */
    public static String getPath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes; DEFAULT wraps the output with
     * line breaks. Every 3 bytes become 4 characters, so a 30,000-byte JPEG yields 40,000
     * characters plus the breaks.
     */
    static public String uploadPic(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] img = baos.toByteArray();
        String encodedImage = Base64.encodeToString(img, Base64.DEFAULT);

        return encodedImage;
    }
}
