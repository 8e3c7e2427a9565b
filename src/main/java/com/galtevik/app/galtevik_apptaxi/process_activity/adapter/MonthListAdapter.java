/*
 * Shows one row per DateCount, with a label built from the date string and the count beside it.
 * The length of the string picks the label. Eight characters give a day label with a weekday name,
 * and six give a year and month label. Any other length leaves the label text as it was on the
 * reused or freshly inflated row.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class MonthListAdapter extends BaseAdapter {
	ArrayList<DateCount> items;
	
	public MonthListAdapter(ArrayList<DateCount> data) {
		this.items = data;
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

        // A row is inflated only when the list offers none to reuse.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (li != null)
                convertView = li.inflate(R.layout.list_history2, parent, false);
        }

        if (convertView != null) {
        	TextView tvLH2Name = (TextView)convertView.findViewById(R.id.tvLH2Name);
            String dateString = items.get(position).getDate();
            // 8 digits: day entry, 6 digits: month entry
            if (dateString.length() == 8)
            {
            	// Characters 6 and 7 hold the day. They go through Utils.toIntOrZero, then get the
            	// '일' suffix and the weekday name that Utils derives from the whole 8-character
            	// string.
            	String dateTime = Utils.toIntOrZero(dateString.substring(6, 8)) + "일" +
            	Utils.getWeekdayNameOf(dateString);
            	tvLH2Name.setText(dateTime);
            }
            else if (dateString.length() == 6)
            {
            	// A 6-character value splits into characters 0 to 3, kept as text for the year,
            	// and characters 4 to 5, which go through Utils.toIntOrZero for the month.
            	String dateTime = dateString.substring(0, 4) + "년 " +
            	Utils.toIntOrZero(dateString.substring(4, 6)) + "월";
            	tvLH2Name.setText(dateTime);
            }
            
            TextView tvLH2Count = (TextView)convertView.findViewById(R.id.tvLH2Count);
            // Joining with an empty string turns the int into text, so setText takes the
            // CharSequence overload rather than the int resource-id one.
            tvLH2Count.setText("" + items.get(position).getCount());
        }
        
		return convertView;
	}
}
