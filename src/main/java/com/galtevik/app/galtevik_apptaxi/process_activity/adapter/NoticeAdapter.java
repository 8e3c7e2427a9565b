/*
 * Lists notices, each row showing the notice date formatted by Utils, the notice text and a delete
 * button. No deletion happens here. A click only posts a request carrying the row position to the
 * handler given by the owner, and the owner's code does the removal. Rows are reused, so the text
 * and the listener are both set on every bind.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	/**
	 * The owner's list, held by reference. The position sent on delete indexes into this list as
	 * it stood when the row was bound.
	 */
	ArrayList<NoticeItem> notices;
	/**
	 * Receives delete requests. Its messages run on the thread of its looper, so the owner chooses
	 * where the removal happens.
	 */
	private Handler handler;

	public NoticeAdapter(ArrayList<NoticeItem> data, Handler handler) {
		this.notices = data;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled row is offered.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (li != null)
                convertView = li.inflate(R.layout.list_notice, parent, false);
        }

        if (convertView != null) {
        	TextView tvSmsDate = (TextView)convertView.findViewById(R.id.tvLNSmsDate);
        	tvSmsDate.setText(Utils.formatDateTime(notices.get(position).getDate()));

            TextView tvSmsText = (TextView)convertView.findViewById(R.id.tvLNSmsText);
            tvSmsText.setText(notices.get(position).getText());

            ImageButton btnDelete = (ImageButton)convertView.findViewById(R.id.btnLNDelete);
            // The listener is replaced on every bind, so position is the row's current position.
            // It is sent as arg2, with ARG1_DEL_NOTICE, under MSGWHAT_DB.
            btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Message.obtain takes a message from the shared pool with this handler as its
					// target. The request is carried in what, arg1 and arg2, and no object is
					// attached.
					handler.sendMessage(Message.obtain(handler, GalteVikDefine.MSGWHAT_DB, GalteVikDefine.ARG1_DEL_NOTICE, position));
				}
			});
        }
        return convertView;
	}
}
