/*
 * Robolectric tests of app start and of the main screen's navigation. The launcher intent must
 * open SplashActivity, which shows a consent dialog on first launch; its privacy link starts
 * WebViewActivity, and agreeing stores consent, initialises Bugly and UMConfigure and moves on to
 * MainActivity after a delay. A second launch in the same test finds consent stored, shows no
 * dialog and moves on after between 500 and 600 ms. The other tests click each main tab and each
 * entry of the mine tab and check the fragment or screen that each one opens.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.app.ocr.component.UrlClickableSpan;
import com.tencent.app.ocr.ui.AboutActivity;
import com.tencent.app.ocr.ui.ActiviesActivity;
import com.tencent.app.ocr.ui.AddressActivity;
import com.tencent.app.ocr.ui.ContactActivity;
import com.tencent.app.ocr.ui.FavListActivity;
import com.tencent.app.ocr.ui.HomeFragment;
import com.tencent.app.ocr.ui.InviteCodeActivity;
import com.tencent.app.ocr.ui.LoginActivity;
import com.tencent.app.ocr.ui.MainActivity;
import com.tencent.app.ocr.ui.MineFragment;
import com.tencent.app.ocr.ui.NewsFragment;
import com.tencent.app.ocr.ui.OrderActivity;
import com.tencent.app.ocr.ui.RedPackageActivity;
import com.tencent.app.ocr.ui.SplashActivity;
import com.tencent.app.ocr.ui.TradeFragment;
import com.tencent.app.ocr.ui.WebViewActivity;
import com.tencent.app.ocr.util.Constant;
import com.tencent.app.ocr.util.PreferenceUtil;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestSupport {

    /**
     * Uses the package's launch intent, so the test also checks which activity the manifest marks
     * as the launcher.
     */
    private static Activity launchApp() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void consentOnFirstLaunchThenStraightOn() {
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView privacy = dialog.findViewById(R.id.privacy);
        Spanned text = (Spanned) privacy.getText();
        // Finds the first character of 《隐私政策》 and clicks the UrlClickableSpan that covers it, as a
        // tap on the link would.
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at + 1, UrlClickableSpan.class)[0].onClick(privacy);
        // The link must start WebViewActivity with the privacy title and the privacy_url string
        // resource as extras.
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra(Constant.TITLE));
        assertEquals(splash.getString(R.string.privacy_url), web.getStringExtra(Constant.URL));

        // Agreeing must store consent and initialise both SDKs at once, before the delayed move
        // on.
        dialog.findViewById(R.id.agress).performClick();
        assertTrue(PreferenceUtil.isAgree());
        assertNotNull(Bugly.applicationContext);
        assertTrue(UMConfigure.getInitStatus());
        // The 600 ms idle lets the delayed start of MainActivity run, after which the splash is
        // finishing.
        idleFor(600);
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // The dialog count before the second launch; an unchanged count afterwards means no
        // consent dialog was shown again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = launchApp();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Even with consent stored the splash waits: nothing has started at 500 ms, and
        // MainActivity has started by 600 ms.
        idleFor(500);
        assertNull(shadowOf(again).getNextStartedActivity());
        idleFor(100);
        follow(again, MainActivity.class);
    }

    @Test
    public void mainTabsShowTheirFragments() {
        MainActivity main = launch(MainActivity.class);
        // Tabs and fragments are paired by index.
        int[] tabs = {R.id.tab_home, R.id.tab_trade, R.id.tab_news, R.id.tab_mine};
        Class<?>[] fragments = {HomeFragment.class, TradeFragment.class, NewsFragment.class, MineFragment.class};
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // Tabs are clicked from last to first, so every click changes the selection, including the
        // click on home, which starts selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idleFor(0);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(fragments[i], shown.getClass());
            // Each label is two characters of this string at i * 2; for i = 2 that is substring(4,
            // 6), "资讯".
            assertEquals("首页交易资讯我的".substring(i * 2, i * 2 + 2), text(main, tabs[i]));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void mineTabOpensEachScreen() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        idleFor(0);
        // With no stored user, the name field shows the login prompt and the logout entry is
        // hidden.
        assertEquals("登录/注册", text(main, R.id.userName));
        assertFalse(main.findViewById(R.id.logout).isShown());
        // Entries and screens are paired by index, and all clicks go through the same main
        // activity, which stays on the mine tab.
        int[] entries = {R.id.userName, R.id.address, R.id.favList, R.id.order, R.id.redPackage,
                R.id.activies, R.id.inviteCode, R.id.contact, R.id.about};
        Class<?>[] screens = {LoginActivity.class, AddressActivity.class, FavListActivity.class, OrderActivity.class,
                RedPackageActivity.class, ActiviesActivity.class, InviteCodeActivity.class, ContactActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            follow(main, screens[i].asSubclass(Activity.class));
        }
    }
}
