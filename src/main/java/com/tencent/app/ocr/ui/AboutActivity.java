/*
 * Shows a static about screen. It styles the status bar, gives a back button that finishes the
 * activity, and shows a fixed title and the app version.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.util.AppUtil;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_about);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        titleView.setText("关于我们");
        TextView versionView = findViewById(R.id.version);
        // The version name gets a "V" prefix, so 1.2.0 is shown as V1.2.0.
        versionView.setText("V" + AppUtil.getVersionName());
    }

}
