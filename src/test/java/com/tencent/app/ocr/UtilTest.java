/*
 * Tests for PreferenceUtil's three stored lists and for Constant.isMobile. Each list is read
 * before it is saved, after a one-element save and after an empty save, with the stored keys also
 * checked directly in the preferences file.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.model.LoginInfo;
import com.tencent.app.ocr.util.Constant;
import com.tencent.app.ocr.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void emptyListsRemoveTheirKeyAndOnlyFavouritesReadBackEmpty() {
        // The test expects PreferenceUtil's keys in this preferences file, so it can check them
        // directly.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        // Before anything is saved, favourites read back as an empty list, while contacts and
        // logins read back as null.
        assertTrue(PreferenceUtil.getFavList().isEmpty());
        assertNull(PreferenceUtil.getContactList());
        assertNull(PreferenceUtil.getLoginInfoList());

        PreferenceUtil.setFavList(Collections.singletonList("101"));
        PreferenceUtil.setContactList(Collections.singletonList(new ContactInfo()));
        PreferenceUtil.setLoginInfoList(Collections.singletonList(new LoginInfo()));
        assertEquals(Collections.singletonList("101"), PreferenceUtil.getFavList());
        assertEquals(1, PreferenceUtil.getContactList().size());
        assertEquals(1, PreferenceUtil.getLoginInfoList().size());

        // Saving an empty list removes the key, so each read falls back to what it gave before
        // anything was saved.
        PreferenceUtil.setFavList(new ArrayList<>());
        PreferenceUtil.setContactList(new ArrayList<>());
        PreferenceUtil.setLoginInfoList(new ArrayList<>());
        assertFalse(preferences.contains("FavList"));
        assertFalse(preferences.contains("contactList"));
        assertFalse(preferences.contains("loginList"));
        assertTrue(PreferenceUtil.getFavList().isEmpty());
        assertNull(PreferenceUtil.getContactList());
        assertNull(PreferenceUtil.getLoginInfoList());
    }

    @Test
    public void isMobileTakesElevenDigitsWithAKnownPrefixOnly() {
        // Eleven digits with prefix 138 or 199 pass; ten digits, prefix 120, a +86 country code or
        // a trailing letter fail.
        assertTrue(Constant.isMobile("13812345678"));
        assertTrue(Constant.isMobile("19912345678"));
        assertFalse(Constant.isMobile("1381234567"));
        assertFalse(Constant.isMobile("12012345678"));
        assertFalse(Constant.isMobile("+8613812345678"));
        assertFalse(Constant.isMobile("1381234567a"));
    }
}
