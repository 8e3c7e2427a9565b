/*
 * Binds a list of CarItem entries to list_carselect rows, showing each car number and a choice
 * image that is visible only when the item is selected. The adapter keeps the caller's list
 * reference instead of a copy, so the row count and contents follow that list.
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

public class CarListAdapter extends BaseAdapter
{
    ArrayList<CarItem> m_arrItem;

    public CarListAdapter(ArrayList<CarItem> arrItem)
    {
        m_arrItem = arrItem;
    }

    @Override
    public int getCount() { return m_arrItem.size(); }

    @Override
    public Object getItem(int position) { return m_arrItem.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView ivLCSChoice;
        TextView tvLCSCarNo;

        final Context context = parent.getContext();

        // A recycled row passed in by the list is reused, and only a missing one is inflated. The
        // new row is not attached to parent because the list adds it itself.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
            {
                convertView = inflater.inflate(R.layout.list_carselect, parent, false);
            }
        }

        if (convertView != null)
        {
            tvLCSCarNo = (TextView) convertView.findViewById(R.id.tvLCSCarNo);
            tvLCSCarNo.setText(m_arrItem.get(position).getCarNo());

            ivLCSChoice = (ImageView) convertView.findViewById(R.id.ivLCSChoice);
            // Both branches set the image visibility, so a recycled row never carries over the
            // choice mark of the item it showed before.
            if(!m_arrItem.get(position).isSelected()) ivLCSChoice.setVisibility(View.INVISIBLE);
            else ivLCSChoice.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
