/*
 * Shows the details of the first entry in the given child list as rows of name, school and bus
 * number, with an optional photo loaded by Picasso. The constructor reads the stored language
 * once, and getView uses it to pick one of two row layouts when inflating. Each row's details icon
 * opens ChildDetailActivity with the child id. Its chat icon hands the child and driver ids to the
 * MessageInterface, and its status icon sets a static flag on HomeContainerActivity before opening
 * it.
 */
package com.ralrinia.jan2018.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinia.jan2018.InterFacePack.MessageInterface;
import com.ralrinia.jan2018.Model.Details;
import com.ralrinia.jan2018.Model.MyChild;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.activity.ChildDetailActivity;
import com.ralrinia.jan2018.activity.HomeContainerActivity;
import com.ralrinia.jan2018.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyChildAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyChild> myChildren;
    Context context;
    /**
     * These fields hold the views of whichever row was bound last; each getView call overwrites
     * them, and the listeners do not use them.
     */
    TextView nameTrip;
    TextView schoolName;
    TextView busNumber;
    TextView stops;
    Button startTrip;
    ImageView moreDetails;
    ImageView  runningStatus;
    ImageView childImg;

    ImageView chat_img;
    Details [] details;
    boolean isFromChat;
    MessageInterface messageInterface;

    String selected_language="en";

    public MyChildAdapter(Context context, ArrayList<MyChild> myChildList,boolean isFromChat , MessageInterface messageInterface) {
        this.myChildren = myChildList;
        this.context = context;
        this.isFromChat=isFromChat;
        this.messageInterface=messageInterface;
        // Only the first list entry's details array is shown, so the list must hold at least one
        // entry; the count, items and ids all come from this array.
        this.details=myChildren.get(0).getDetails();
         // Read once here, so a language change takes effect only in a new adapter.
         selected_language= Helper.getLanguageSelected(context,"selected_language");

    }

    @Override
    public int getCount() {
        return details.length;
    }

    @Override
    public Object getItem(int i) {
        return details[i];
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
            // Any value other than "en" selects the second layout; a recycled row keeps the layout
            // it was inflated with, which matches while the language stays fixed for this adapter.
            if(selected_language.equals("en"))
                convertView = inflater.inflate(R.layout.my_child_single_row, null);
            else
            convertView = inflater.inflate(R.layout.mychilld, null);
        }

         nameTrip=(TextView)convertView.findViewById(R.id.child_name);
         schoolName=(TextView)convertView.findViewById(R.id.school_name);
         busNumber=(TextView)convertView.findViewById(R.id.bus_number);
         moreDetails=(ImageView) convertView.findViewById(R.id.more_details);
          runningStatus=(ImageView) convertView.findViewById(R.id.runing_status);
        chat_img =(ImageView) convertView.findViewById(R.id.chat_img);
        childImg=(ImageView) convertView.findViewById(R.id.child_img);
         startTrip=(Button) convertView.findViewById(R.id.start_trip);
        // a recycled row still holds the previous entry's text
        nameTrip.setText("");
        schoolName.setText("");
        busNumber.setText("");
        if(details[position].getChild_name()!=null) {
            nameTrip.setText(details[position].getChild_name());
        }
        if(details[position].getSchool_name()!=null) {
            schoolName.setText(details[position].getSchool_name());
        }
        if(details[position].getBus_number()!=null) {
            busNumber.setText(details[position].getBus_number());
        }

        // Listeners capture the row's position and read the details at click time, so they follow
        // the array rather than the recycled view.
        moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ChildDetailActivity.class);
                intent.putExtra("child_id",details[position].getChild_id());
                context.startActivity(intent);
            }
        });
        // A null or blank image URL skips loading and clears the image of a recycled row.
        if(details[position].getChild_image()!=null && !TextUtils.isEmpty(details[position].getChild_image().trim())) {
            Picasso.with(context).load(details[position].getChild_image()).into(childImg);
        } else {
            // Cancelling stops a pending load from an earlier binding of this recycled view from
            // landing after the image is cleared.
            Picasso.with(context).cancelRequest(childImg);
            childImg.setImageDrawable(null);
        }

        chat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageInterface.onMessageClick(details[position].getChild_id(),details[position].getDriver_id());

            }
        });

        runningStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is set before startActivity so the value is in place when the
                // activity is created.
                HomeContainerActivity.isFirstTime=true;
                Intent intent=new Intent(context,HomeContainerActivity.class);
               context.startActivity(intent);
            }
        });


        return convertView;
    }
}
