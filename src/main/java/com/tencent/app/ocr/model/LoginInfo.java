/*
 * Mutable holder of a registered account. Login compares username and password by exact string
 * equality against each saved entry, then copies username, phone and token into a UserInfo,
 * leaving the password behind. Nothing here checks fields for null.
 */
package com.tencent.app.ocr.model;

/**
 * An account made at registration, kept in PreferenceUtil's login list.
 */
public class LoginInfo {
    private String username;
    private String password;
    private String phone;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
