/*
 * Shows a customer-service screen with a back button and a fixed title. onCopyClick takes a View
 * and returns void, the shape an android:onClick attribute needs. It copies a fixed text to the
 * clipboard and confirms with a toast.
 */
package com.tencent.app.ocr.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;

public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_contact);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        titleView.setText("联系客服");
    }

    public void onCopyClick(View view) {
        // setPrimaryClip below replaces whatever the clipboard held before.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only a label for the clip; the second is the text that gets
        // pasted.
        ClipData clipData = ClipData.newPlainText("Label","HJSHKDJJHAS");
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }
}
