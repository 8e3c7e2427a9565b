/*
 * Shows per-day or per-month call counts in list_history2 rows. Each item's key string becomes a
 * label chosen by its length, and its count is shown next to it.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.util.ArrayList;

public class History2Adapter extends BaseAdapter
{
    ArrayList<History2Content> m_arrH2C;

    public History2Adapter(ArrayList<History2Content> arrHC)
    {
        m_arrH2C = arrHC;
    }

    @Override
    public int getCount() { return m_arrH2C.size(); }

    @Override
    public Object getItem(int position) { return m_arrH2C.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tvLH2Name;
        TextView tvLH2Count;

        final Context context = parent.getContext();

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
            {
                convertView = inflater.inflate(R.layout.list_history2, parent, false);
            }
        }

        if (convertView != null)
        {
            tvLH2Name = (TextView) convertView.findViewById(R.id.tvLH2Name);
            String strName = m_arrH2C.get(position).getName();

            // With an 8-character key, characters 6 to 7 go through GalteVikUtil.getInt and are
            // followed by 일 and the text from getStringDayOfWeek. With a 6-character key, the
            // first four characters are followed by 년 and characters 4 to 5 by 월. Any other length
            // leaves the name text untouched, so a recycled row would keep its previous label.
            if (strName.length() == 8) // 일
            {
                tvLH2Name.setText(GalteVikUtil.getInt(strName.substring(6, 8)) + "일" + GalteVikUtil.getStringDayOfWeek(strName));
            }
            else if (strName.length() == 6) // 월
            {
                tvLH2Name.setText(strName.substring(0, 4) + "년 " + GalteVikUtil.getInt(strName.substring(4, 6)) + "월");
            }

            tvLH2Count = (TextView) convertView.findViewById(R.id.tvLH2Count);
            // Concatenating with "" turns the int count into text. Passing a bare int to setText
            // would make it be read as a string resource id.
            tvLH2Count.setText("" + m_arrH2C.get(position).getCount());
        }
        return convertView;
    }
}
