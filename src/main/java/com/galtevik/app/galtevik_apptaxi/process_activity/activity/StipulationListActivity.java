/*
 * Read-only list of the same four consent documents. Each title and page address is wrapped in a
 * StipulationItem and shown through ItemAdapter. A tap opens WebviewActivity with that item's
 * title and url extras, and the back button or its surrounding layout closes the screen.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.ItemAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.StipulationItem;

import java.util.ArrayList;

/**
 * 약관 목록
 */
public class StipulationListActivity extends AppCompatActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stipulationlist);
        listView = (ListView)findViewById(R.id.lvSLService);
        // Insertion order is both the display order and the position that the item click listener
        // receives.
        ArrayList<StipulationItem> list = new ArrayList<StipulationItem>();

        list.add(new StipulationItem("이용약관 동의", "http://www.taxiapp.example/terms/app/택시이용동의.html"));
        list.add(new StipulationItem("위치기반 서비스 이용 동의", "http://www.taxiapp.example/terms/app/위치기반서비스이용동의.html"));
        list.add(new StipulationItem("개인정보 취급 방침", "http://www.taxiapp.example/terms/app/개인정보취급방침.html"));
        list.add(new StipulationItem("만 14세 이상 서비스 이용 동의", "http://www.taxiapp.example/terms/app/만14세이상서비스이용동의.html"));

        ItemAdapter itemAdapter = new ItemAdapter(list);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item for that row, so this cast depends
                // on ItemAdapter returning StipulationItem objects.
                StipulationItem item = (StipulationItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(StipulationListActivity.this, WebviewActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getUrl());
                startActivity(intent);
            }
        });
    }
    /**
     * Handles clicks by view id; both the back button and its enclosing layout finish the
     * activity, and any other id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnSLBack:
            case R.id.llSLBack:
                finish();
                break;
        }
    }
}
