/*
 * Shows a page in a WebView under a title bar, taking the title and address from the starting
 * intent's TITLE and URL extras; the back view finishes the activity.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.util.Constant;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView, and fitsSystemWindows pads the layout so
        // it starts below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_status_bar_color).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_webview);
        findViewById(R.id.back).setOnClickListener(view -> {
            this.finish();
        });
        String title = getIntent().getStringExtra(Constant.TITLE);
        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(title);
        String url = getIntent().getStringExtra(Constant.URL);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(url);
    }
}
