/*
 * One extra goods picture, holding only its relative image path.
 */
package com.tencent.app.ocr.model;

public class YKGoodsImage {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
