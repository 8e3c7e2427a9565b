/*
 * Non-cancellable busy dialog that sweeps a progress bar back and forth until it is dismissed.
 * onCreate starts a background thread that steps a shared progress value and posts each value to
 * the Handler to draw. dismiss sets a flag that the loop checks in order to stop.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

// 대기 중임을 알리는 dialog
public class WaitingDialog extends Dialog {
    private ProgressBar progressBar;

    /**
     * Created on the constructing thread's Looper, so the posted bar updates run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Shared with the worker thread: it moves by step on each tick, and step changes sign at
     * either end.
     */
    private int progress = 0;
    private int step = 1;

    private boolean dismissed;

    public WaitingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    // 닫을 때 thread를 종료시킴
    @Override
    public void dismiss() {
        // Setting the flag ends the worker loop after its current sleep; the thread itself is not
        // interrupted.
        dismissed = true;
        super.dismiss();
    }

    // 취소시킬 수 없는 대기 dialog
    @Override
    public void onBackPressed() {
        // disable back key
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;

        this.getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_waiting);

        progressBar = (ProgressBar)findViewById(R.id.pbDW);

        dismissed = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (dismissed != true) {
                    progress += step;
                    // Bounces between 0 and 100: starting at 0 the value runs 1, 2 … 100, where
                    // step becomes -1, then 99 … 0, where step becomes +1 again.
                    if (progress >= 100 || progress <= 0) {
                        step = -step;
                    }
                    // The bar is only touched inside the posted Runnable, because views must be
                    // updated on the thread that owns them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                    // 시간을 수정하면 progressbar의 업데이트 속도가 변경됨
                    Utils.sleep(20L);
                }
            }
        });
        thread.start();

    }
}
