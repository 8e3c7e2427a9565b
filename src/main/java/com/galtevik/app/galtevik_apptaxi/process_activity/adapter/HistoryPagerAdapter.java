package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galtevik.app.galtevik_apptaxi.process_activity.fragment.CallHistoryTabFragment;

/**
 * Pages are three CallHistoryTabFragment instances built here, or restored after a recreation,
 * told apart only by the CHMode argument: Day, Month or All.
 */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

	private int pageCount;
	private Context context;
	private Handler handler;
	
	private CallHistoryTabFragment dayFragment;
	private CallHistoryTabFragment monthFragment;
	private CallHistoryTabFragment allFragment;
	
	public HistoryPagerAdapter(FragmentManager fm, int pageCount, Context context, Handler handler) {
		super(fm);

		this.pageCount = pageCount;
		this.context = context;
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
        // Positions 0 to 2 map to Day, Month and All; any other position returns null. The pages
        // the pager shows are kept by instantiateItem, which is what reloadAll relies on.
        switch (position) {
	        case 0: return dayFragment;
	        case 1: return monthFragment;
	        case 2: return allFragment;
        }
        return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// After the screen is recreated the pager shows the pages the fragment manager restored,
		// not the ones built above; those are kept in their place and given the callbacks.
		CallHistoryTabFragment fragment = (CallHistoryTabFragment) super.instantiateItem(container, position);
		fragment.setCallbacks(context, handler);
		switch (position) {
			case 0: dayFragment = fragment; break;
			case 1: monthFragment = fragment; break;
			case 2: allFragment = fragment; break;
		}
		return fragment;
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
