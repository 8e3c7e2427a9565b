package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtevik.app.galtevik_apptaxi.process_activity.fragment.CallHistoryTabFragment;

/**
 * Pages are three CallHistoryTabFragment instances built once here, told apart only by the CHMode
 * argument: Day, Month or All.
 */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

	private int pageCount;
	private Handler handler;
	
	private CallHistoryTabFragment dayFragment;
	private CallHistoryTabFragment monthFragment;
	private CallHistoryTabFragment allFragment;
	
	public HistoryPagerAdapter(FragmentManager fm, int pageCount, Context context, Handler handler) {
		super(fm);

		this.pageCount = pageCount;
		this.handler = handler;
		
		dayFragment = new CallHistoryTabFragment();
		monthFragment = new CallHistoryTabFragment();
		allFragment = new CallHistoryTabFragment();
		
		Bundle dayBundle = new Bundle();
		dayBundle.putString("CHMode", "Day");
		dayFragment.setArguments(dayBundle);
		
		Bundle monthBundle = new Bundle();
		monthBundle.putString("CHMode", "Month");
		monthFragment.setArguments(monthBundle);
		
		Bundle allBundle = new Bundle();
		allBundle.putString("CHMode", "All");
		allFragment.setArguments(allBundle);
		
		// All three tabs share one handler, so whatever handles its messages serves every mode.
		dayFragment.setCallbacks(context, this.handler);
		monthFragment.setCallbacks(context, this.handler);
		allFragment.setCallbacks(context, this.handler);
	}
	
	@Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to Day, Month and All; any other position returns null. The same
        // instances are returned on every call, which is what reloadAll relies on.
        switch (position) {
	        case 0: return dayFragment;
	        case 1: return monthFragment;
	        case 2: return allFragment;
        }
        return null;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	public void reloadAll() {
		dayFragment.reload();
		monthFragment.reload();
		allFragment.reload();
	}

}
