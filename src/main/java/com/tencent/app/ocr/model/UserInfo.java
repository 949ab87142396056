package com.tencent.app.ocr.model;

/**
 * The logged-in user: what login keeps of the LoginInfo that matched.
 */
public class UserInfo {
    private String username;
    private String phone;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
