/*
 * Login payload holding the token_mobile string from the mobileLogin response.
 */
package com.tencent.app.ocr.model;

public class YKLoginData {
    private String token_mobile;

    public String getToken_mobile() {
        return token_mobile;
    }

    public void setToken_mobile(String token_mobile) {
        this.token_mobile = token_mobile;
    }
}
