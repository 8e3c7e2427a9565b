/*
 * Shows the car number of each CarItem as one row of an Android list view, reusing recycled rows.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter
{
   /**
    * Held by reference, so the caller's edits to the list appear once the view is refreshed.
    */
   ArrayList<CarItem> m_arrItem;

   public SearchResultAdapter(ArrayList<CarItem> arrItem)
   {
      m_arrItem = arrItem;
   }
   
   @Override
   public int getCount()
   {
      return m_arrItem.size();
   }

   @Override
   public Object getItem(int position)
   {
      return m_arrItem.get(position);
   }

   @Override
   public long getItemId(int position)
   {
      // Position doubles as the id, so ids shift when items move.
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {   
      // Only a missing row is inflated; attachToRoot is false because the list view attaches the
      // row itself.
      if (convertView == null)
      {
         Context context = parent.getContext();
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         if (inflater != null)
         {
            convertView = inflater.inflate(R.layout.list_searchcar, parent, false);
         }         
      }
      
      // Without an inflater the row stays null and null is returned.
      if (convertView != null)
      {
         TextView tvLSCCarNo = (TextView) convertView.findViewById(R.id.tvLSCCarNo);
         tvLSCCarNo.setText(m_arrItem.get(position).getCarNo());
      }
      return convertView;
   }
}
