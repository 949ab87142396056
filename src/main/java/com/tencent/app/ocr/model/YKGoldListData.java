/*
 * JSON body wrapping the gold price series under gold_list.
 */
package com.tencent.app.ocr.model;

import java.util.List;

public class YKGoldListData {
    private List<YKGoldTimePrice> gold_list;

    public List<YKGoldTimePrice> getGold_list() {
        return gold_list;
    }
}
