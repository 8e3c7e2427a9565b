/*
 * Shows each StipulationItem's title as one row of an Android list view, reusing recycled rows.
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

public class ItemAdapter extends BaseAdapter
{
   /**
    * Held by reference, so the caller's edits to the list appear once the view is refreshed.
    */
   ArrayList<StipulationItem> m_arrItem;
   
   public ItemAdapter(ArrayList<StipulationItem> arrItem)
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
            convertView = inflater.inflate(R.layout.list_stipulation, parent, false);
         }         
      }
      
      // Without an inflater the row stays null and null is returned.
      if (convertView != null)
      {
         TextView tvStipulation = (TextView) convertView.findViewById(R.id.tvLSStipulation);
         tvStipulation.setText(m_arrItem.get(position).getTitle());
      }
      return convertView;
   }
}
