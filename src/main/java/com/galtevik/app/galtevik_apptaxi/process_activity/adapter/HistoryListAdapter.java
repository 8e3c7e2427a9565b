/*
 * Binds call records to rows of the history list: the start date with its suffix, the car number,
 * and the start and arrival place names and times. A removal column appears only when a record is
 * in remove mode. Inside that column, a check mark shows the record's checked flag. Rows are
 * reused, so every piece of view state is set again on each bind.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference. getCount and getView read it live, so edits by the
	 * owner appear on the next redraw.
	 */
	ArrayList<CallRecord> records;

	public HistoryListAdapter(ArrayList<CallRecord> data) {
		this.records = data;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The adapter inflates only when no recycled row is offered, so a row's views are created
        // once and then rebound.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (li != null)
                convertView = li.inflate(R.layout.list_history, parent, false);
        }

        if (convertView != null) {
        	TextView tvStartDate = (TextView)convertView.findViewById(R.id.tvLHStartDate);
            // The date and its suffix are joined with no separator between them.
            tvStartDate.setText(records.get(position).getStartDate() + records.get(position).getStartDateSuffix());

            TextView tvCarNo = (TextView)convertView.findViewById(R.id.tvLHCarNo);
            tvCarNo.setText(records.get(position).getCarNo());
            
        	TextView tvStartName = (TextView)convertView.findViewById(R.id.tvLHStartName);
            tvStartName.setText(records.get(position).getStartName());

            TextView tvStartTime = (TextView)convertView.findViewById(R.id.tvLHStartTime);
            tvStartTime.setText(records.get(position).getStartTime());

            TextView tvArriveName = (TextView)convertView.findViewById(R.id.tvLHArriveName);
            tvArriveName.setText(records.get(position).getArriveName());

            TextView tvArriveTime = (TextView)convertView.findViewById(R.id.tvLHArriveTime);
            tvArriveTime.setText(records.get(position).getArriveTime());
            
            FrameLayout flRemove = (FrameLayout)convertView.findViewById(R.id.flLHRemove);
            
            ImageView ivCheck = (ImageView)convertView.findViewById(R.id.ivLHRemoveCheck);
            ImageView ivCheck_No = (ImageView)convertView.findViewById(R.id.ivLHRemoveCheck_No);
            
            // Outside remove mode, only the column is hidden; the icons inside it are left
            // untouched because their parent is not shown. In remove mode, both icons are set so
            // that a reused row never shows a stale mark.
            if (false == records.get(position).isRemoveMode())
                flRemove.setVisibility(View.GONE);
            else
            {
                flRemove.setVisibility(View.VISIBLE);

            	if (true == records.get(position).isChecked())
            	{
            		ivCheck.setVisibility(View.VISIBLE);
            		ivCheck_No.setVisibility(View.GONE);
            	}
            	else
            	{
            		ivCheck.setVisibility(View.GONE);
            		ivCheck_No.setVisibility(View.VISIBLE);
            	}
            }
        }
        return convertView;
	}
}
