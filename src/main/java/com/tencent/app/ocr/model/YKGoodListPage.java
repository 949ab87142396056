/*
 * One page of goods; the items sit under the data field.
 */
package com.tencent.app.ocr.model;

import java.util.List;

public class YKGoodListPage {
    private List<YKGoods> data;

    public List<YKGoods> getData() {
        return data;
    }
}
