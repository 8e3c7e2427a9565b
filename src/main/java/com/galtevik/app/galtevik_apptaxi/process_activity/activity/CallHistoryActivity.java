/*
 * Shows the call history in three tabs backed by a HistoryPagerAdapter. onCreate builds the tabs
 * and initialises CallRecordManager with the application context. It then creates the adapter with
 * the tab count, this activity and the handler, and links tabs and pager so that moving either one
 * moves the other. When a MSGWHAT_DB message with ARG1_DEL_HISTORY reaches the handler, the
 * adapter reloads all its pages.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.HistoryPagerAdapter;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class CallHistoryActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private HistoryPagerAdapter pagerAdapter;

    /**
     * Bound to the main looper and passed to the pager adapter, so history events are handled on
     * the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Logger.log("history handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);

            // Only MSGWHAT_DB with ARG1_DEL_HISTORY reaches the adapter; everything else is logged
            // and dropped.
            if (GalteVikDefine.MSGWHAT_DB == msg.what) {
                if (GalteVikDefine.ARG1_DEL_HISTORY == msg.arg1)
                    pagerAdapter.reloadAll();
            }
        }
    };

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCHBack:
            case R.id.llCHBack:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_history);

        tabLayout = findViewById(R.id.tlCHTabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("오늘"));
        tabLayout.addTab(tabLayout.newTab().setText("월별"));
        tabLayout.addTab(tabLayout.newTab().setText("전체"));
        viewPager = findViewById(R.id.vpCHViewPager);

        // Initialised before the adapter is built, using the application context rather than the
        // activity.
        CallRecordManager.getInstance().init(getApplicationContext());

        // The tab count is 3, because exactly three tabs were added above, so the page count
        // follows the tabs.
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, handler);
        viewPager.setAdapter(pagerAdapter);
        // Together with the tab listener below, this keeps both in step: swiping selects the tab,
        // and selecting a tab sets the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.log("onTabSelected[%d]", tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log("CallHistoryActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("CallHistoryActivity onResume");
        super.onResume();
    }
}
