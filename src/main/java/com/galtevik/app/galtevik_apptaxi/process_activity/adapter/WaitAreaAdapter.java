/*
 * Lists waiting areas by name. Each row has two buttons that pass the area's name and its integer
 * longitude and latitude to the GalteVikService2 given at construction, one calling pointView and
 * the other roadGuide. When the service reference is null, clicks do nothing. A RemoteException
 * from either call is logged and not rethrown.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

import java.util.ArrayList;

public class WaitAreaAdapter extends BaseAdapter {
	ArrayList<WaitAreaItem> items;
	/**
	 * This may be null, so each helper checks it before calling.
	 */
	private GalteVikService2 service;

	public WaitAreaAdapter(ArrayList<WaitAreaItem> data, GalteVikService2 service) {
		this.items = data;
		this.service = service;
	}

	private void pointView(String name, int longitude, int latitude) {

		// A RemoteException from the service call is only logged, and the click handler sees no
		// error.
		try {
			if (service != null) {
				service.pointView(name, longitude, latitude);
			}
		} catch (RemoteException e) {
			Logger.log("WaitAreaAdapter RemoteException[%s]", e.toString());
		}
	}

	private void roadGuide(String name, int longitude, int latitude) {

		// This has the same null check and logging as pointView, but it calls roadGuide.
		try {
			if (service != null) {
				service.roadGuide(name, longitude, latitude);
			}
		} catch (RemoteException e) {
			Logger.log("WaitAreaAdapter RemoteException[%s]", e.toString());
		}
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

		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (li != null)
				convertView = li.inflate(R.layout.list_waitarea, parent, false);
		}

		if (convertView != null) {
			TextView tvLWName = (TextView)convertView.findViewById(R.id.tvLWName);
			tvLWName.setText(items.get(position).getName());

			Button btnLWPointView = (Button)convertView.findViewById(R.id.btnLWPointView);
			// setActivated(true) is called on every bind, so the button stays in its activated
			// state even on a reused row.
			btnLWPointView.setActivated(true);
			btnLWPointView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is read at click time, not at bind time. If the list changed since
					// binding, the coordinates sent are those now at this position.
					pointView(items.get(position).getName(), items.get(position).getLongitude(), items.get(position).getLatitude());
				}
			});

			Button btnLWRoadGuide = (Button)convertView.findViewById(R.id.btnLWRoadGuide);
			btnLWRoadGuide.setActivated(true);
			btnLWRoadGuide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					roadGuide(items.get(position).getName(), items.get(position).getLongitude(), items.get(position).getLatitude());
				}
			});
		}

		return convertView;
	}
}
