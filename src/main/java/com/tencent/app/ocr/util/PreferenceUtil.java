/*
 * Stores app flags and Gson-encoded account data in one private preferences file. init must run
 * before any other method, because each one uses the static preferences field that init sets.
 * Every write goes through commit(), which saves synchronously on the calling thread; its success
 * result is not checked. The list and user getters return null when nothing is stored, except
 * getFavList, which returns an empty list.
 */
package com.tencent.app.ocr.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.model.LoginInfo;
import com.tencent.app.ocr.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtil {

    private static Context sContext;
    private static SharedPreferences preferences;

    public static void init(Context context) {
        sContext = context;
        // All keys live in the file myPreferences, which MODE_PRIVATE limits to this app's user
        // id.
        preferences = sContext.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) has been stored.
        return preferences.getBoolean("isFirstLaunch", true);
    }

    public static void setFirstLaunch(boolean bool){
        preferences.edit().putBoolean("isFirstLaunch", bool).commit();
    }

    public static boolean isAgree() {
        return preferences.getBoolean("isAgree", false);
    }

    public static void setAgree(boolean bool){
        preferences.edit().putBoolean("isAgree", bool).commit();
    }

    public static String getChannel() {
        return preferences.getString("channel", null);
    }

    public static void setChannel(String channel){
        preferences.edit().putString("channel", channel).commit();
    }

    public static void logout() {
        // Clears user info, contacts and favourites; the saved login list, agreement flag,
        // first-launch flag and channel stay.
        preferences.edit().remove("userInfo").remove("contactList").remove("FavList").commit();
    }
    public static void setUserInfo(UserInfo userInfo) {
        // Storing null removes the key, so getUserInfo then returns null.
        if (userInfo == null){
            preferences.edit().remove("userInfo").commit();
        }else{
            String userInfoJSON = new Gson().toJson(userInfo);
            preferences.edit().putString("userInfo", userInfoJSON).commit();
        }
    }

    public static UserInfo getUserInfo() {
        String userInfoJSON = preferences.getString("userInfo", null);
        if (!TextUtils.isEmpty(userInfoJSON)) {
            return new Gson().fromJson(userInfoJSON, UserInfo.class);
        }else{
            return null;
        }
    }

    public static List<ContactInfo> getContactList() {
        String contactListJSON = preferences.getString("contactList", null);
        if (!TextUtils.isEmpty(contactListJSON)) {
            // The TypeToken subclass keeps the element type, so Gson builds ContactInfo objects
            // rather than generic maps.
            return new Gson().fromJson(contactListJSON, new TypeToken<List<ContactInfo>>() {
            }.getType());
        }else{
            return null;
        }
    }

    public static void setContactList(List<ContactInfo> contactInfoList) {
        // An empty list is removed rather than stored, so saving an empty list reads back as null.
        if (contactInfoList == null || contactInfoList.isEmpty()){
            preferences.edit().remove("contactList").commit();
        }else{
            String contactListJSON = new Gson().toJson(contactInfoList);
            preferences.edit().putString("contactList", contactListJSON).commit();
        }
    }

    public static List<String> getFavList() {
        String favListJSON = preferences.getString("FavList", null);
        if (!TextUtils.isEmpty(favListJSON)) {
            return new Gson().fromJson(favListJSON, new TypeToken<List<String>>() {
            }.getType());
        }else{
            // Unlike the other list getters, a missing value gives a new empty list, so callers
            // can add to it directly.
            return new ArrayList<>();
        }
    }

    public static void setFavList(List<String> favList) {
        if (favList == null || favList.isEmpty()){
            preferences.edit().remove("FavList").commit();
        }else{
            String favListJSON = new Gson().toJson(favList);
            preferences.edit().putString("FavList", favListJSON).commit();
        }
    }

    public static List<LoginInfo> getLoginInfoList() {
        // The loginList key is not removed by logout.
        String loginInfoListJSON = preferences.getString("loginList", null);
        if (!TextUtils.isEmpty(loginInfoListJSON)) {
            return new Gson().fromJson(loginInfoListJSON, new TypeToken<List<LoginInfo>>() {
            }.getType());
        }else{
            return null;
        }
    }

    public static void setLoginInfoList(List<LoginInfo> loginInfoList) {
        if (loginInfoList == null || loginInfoList.isEmpty()){
            preferences.edit().remove("loginList").commit();
        }else{
            String loginInfoListJson = new Gson().toJson(loginInfoList);
            preferences.edit().putString("loginList", loginInfoListJson).commit();
        }
    }
}
