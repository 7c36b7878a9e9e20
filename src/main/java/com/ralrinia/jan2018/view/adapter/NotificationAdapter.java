/*
 * Binds notification entries into rows that show a title, a message, a child name, a time and a
 * child photo. One of two layouts is chosen from the language stored when the adapter is built.
 * Each row has a call button that dials the entry's mobile number through getCall, and a track
 * button that opens HomeContainerActivity.
 */
package com.ralrinia.jan2018.view.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.NotificatonDetails;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.activity.HomeContainerActivity;
import com.ralrinia.jan2018.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NotificatonDetails> myChildren;
    Context context;
     /**
      * These fields hold the views of the row bound last; each getView call replaces them.
      */
     TextView notification_message;
     TextView schoolName;
     TextView esstimate_time;
     TextView time;
     ImageView  child_img;

    Button moreDetails;
    ImageView  runningStatus;
    ImageView childImg;
    String selected_language="en";

     Button track_btn,call_btn;

    public NotificationAdapter(Context context, ArrayList<NotificatonDetails> myChildList) {
        this.myChildren = myChildList;
        this.context=context;

        // Read once; it decides the layout only for rows inflated afresh in getView.
        selected_language= Helper.getLanguageSelected(context,"selected_language");
    }

    @Override
    public int getCount() {
        return myChildren.size();
    }

    @Override
    public Object getItem(int i) {
        return myChildren.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView nameTrip;
        TextView schoolName;
        TextView busNumber;
        TextView stops;
        TextView absent;
        TextView parsent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater =(LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Any language other than "en" inflates the second layout; both layouts must provide
            // the same view ids, since the lookups below do not depend on the language.
            if(selected_language.equals("en"))
                convertView = inflater.inflate(R.layout.single_notification_list_item, null);
            else
            convertView = inflater.inflate(R.layout.singlerow, null);
        }

         notification_message=(TextView)convertView.findViewById(R.id.notification_message);
         schoolName=(TextView)convertView.findViewById(R.id.school_name);
         esstimate_time=(TextView)convertView.findViewById(R.id.esstimate_time);
         time=(TextView)convertView.findViewById(R.id.time);
        childImg=(ImageView) convertView.findViewById(R.id.child_img);
         call_btn=(Button)convertView.findViewById(R.id.call_btn);
         track_btn=(Button)convertView.findViewById(R.id.track_btn);


        // Layout ids and model fields don't line up by name: the title goes into school_name, the
        // message into esstimate_time and the child name into notification_message.
        schoolName.setText(myChildren.get(position).getTitle());
        esstimate_time.setText(myChildren.get(position).getMessage());
        notification_message.setText(myChildren.get(position).getChild_name());
        time.setText(myChildren.get(position).getAdded_on());

        call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time from the row's position, and a null number
                // shows a short toast instead of dialing.
                if(myChildren.get(position).getMobile()!=null){
                    getCall(myChildren.get(position).getMobile());
                }
                else{
                    Toast.makeText(context,"Sorry no number available",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A null or blank URL shows the bundled my_child drawable; cancelling first keeps a
        // pending load from an earlier binding of this recycled view from replacing it, and fit()
        // sizes any load to the view.
        if(myChildren.get(position).getChild_image()!=null && !TextUtils.isEmpty(myChildren.get(position).getChild_image().trim())) {
            Picasso.with(context).load(myChildren.get(position).getChild_image()).fit().into(childImg);
        } else {
            Picasso.with(context).cancelRequest(childImg);
            childImg.setImageResource(R.drawable.my_child);
        }


        track_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,HomeContainerActivity.class);
                context.startActivity(intent);

            }
        });



        return convertView;
    }

    /**
     * Dials directly with ACTION_CALL, which needs CALL_PHONE; if that permission is not granted,
     * it returns without dialing, asking or telling the user.
     */
    public void getCall(String mobile_number){
        if (mobile_number != null) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mobile_number));
            if ( ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE ) != PackageManager.PERMISSION_GRANTED  ) {return;}
            context.startActivity(intent);

        }

    }
}
