/*
 * Full-screen translucent confirmation dialog with a message and two labelled buttons. Only the
 * left button reports back: it sends a Message built from the handler, what and arg given to the
 * constructor, then closes. The right button and the dismiss layout just close the dialog. The
 * message and labels are captured at construction and applied in onCreate.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;

/**
 * 두 개의 버튼이 있는 팝업 dialog.
 * 왼쪽 버튼을 누르면 Handler로 결과 메시지를 보낸 후 닫힘
 */
public class TwoButtonDialog extends Dialog {

    private TextView messageView;
    private Button leftButton;
    private Button rightButton;
    private LinearLayout dismissLayout;

    private String message = "";
    private String leftLabel = "";
    private String rightLabel = "";

    // 다이얼로그의 결과를 전달할 Handler
    private Handler resultHandler = null;
    // 결과가 보고되는 msg 값
    private int resultWhat = 0;
    /**
     * Sent as arg1 of the result Message; arg2 is always 0.
     */
    private int resultArg = 0;

    /**
     * The handler may be null, in which case the left button only closes the dialog.
     */
    public TwoButtonDialog(Context context, Handler handler, int what, int arg,  String message, String leftLabel, String rightLabel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.message = message;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;

        this.resultHandler = handler;
        this.resultWhat = what;
        this.resultArg = arg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();

        // Assigning flags replaces the window's existing flags rather than adding to them, so only
        // the dim flag remains; a dimAmount of 0.8 darkens most of what is behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;

        this.getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_alertnavicall);

        messageView = (TextView)findViewById(R.id.tvContent);
        leftButton = (Button)findViewById(R.id.btnLeft);
        rightButton = (Button)findViewById(R.id.btnRight);
        // This view is an extra close target alongside the right button.
        dismissLayout = (LinearLayout)findViewById(R.id.llAND);

        messageView.setText(message);
        leftButton.setText(leftLabel);
        rightButton.setText(rightLabel);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultHandler != null) {
                    // Message.obtain takes a pooled message aimed at resultHandler, so that
                    // handler's handleMessage receives what and arg1 on the handler's own thread.
                    resultHandler.sendMessage(Message.obtain(resultHandler, resultWhat, resultArg, 0));
                }

                // The message is only queued, so the handler runs it after this click returns and
                // the dialog is already dismissed.
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
