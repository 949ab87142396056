/*
 * Pairs two YKGoldPrice values, the global price and the shop price, as the payload of
 * getGlobalPrice. Field names match the JSON keys directly.
 */
package com.tencent.app.ocr.model;

public class YKGlobalPrice {
    private YKGoldPrice global_price;
    private YKGoldPrice shop_price;

    public YKGoldPrice getGlobal_price() {
        return global_price;
    }

    public void setGlobal_price(YKGoldPrice global_price) {
        this.global_price = global_price;
    }

    public YKGoldPrice getShop_price() {
        return shop_price;
    }

    public void setShop_price(YKGoldPrice shop_price) {
        this.shop_price = shop_price;
    }
}
