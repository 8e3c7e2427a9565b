/*
 * Feeds a list view with one row per car in a removal list, showing the car number and a checked
 * or unchecked mark taken from each item's selection flag. Rows are inflated only when none is
 * offered for reuse. Selection changes made on the items appear when rows are next bound.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;

import java.util.ArrayList;

public class CarRemoveAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference. Positions index straight into it, so changes
     * by the owner show on the next redraw.
     */
    ArrayList<CarRemoveItem> items;

    public CarRemoveAdapter(ArrayList<CarRemoveItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The adapter inflates only when the list offers no recycled row. attachToRoot is false
        // because the list view adds the row itself.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (li != null)
                convertView = li.inflate(R.layout.list_carselect_remove, parent, false);
        }

        if (convertView != null) {
            TextView tvName = (TextView)convertView.findViewById(R.id.tvLCSRCarNo);
            tvName.setText(items.get(position).getCarNo());

            ImageView ivCheck = (ImageView)convertView.findViewById(R.id.ivLCSRRemoveCheck);
            ImageView ivCheck_No = (ImageView)convertView.findViewById(R.id.ivLCSRRemoveCheck_No);

            // Exactly one of the two marks is visible. Both are set on every bind because a
            // recycled row may still show the other state.
            if (items.get(position).isSelected() == false)
            {
                ivCheck.setVisibility(View.GONE);
                ivCheck_No.setVisibility(View.VISIBLE);
            }
            else
            {
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck_No.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
