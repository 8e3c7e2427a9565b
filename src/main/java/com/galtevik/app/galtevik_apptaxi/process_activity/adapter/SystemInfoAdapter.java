/*
 * Shows each InfoItem as one list row with its name and value in two text views, reusing recycled
 * rows.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;

import java.util.List;

public class SystemInfoAdapter extends BaseAdapter
{
   /**
    * Any List implementation works; it is held by reference, not copied.
    */
   List<InfoItem> m_arrItem;
   
   public SystemInfoAdapter(List<InfoItem> arrItem)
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
            convertView = inflater.inflate(R.layout.list_systeminfo, parent, false);
         }         
      }
      
      // Both text views are set on every call, so a recycled row never keeps the previous item's
      // text. Without an inflater, null is returned.
      if (convertView != null)
      {
         TextView tvLSName = (TextView) convertView.findViewById(R.id.tvLSName);
         tvLSName.setText(m_arrItem.get(position).getName());
         
         TextView tvLSValue = (TextView) convertView.findViewById(R.id.tvLSValue);
         tvLSValue.setText(m_arrItem.get(position).getValue());
      }
      return convertView;
   }
}
