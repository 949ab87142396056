/*
 * Startup screen that gates entry on privacy consent. If consent was stored earlier, MainActivity
 * opens after 600 ms. Otherwise a non-cancelable dialog shows the protection text, with every
 * occurrence of the agreement and policy keywords turned into clickable links. Disagreeing ends
 * the process. Agreeing stores the flag, initialises the upgrade-check and analytics SDKs, and
 * then opens MainActivity once at least 600 ms have passed since onCreate.
 */
package com.tencent.app.ocr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.component.UrlClickableSpan;
import com.tencent.app.ocr.util.PreferenceUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so the 600 ms minimum counts from the moment the screen appeared, including
     * any time spent in the dialog.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_splash);

        startTime = System.currentTimeMillis();
        if (PreferenceUtil.isAgree()) {
            delayGotoMain(600);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Waits only for whatever part of smallest has not yet passed. For example, if 250 ms have
     * elapsed since time, it waits 350 ms; if 900 ms have elapsed, it opens main at once. Exactly
     * 600 ms posts with a zero delay.
     */
    private void delay(long time, long smallest) {
        long costTime = System.currentTimeMillis() - time;
        if (costTime > smallest) {
            gotoMain();
        } else {
            delayGotoMain(smallest - costTime);
        }
    }

    private void delayGotoMain(long delayTime) {
        // Posting to the decor view runs gotoMain on the main thread after the delay.
        getWindow().getDecorView().postDelayed(() -> gotoMain(), delayTime);
    }

    private void gotoMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    private void showPrivacyDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        TextView privacy = view.findViewById(R.id.privacy);
        String protection = getString(R.string.protection);
        SpannableStringBuilder ssb = new SpannableStringBuilder(protection);
        int color = ContextCompat.getColor(this, R.color.bg_blue);
        {
            String keyword = getString(R.string.user_agreement_t);
            int index = -1, start = 0;
            String name = getString(R.string.user_agreement);
            String url = getString(R.string.agreement_url);
            // start moves past each match, so matches never overlap and the loop ends when indexOf
            // returns -1. The indices from protection apply unchanged to ssb because ssb was built
            // from the same text.
            while ((index = protection.indexOf(keyword, start)) > -1) {
                start = index + keyword.length();
                ssb.setSpan(new UrlClickableSpan(name, url, color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        {
            String keyword = getString(R.string.privacy_policy_t);
            int index = -1, start = 0;
            String name = getString(R.string.privacy_policy);
            String url = getString(R.string.privacy_url);
            while ((index = protection.indexOf(keyword, start)) > -1) {
                start = index + keyword.length();
                ssb.setSpan(new UrlClickableSpan(name, url, color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        privacy.setText(ssb);
        // Clickable spans react to taps only when LinkMovementMethod is set on the TextView.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());

        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        // Together with setCancelable(false), this stops the dialog from closing by an outside
        // touch or the back key, so one of its two buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            dialog.dismiss();
            System.exit(0);
        });
        view.findViewById(R.id.agress).setOnClickListener(v -> {
            dialog.dismiss();
            // The flag is stored first, so the next launch takes the 600 ms path in onCreate and
            // skips the dialog.
            PreferenceUtil.setAgree(true);

            // The SDKs are initialised here, only after the user agrees.
            Beta.autoCheckUpgrade = true;
            Bugly.init(this, getString(R.string.bugly_appid), false);
            UMConfigure.init(getApplication(), getString(R.string.umeng_appkey), PreferenceUtil.getChannel(), 0, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            // Usually more than 600 ms have passed while the dialog was open, so MainActivity
            // opens at once.
            delay(startTime, 600);
        });
    }

    @Override
    public void onBackPressed() {

    }
}
