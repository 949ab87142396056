package com.tencent.app.ocr.model;

/**
 * A gold price per gram and its change in percent.
 */
public class YKGoldPrice {
    private float price;
    private float range;

    public float getPrice() {
        return price;
    }

    public float getRange() {
        return range;
    }
}
