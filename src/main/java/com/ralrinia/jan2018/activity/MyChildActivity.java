/*
 * Lists the user's children and, when opened with FROM_CHAT_BUTTON "1", also works as a compose
 * screen. onCreate binds the views and sets up chat mode, but the data request runs in onResume
 * through getChildData, so the list reloads each time the screen comes back to the foreground.
 * onSuccess passes a MyChild with status "1" to setDataOnViews, which stores it as the single item
 * of myChild_list and builds the adapter. The send button reads that list to address a message
 * through UserManagement.setAddMessage, whose reply comes back through the same onSuccess.
 */
package com.ralrinia.jan2018.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrinia.jan2018.InterFacePack.MessageInterface;
import com.ralrinia.jan2018.Model.Details;
import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.Model.Logout;
import com.ralrinia.jan2018.Model.MyChild;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;
import com.ralrinia.jan2018.view.adapter.MyChildAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import retrofit.RetrofitError;

public class MyChildActivity extends AppCompatActivity implements View.OnClickListener, ApiInterface.OnComplete,MessageInterface{
    Toolbar toolbar;

    private MyChildAdapter mAdapter;
    private ListView recyclerView;
    private ArrayList<MyChild> myChildDetail = new ArrayList<>();
    String selected_language;
    /**
     * Holds exactly one MyChild, the whole response, and stays null until the first successful
     * load.
     */
    ArrayList<MyChild> myChild_list;
    Context context;
    LinearLayout chat_buttom;
    Button btn_sent;
    EditText message_et;
    MessageInterface message;

