/*
 * Shows a titled web page whose title and url arrive as Intent extras from the consent screens;
 * the back button or its layout closes it.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

/**
 * 웹뷰 화면
 */
public class WebviewActivity extends AppCompatActivity {

    private TextView  titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        titleView = (TextView)findViewById(R.id.tvWTitle);
        webView = (WebView)findViewById(R.id.wvW);

        Intent intent = getIntent();
        // Callers must put extras on the Intent: with none, getExtras() returns null and this line
        // throws, while a single missing key just yields null.
        String title = intent.getExtras().getString("title");
        String url = intent.getExtras().getString("url");

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        Logger.log("Webview title[" + title + "] url[" + url + "]", new Object[0]);

        // Either extra may be absent: a null title keeps the layout's own text, and a null url
        // leaves the page blank.
        if (title != null) {
            titleView.setText(title);
        }
        if (url != null) {
            webView.loadUrl(url);
        }

    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnWBack:
            case R.id.llWBack:
                finish();
                break;
        }
    }
}
