/*
 * Supplies grid cells that pair a caption from the string array with the drawable resource at the
 * same position in the id array. The caption array's length sets the cell count, so the id array
 * must be at least that long. Each cell's image height comes from the height passed at
 * construction, and recycled cells are rebound in full.
 */
package com.ralrinia.jan2018.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinia.jan2018.R;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    private final String[] web;
    private final int[] Imageid ;
    int gridHeight;
    public CustomGrid(Context c,String[] web,int[] Imageid,int gridHeight ) {
        mContext = c;
        this.Imageid = Imageid;
        this.web = web;
        this.gridHeight=gridHeight;
    }

    @Override
    public int getCount() {
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here and id 0 below, so callers can only reach cell data
        // through the arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid;

        if (convertView == null) {
            grid = inflater.inflate(R.layout.grid_single, null);
        } else {
            grid = convertView;
        }
        // a recycled cell is bound afresh, as a new one is
        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);
        // The image is 100 pixels shorter than the grid height, so 400 gives 300.
        imageView.getLayoutParams().height = gridHeight-100;
        textView.setText(web[position]);
        imageView.setImageResource(Imageid[position]);

        return grid;
    }
}
