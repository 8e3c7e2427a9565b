/*
 * Fills list_history rows with one trip each from HistoryContent: the start date with its day
 * text, the car number, and the start and arrival places with their times. A removal area appears
 * only for items whose isRemoveView is true, and inside it one of two check images shows isRemove.
 * Like the other adapters, it reads the caller's list on every draw and keeps no per-row state of
 * its own.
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

public class HistoryAdapter extends BaseAdapter
{
    ArrayList<HistoryContent> m_arrHC;

    public HistoryAdapter(ArrayList<HistoryContent> arrHC)
    {
        m_arrHC = arrHC;
    }

    @Override
    public int getCount() { return m_arrHC.size(); }

    @Override
    public Object getItem(int position) { return m_arrHC.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tvLHStartDate;
        TextView tvLHCarNo;
        TextView tvLHStartName;
        TextView tvLHStartTime;
        TextView tvLHArriveName;
        TextView tvLHArriveTime;

        ImageView ivLHRemoveCheck;
        ImageView ivLHRemoveCheck_No;

        final Context context = parent.getContext();

        // Rows are inflated only when the list has no recycled view to offer. Every field below is
        // then reset from the current item, so reused rows show no stale data.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
            {
                convertView = inflater.inflate(R.layout.list_history, parent, false);
            }
        }

        if (convertView != null)
        {
            tvLHStartDate = (TextView) convertView.findViewById(R.id.tvLHStartDate);
            // The date label is getStartDate followed directly by getStartDayNum, with no
            // separator between them.
            tvLHStartDate.setText(m_arrHC.get(position).getStartDate() + m_arrHC.get(position).getStartDayNum());

            tvLHCarNo = (TextView) convertView.findViewById(R.id.tvLHCarNo);
            tvLHCarNo.setText(m_arrHC.get(position).getCarNo());

            tvLHStartName = (TextView) convertView.findViewById(R.id.tvLHStartName);
            tvLHStartName.setText(m_arrHC.get(position).getStart());

            tvLHStartTime = (TextView) convertView.findViewById(R.id.tvLHStartTime);
            tvLHStartTime.setText(m_arrHC.get(position).getStartTime());

            tvLHArriveName = (TextView) convertView.findViewById(R.id.tvLHArriveName);
            tvLHArriveName.setText(m_arrHC.get(position).getArrive());

            tvLHArriveTime = (TextView) convertView.findViewById(R.id.tvLHArriveTime);
            tvLHArriveTime.setText(m_arrHC.get(position).getArriveTime());

            FrameLayout flLHRemove = (FrameLayout) convertView.findViewById(R.id.flLHRemove);
            ivLHRemoveCheck = (ImageView) convertView.findViewById(R.id.ivLHRemoveCheck);
            ivLHRemoveCheck_No = (ImageView) convertView.findViewById(R.id.ivLHRemoveCheck_No);

            // INVISIBLE rather than GONE keeps the removal area's space, so the row layout stays
            // the same whether or not the area is shown.
            if(!m_arrHC.get(position).isRemoveView())
            {
                flLHRemove.setVisibility(View.INVISIBLE);
            }
            else
            {
                flLHRemove.setVisibility(View.VISIBLE);

                // Only inside the visible removal area is exactly one of the two images shown. For
                // example, isRemoveView true with isRemove false shows ivLHRemoveCheck_No and
                // hides ivLHRemoveCheck. When the area is hidden, the two image visibilities are
                // left as they were.
                if(true == m_arrHC.get(position).isRemove())
                {
                    ivLHRemoveCheck.setVisibility(View.VISIBLE);
                    ivLHRemoveCheck_No.setVisibility(View.INVISIBLE);
                }
                else
                {
                    ivLHRemoveCheck.setVisibility(View.INVISIBLE);
                    ivLHRemoveCheck_No.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }
}
