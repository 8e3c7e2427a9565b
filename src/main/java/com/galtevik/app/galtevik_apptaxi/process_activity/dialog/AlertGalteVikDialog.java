/*
 * Shows a dim, full-screen dialog with a message and two buttons, using texts and message codes
 * given to the constructor and applied to the views in onCreate. Only the left button reports
 * back: it posts a message built from the stored what and arg1 values to the caller's Handler,
 * then closes. The right button and the llAND view just close the dialog.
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

//Alert다이얼로그 클래스
public class AlertGalteVikDialog extends Dialog
{
    private Button btnLeft;
    private Button btnRight;
    private TextView tvContent;
    private LinearLayout llAND;

    private String m_strContent   = "";
    private String m_strLeftBtnText  = "";
    private String m_strRightBtnText = "";

    /**
     * Null is allowed here; the left button then only closes the dialog.
     */
    private Handler m_Handler = null;
    private int m_nMessageWhat = 0;
    private int m_nMessageArg1 = 0;

    public AlertGalteVikDialog(Context context,Handler handler,int nMessageWhat,int nMessageArg1,String strContent,String strLeftBtnText,String strRightBtnText)
    {
        // The translucent, no-title theme means the layout draws the whole box, with no system
        // dialog frame.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        m_strContent =  strContent;
        m_strLeftBtnText  =  strLeftBtnText;
        m_strRightBtnText = strRightBtnText;

        m_Handler=handler;
        m_nMessageWhat=nMessageWhat;
        m_nMessageArg1=nMessageArg1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The attributes are read, changed and written back; setting flags this way replaces every
        // other window flag with dim-behind, and 0.8 dims the screen behind strongly on a 0 to 1
        // scale.
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_alertnavicall);

        tvContent= (TextView)findViewById(R.id.tvContent);
        btnLeft= (Button)findViewById(R.id.btnLeft);
        btnRight= (Button)findViewById(R.id.btnRight);
        llAND = (LinearLayout)findViewById(R.id.llAND);

        tvContent.setText(m_strContent);
        btnLeft.setText(m_strLeftBtnText);
        btnRight.setText(m_strRightBtnText);

        btnLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(m_Handler!=null)
                {
                    // arg2 is always 0; the message is queued, so the handler handles it later
                    // rather than inside this click.
                    m_Handler.sendMessage(Message.obtain(m_Handler,m_nMessageWhat,m_nMessageArg1,0));
                }
                dismiss();
            }
        });
        // Tapping llAND closes the dialog without telling the caller, as the right button does.
        llAND.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