    /**
     * Becomes true only in chat mode and is passed to MyChildAdapter.
     */
    Boolean isFromChat=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other screens, the window flags are changed here only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }

        setContentView(R.layout.activity_my_tripe);

        findViewById(R.id.home_icon).setOnClickListener(this);
        findViewById(R.id.navigator_icon).setOnClickListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(this);
        context=MyChildActivity.this;

        recyclerView = (ListView) findViewById(R.id.recycler_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_child));
        toolbar.setTitleTextColor(Color.WHITE);
        selected_language = Helper.getLanguageSelected(this, "selected_language");

        btn_sent = (Button)findViewById(R.id.btn_sent);
        message_et = (EditText)findViewById(R.id.message_et);

        Bundle bundle  = getIntent().getExtras();

        // Both the bundle and the extra are null-checked before equals, so a launch without the
        // extra stays in plain list mode.
        if (bundle!=null && bundle.getString(Constants.FROM_CHAT_BUTTON)!=null){
            if (bundle.getString(Constants.FROM_CHAT_BUTTON).equals("1")){
                isFromChat = true;
                // Chat mode hides the normal bottom panel, shows the chat input bar and changes
                // the title.
                findViewById(R.id.bottom_panel).setVisibility(View.GONE);
                chat_buttom = (LinearLayout)findViewById(R.id.chat_buttom);
                chat_buttom.setVisibility(View.VISIBLE);
                toolbar.setTitle(getString(R.string.message));
            }
        }

        // The send handler reads index 0 of myChild_list, which is filled only by a successful
        // getChildData; until then, or with no details entry, a tap sends nothing. The message
        // goes to the driver and child of that item's first details entry.
        btn_sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title is reset on every tap, even when the checks below block the send.
                toolbar.setTitle(getString(R.string.my_child));
                // get(0) needs myChild_list to be non-empty, which holds because setDataOnViews
                // always puts exactly one element in it. An empty text field or a first details
                // entry with no driver id blocks the send.
                if (myChild_list != null && myChild_list.get(0).getDetails().length > 0 &&
                        myChild_list.get(0).getDetails()[0].getDriver_id()!=null &&
                         message_et.getText().toString()!=null && message_et.getText().length()>0){
                    // The subject joins the fixed text and the child name directly, so a child
                    // named "X" gives "Parent message ofX".
                    UserManagement.setAddMessage(MyChildActivity.this,getAddMessageMap(myChild_list.get(0).getDetails()[0].getDriver_id(),
                            myChild_list.get(0).getDetails()[0].getChild_id(),
                            "Parent message of"+myChild_list.get(0).getDetails()[0].getChild_name(),
                            message_et.getText().toString())
                          ,MyChildActivity.this);

                    // The field is cleared and the dialog is shown as soon as the request is
                    // issued, before onSuccess or onError reports the outcome.
                    getWindow().getDecorView().clearFocus();


                    message_et.setText("");

                    // Because setCancelable(false) is set, only the Close button dismisses the
                    // dialog.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                    builder.setTitle(getString(R.string.msg_sent));
                    builder.setMessage(getString(R.string.sent_msg))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    android.support.v7.app.AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });



    }

    /**
     * The request map is built from selected_language alone, and the MyChild reply arrives in
     * onSuccess.
     */
    private void getChildData() {


        UserManagement.getChildDetail(MyChildActivity.this,ApiMap.UserManagementMap.getChildIdMap1(selected_language)
                , MyChildActivity.this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home_icon:
                Utility.navigateToActivity(MyChildActivity.this, DashBoard.class, false);
                break;
            case R.id.navigator_icon:
                HomeContainerActivity.isFirstTime=true;
                Utility.navigateToActivity(MyChildActivity.this, HomeContainerActivity.class, false);
                break;
            case R.id.notification_icon:
                // This relaunches the same activity with the chat extra, so a new chat-mode
                // instance is stacked on top of the current one.
                Intent new_intent = new Intent(MyChildActivity.this,MyChildActivity.class);
                new_intent.putExtra(Constants.FROM_CHAT_BUTTON,"1");
                startActivity(new_intent);

                break;

        }
    }

    @Override
    public void onSuccess(Object object) {
        // This is the same logout check as the other screens: the reply's string form is tested
        // first, and a match sends the user to LoginActivity.
        if (!object.toString().contains("Logout Successfully")) {
            if (object instanceof MyChild) {
                MyChild myChild = (MyChild) object;
                if (myChild.getStatus().equals("1")) {
                    setDataOnViews(myChild);
                }
            }

            // Other reply types fall through these instanceof checks: a LoginModel with status "1"
            // triggers nothing, and a Logout only logs its message.
            if (object instanceof LoginModel) {
                LoginModel loginModel = (LoginModel) object;
                if (loginModel.getStatus().equals("1")) {

                }
            }
            if (object instanceof Logout) {
                Logout logoutModel = (Logout) object;
                Log.e("mess", logoutModel.getMessage());
            }
        }else {
            Helper.createLoginSession(this, "IS_LOGIN", false);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }



    }

    private void setDataOnViews(MyChild myChild) {
        Log.d("details",""+myChild);
        if (myChild!=null){
            Details details[] = myChild.getDetails();
            for(int i=0;i<details.length;i++){

            }

        // The whole response becomes a one-element list, so the adapter sees one item, whose
        // details array carries the rows.
        myChild_list = new ArrayList<>(Arrays.asList(myChild));
        mAdapter = new MyChildAdapter(context, myChild_list,isFromChat,MyChildActivity.this);
        recyclerView.setAdapter(mAdapter);
        }
    }
    /**
     * Network errors show a toast; the list keeps whatever it last showed.
     */
    @Override
    public void onError(RetrofitError error) {
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * The raw Map adds selected_language as the last argument after the four message fields.
     */
    private Map getAddMessageMap(String driverId, String chat_user_id, String subject, String msg) {
        return ApiMap.UserManagementMap.getAddMessageMap(driverId, chat_user_id, subject, msg,selected_language);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs right after onCreate and again on every return to the screen, so this is
        // both the first load and each refresh.
        getChildData();
    }

    @Override
    public void onMessageClick(String child_id, String driver_id) {


    }
}
