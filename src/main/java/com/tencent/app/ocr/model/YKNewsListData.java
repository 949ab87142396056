/*
 * News payload wrapping one YKNewsListPage under the JSON key info.
 */
package com.tencent.app.ocr.model;

public class YKNewsListData {
    private YKNewsListPage info;

    public YKNewsListPage getInfo() {
        return info;
    }

    public void setInfo(YKNewsListPage info) {
        this.info = info;
    }
}
