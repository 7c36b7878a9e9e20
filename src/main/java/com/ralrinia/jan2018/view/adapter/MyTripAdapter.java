/*
 * Shows each trip model in the list as one row of five text fields, one row per entry in list
 * order. Views are looked up again on every call and every field is set, so a recycled row shows
 * nothing of its previous entry.
 */
package com.ralrinia.jan2018.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrinia.jan2018.Model.MyTripModel;
import com.ralrinia.jan2018.R;

import java.util.ArrayList;
import java.util.List;

public class MyTripAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyTripModel> myTripList;
    Context context;
     TextView nameTrip;
     TextView schoolName;
     TextView stops;
     TextView absent;
     TextView parsent;
    Button startTrip;

    public MyTripAdapter(Context context, ArrayList<MyTripModel> myTripList) {
        this.myTripList = myTripList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return myTripList.size();
    }

    @Override
    public Object getItem(int i) {
        return myTripList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView nameTrip;
        TextView schoolName;
        TextView stops;
        TextView absent;
        TextView parsent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater =(LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only one layout is used, so any recycled view has the ids looked up below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.my_trip_single_row, null);

         // The fields are stored on the adapter and overwritten on each call; they hold only the
         // last bound row's views.
         nameTrip=(TextView)convertView.findViewById(R.id.child_name);
         schoolName=(TextView)convertView.findViewById(R.id.school_name);
         // Layout ids don't match the field names: stops fills the view with id bus_number, absent
         // fills more_details and the present count fills runing_status.
         stops=(TextView)convertView.findViewById(R.id.bus_number);
         absent=(TextView)convertView.findViewById(R.id.more_details);
          parsent=(TextView)convertView.findViewById(R.id.runing_status);
         startTrip=(Button) convertView.findViewById(R.id.start_trip);
        absent.setText(myTripList.get(position).getAbsent());

        nameTrip.setText(myTripList.get(position).getName_of_trip());
        schoolName.setText(myTripList.get(position).getSchool_name());
        stops.setText(myTripList.get(position).getStops());
        parsent.setText(myTripList.get(position).getPersent());



        return convertView;
    }
}
