/*
 * Robolectric tests of the app's secondary screens, launched through the AppTestSupport helpers
 * and checked through view text, clicks and timed idling. The contact list stored by
 * PreferenceUtil is the shared state: the four list screens and the order screen's empty view all
 * read it, so each test stores it before the launch it affects. The other cases check the about
 * screen's version, the copy buttons' clipboard text and toast, and the title and URL extras of
 * the web screen.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.ui.AboutActivity;
import com.tencent.app.ocr.ui.ActiviesActivity;
import com.tencent.app.ocr.ui.ContactActivity;
import com.tencent.app.ocr.ui.FavListActivity;
import com.tencent.app.ocr.ui.InviteCodeActivity;
import com.tencent.app.ocr.ui.OrderActivity;
import com.tencent.app.ocr.ui.RedPackageActivity;
import com.tencent.app.ocr.ui.WebViewActivity;
import com.tencent.app.ocr.util.Constant;
import com.tencent.app.ocr.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTestSupport {

    /**
     * Every contact gets the same phone, and its address is the name plus a suffix, so "张三" gives
     * the address asserted below as "张三的地址".
     */
    private static ContactInfo contact(String name) {
        ContactInfo contact = new ContactInfo();
        contact.setName(name);
        contact.setPhone("13812345678");
        contact.setAddress(name + "的地址");
        return contact;
    }

    @Test
    public void contactListsShowSavedContactsAndDeleteThem() {
        // Screens and titles are paired by index, and all four screens read the same stored
        // contact list, so each shows the same two rows.
        List<Class<? extends Activity>> screens = Arrays.asList(FavListActivity.class, OrderActivity.class,
                RedPackageActivity.class, ActiviesActivity.class);
        List<String> titles = Arrays.asList("我的收藏", "购买记录", "我的红包", "活动");
        for (int i = 0; i < screens.size(); i++) {
            // The list is stored again on each pass because the delete in the previous pass left
            // only one contact stored.
            PreferenceUtil.setContactList(new ArrayList<>(Arrays.asList(contact("张三"), contact("李四"))));
            Activity screen = launch(screens.get(i));
            assertEquals(titles.get(i), text(screen, R.id.title));
            RecyclerView list = screen.findViewById(R.id.recyclerview);
            // Two children means both stored contacts were bound, in stored order.
            assertEquals(2, list.getChildCount());
            assertEquals("张三的地址", text(list.getChildAt(0), R.id.address));
            assertEquals("张三", text(list.getChildAt(0), R.id.name));
            assertEquals("13812345678", text(list.getChildAt(0), R.id.phone));
            list.getChildAt(0).findViewById(R.id.delete).performClick();
            // The delete is checked in storage first, before any relayout: the stored list must
            // now start with the second contact.
            assertEquals("李四", PreferenceUtil.getContactList().get(0).getName());
            // After a relayout and a short idle the first row already shows the remaining contact;
            // the child count is checked only after a further 1000 ms, when the list has settled
            // to one row.
            list.requestLayout();
            idleFor(100);
            assertEquals("李四", text(list.getChildAt(0), R.id.name));
            idleFor(1000);
            assertEquals(1, list.getChildCount());
            assertEquals("李四", text(list.getChildAt(0), R.id.name));
        }
    }

    @Test
    public void emptyViewFollowsTheAdapter() {
        // setup() runs create, start and resume; the test expects no stored contacts at this
        // point, so the empty view shows and the list is gone.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        View list = controller.get().findViewById(R.id.recyclerview);
        View empty = controller.get().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        PreferenceUtil.setContactList(new ArrayList<>(Arrays.asList(contact("张三"))));
        // Pausing and resuming makes the screen read the stored list again, and the test expects
        // the two views to swap once a contact exists.
        controller.pause().resume();
        idleFor(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        ((RecyclerView) list).getChildAt(0).findViewById(R.id.delete).performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals("V1.0.0", text(about, R.id.version));
    }

    @Test
    public void copyButtonsPutTheirTextOnTheClipboard() {
        // Screens and the text each copy button must copy are paired by index.
        List<Class<? extends Activity>> screens = Arrays.asList(ContactActivity.class, InviteCodeActivity.class);
        List<String> copied = Arrays.asList("HJSHKDJJHAS", "N92IM9S");
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = launch(screens.get(i));
            screen.findViewById(R.id.copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(copied.get(i), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The same toast text is expected from both screens.
            assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        // Title and URL travel as the Constant.TITLE and Constant.URL extras, the same keys
        // StartTest checks on the intent that the privacy link starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(Constant.TITLE, "用户协议");
        intent.putExtra(Constant.URL, "https://shop.example/agreement.html");
        WebViewActivity web = launch(intent);
        assertEquals("用户协议", text(web, R.id.title));
        // The WebView shadow records the last URL passed to loadUrl, so this shows the extra
        // reached the page unchanged.
        assertEquals("https://shop.example/agreement.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
