/*
 * Lists car numbers from CarSelectRemoveContent items in list_carselect_remove rows. Each row has
 * a pair of check images, and exactly one of them is visible to show whether the item is marked
 * for removal. The mark lives in the items of the caller's list, and the adapter only reads it
 * while drawing a row, so changing a mark means calling setRemove on the item and redrawing.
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

public class CarSelectRemoveAdapter extends BaseAdapter
{
    ArrayList<CarSelectRemoveContent> m_arrCSRC;

    public CarSelectRemoveAdapter(ArrayList<CarSelectRemoveContent> arrCSRC)
    {
        m_arrCSRC = arrCSRC;
    }

    @Override
    public int getCount() { return m_arrCSRC.size(); }

    @Override
    public Object getItem(int position) { return m_arrCSRC.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tvLCSRName;
        ImageView ivLCSRRemoveCheck;
        ImageView ivLCSRRemoveCheck_No;

        final Context context = parent.getContext();

        // A new row is inflated only when the list has none to recycle. It is not attached to
        // parent here because the list view adds the returned view itself.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
            {
                convertView = inflater.inflate(R.layout.list_carselect_remove, parent, false);
            }
        }

        if (convertView != null)
        {
            tvLCSRName = (TextView) convertView.findViewById(R.id.tvLCSRCarNo);
            tvLCSRName.setText(m_arrCSRC.get(position).getCarNo());

            ivLCSRRemoveCheck = (ImageView) convertView.findViewById(R.id.ivLCSRRemoveCheck);
            ivLCSRRemoveCheck_No = (ImageView) convertView.findViewById(R.id.ivLCSRRemoveCheck_No);
            // The checked and unchecked images are always set as opposites, which overwrites
            // whatever a recycled row showed before. For example, an item whose isRemove is false
            // hides ivLCSRRemoveCheck and shows ivLCSRRemoveCheck_No.
            if(!m_arrCSRC.get(position).isRemove())
            {
                ivLCSRRemoveCheck.setVisibility(View.INVISIBLE);
                ivLCSRRemoveCheck_No.setVisibility(View.VISIBLE);
            }
            else
            {
                ivLCSRRemoveCheck.setVisibility(View.VISIBLE);
                ivLCSRRemoveCheck_No.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
