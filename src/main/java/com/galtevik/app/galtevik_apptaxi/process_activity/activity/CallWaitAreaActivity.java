/*
 * Lists waiting areas read from the bound service. onCreate binds, and onServiceConnected stores
 * the interface and calls refreshList. refreshList asks the service for the area count and for
 * each index's name, longitude and latitude, then builds a WaitAreaAdapter from these items and
 * the service interface. The list stays empty until the connection arrives, and onDestroy unbinds.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.galtevik.app.galtevik_apptaxi.GalteVikService;
import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaItem;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

import java.util.ArrayList;

public class CallWaitAreaActivity extends AppCompatActivity {
    private ListView waitAreaList;
    /**
     * Null until onServiceConnected; refreshList does nothing while it is null.
     */
    private GalteVikService2 callService = null;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.log("CallWaitAreaActivity onServiceConnected[%s]", className);
            CallWaitAreaActivity.this.callService = GalteVikService2.Stub.asInterface(service);

            // Fills the list here because the interface only becomes available on connection.
            refreshList();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.log("CallWaitAreaActivity onServiceDisconnected[%s]", arg0);
        }
    };

    private void refreshList() {
        try {
            if (null != this.callService) {
                ArrayList<WaitAreaItem> waitAreaItems = new ArrayList<WaitAreaItem>();
                // getAreaCount() is called again on every loop check; with three areas this makes
                // four count calls plus three calls per item.
                for (int i = 0; i < this.callService.getAreaCount(); ++i) {
                    waitAreaItems.add(new WaitAreaItem(this.callService.getAreaName(i), this.callService.getAreaLongitude(i), this.callService.getAreaLatitude(i)));
                }
                // The adapter also receives the service interface, along with the items.
                WaitAreaAdapter waitAreaAdapter = new WaitAreaAdapter(waitAreaItems, this.callService);
                this.waitAreaList.setAdapter(waitAreaAdapter);
            }
        } catch (RemoteException e) {
            Logger.log("CallWaitAreaActivity RemoteException[%s]", e.toString());
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCWBack:
            case R.id.llCWBack:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_call_waitarea);
        this.waitAreaList = (ListView) this.findViewById(R.id.lvCWWaitArea);

        Intent service = new Intent(this, GalteVikService.class);
        // Uses the same explicit intent and GalteVikService2 action as CallRequestActivity, so
        // both screens reach the same service interface.
        service.setAction(GalteVikService2.class.getName());
        this.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection made in onCreate; callService is not cleared here.
        this.unbindService(serviceConnection);
    }
}
