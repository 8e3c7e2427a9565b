/*
 * Supplies three call-history tab fragments to a pager. All three are created once in the
 * constructor, each with a "CHMode" argument of "Day", "Month" or "All", and all share the same
 * context and Handler. getItem hands back these held instances by position instead of building new
 * ones, and setChangeHistory forwards a change notice to every tab.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtevik.app.galtevik_apptaxi.process_activity.fragment.CallHistoryTabFragment;

public class CallHistoryPagerAdapter extends FragmentStatePagerAdapter
{
    private int tabCount;
    private CallHistoryTabFragment callHistoryTabFragment1;
    private CallHistoryTabFragment callHistoryTabFragment2;
    private CallHistoryTabFragment callHistoryTabFragment3;
    private Handler m_Handler;

    public CallHistoryPagerAdapter(FragmentManager fm, int tabCount, final Context context, Handler handler)
    {
        super(fm);

        // getCount returns tabCount exactly as given, but getItem has fragments only for positions
        // 0 to 2. A count above 3 therefore makes the extra positions return null.
        this.tabCount = tabCount;
        m_Handler = handler;

        callHistoryTabFragment1 = new CallHistoryTabFragment();
        callHistoryTabFragment2 = new CallHistoryTabFragment();
        callHistoryTabFragment3 = new CallHistoryTabFragment();

        // Each fragment gets its own Bundle. setArguments has to run here, before any of them is
        // attached to the fragment manager.
        Bundle bundle = new Bundle();
        bundle.putString("CHMode", "Day");
        callHistoryTabFragment1.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("CHMode", "Month");
        callHistoryTabFragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("CHMode", "All");
        callHistoryTabFragment3.setArguments(bundle3);

        callHistoryTabFragment1.setContext(context, m_Handler);
        callHistoryTabFragment2.setContext(context, m_Handler);
        callHistoryTabFragment3.setContext(context, m_Handler);
    }

    /**
     * Notifies all three tabs, including any the pager is not showing at the moment.
     */
    public void setChangeHistory()
    {
        callHistoryTabFragment1.setChangeHistory();
        callHistoryTabFragment2.setChangeHistory();
        callHistoryTabFragment3.setChangeHistory();
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;

        switch (position)
        {
            case 0:
                fragment = callHistoryTabFragment1;
                break;

            case 1:
                fragment = callHistoryTabFragment2;
                break;

            case 2:
                fragment = callHistoryTabFragment3;
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {return tabCount;}
}
