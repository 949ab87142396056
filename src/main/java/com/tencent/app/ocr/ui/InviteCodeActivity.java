/*
 * Shows an invite code screen whose copy button puts a fixed code on the clipboard as plain text
 * and confirms with a short toast. onCopyClick is public and takes a View, the form a layout
 * onClick attribute calls.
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

public class InviteCodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_invite_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("邀请码");
    }

    public void onCopyClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; a paste inserts just the text part.
        ClipData clip = ClipData.newPlainText("Label", "N92IM9S");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }
}
