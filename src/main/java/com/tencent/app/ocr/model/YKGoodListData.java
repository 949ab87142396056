/*
 * Payload shared by the goods-list and goods-detail calls. @SerializedName maps the JSON keys
 * goods_list and goods_detail to these fields, and a key missing from the JSON leaves its field
 * null.
 */
package com.tencent.app.ocr.model;

import com.google.gson.annotations.SerializedName;

public class YKGoodListData {
    @SerializedName("goods_list")
    private YKGoodListPage goodsListPage;
    @SerializedName("goods_detail")
    private YKGoods goodsDetail;

    public YKGoodListPage getGoodsListPage() {
        return goodsListPage;
    }

    public void setGoodsListPage(YKGoodListPage goodsListPage) {
        this.goodsListPage = goodsListPage;
    }

    public YKGoods getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(YKGoods goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
