/*
 * One page of news articles, held under the data field.
 */
package com.tencent.app.ocr.model;

import java.util.List;

public class YKNewsListPage {
    private List<YKNews> data;

    public List<YKNews> getData() {
        return data;
    }
}
