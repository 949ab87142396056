/*
 * Shows one news item passed in by NewsFragment: its title as plain text and its content rendered
 * as HTML by HtmlTextView.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.model.YKNews;
import com.tencent.app.ocr.util.Constant;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_status_bar_color).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_news_info);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("黄金资讯");

        // Expects a YKNews stored under Constant.PARAM_NEWS with a Parcelable extra. Without it,
        // data is null and the next line throws.
        YKNews data = getIntent().getParcelableExtra(Constant.PARAM_NEWS);
        ((TextView) findViewById(R.id.newsTitle)).setText(data.getTitle());
        ((HtmlTextView) findViewById(R.id.content)).setHtml(data.getContent());
    }
}
