/*
 * Lists the stored notices and deletes one or all of them. onCreate opens DatabaseHelper if it is
 * not open yet and calls reloadNotices. reloadNotices loads the notices, builds a fresh
 * NoticeAdapter over them with the handler, and activates delete-all only when the list is
 * non-empty. Row delete requests and the delete-all dialog reach the handler as MSGWHAT_DB
 * messages, and each successful delete ends in a reload.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.NoticeAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.NoticeItem;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallNoticeActivity extends AppCompatActivity {

    private ListView noticeListView;
    private NoticeAdapter adapter;
    private Button deleteAllButton;

    /**
     * Handles MSGWHAT_DB events from the list rows and the confirm dialog. ARG1_DEL_NOTICE deletes
     * the notice at position arg2; ARG1_DEL_NOTICE_ALL deletes all notices. Other values return
     * without reloading.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("notice handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);

            if (GalteVikDefine.MSGWHAT_DB == msg.what) {
                switch(msg.arg1) {
                    case GalteVikDefine.ARG1_DEL_NOTICE:
                        // arg2 is the row position. A position at or past the current count
                        // returns without deleting or reloading; for example, arg2 3 with 3 rows
                        // does nothing.
                        if (msg.arg2 >= noticeListView.getCount()) return;
                        NoticeItem item = (NoticeItem)noticeListView.getItemAtPosition(msg.arg2);
                        // The database row is chosen by the item's date, not by its list position.
                        DatabaseHelper.getInstance().deleteNotice(item.getDate());
                        break;
                    case GalteVikDefine.ARG1_DEL_NOTICE_ALL:
                        DatabaseHelper.getInstance().deleteAllNotice();
                        break;

                    default: return;
                }

                reloadNotices();
            }
        }
    };

    public void reloadNotices() {
        // loadNotices runs before getNotices so that the new adapter sees the current rows. Each
        // call replaces the previous adapter.
        DatabaseHelper.getInstance().loadNotices();

        // The handler is passed to the adapter so that rows can post ARG1_DEL_NOTICE with their
        // position.
        adapter = new NoticeAdapter(DatabaseHelper.getInstance().getNotices(), handler);
        noticeListView.setAdapter(adapter);

        // After deleting the last notice, the count is 0 and the button is deactivated.
        deleteAllButton.setActivated((adapter.getCount() > 0) ? true : false);
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llCNBack:
            case R.id.btnCNBack:
                finish();
                break;

            case R.id.btnCNAllDelete:
                // The MSGWHAT_DB/ARG1_DEL_NOTICE_ALL pair matches the delete-all case in handler.
                Utils.showDialog(this, handler, GalteVikDefine.MSGWHAT_DB, GalteVikDefine.ARG1_DEL_NOTICE_ALL, "공지사항을 삭제하시겠습니까?", "삭제", "취소");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_notice);

        noticeListView = findViewById(R.id.lvCNNotice);
        deleteAllButton = findViewById(R.id.btnCNAllDelete);

        // The helper is opened once, with the application context. Later activities reuse the open
        // instance.
        if (!DatabaseHelper.getInstance().isOpened())
            DatabaseHelper.getInstance().open(getApplicationContext());

        reloadNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log("CallNoticeActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("CallNoticeActivity onResume");
        super.onResume();
    }
}
