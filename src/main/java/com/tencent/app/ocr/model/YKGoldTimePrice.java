package com.tencent.app.ocr.model;

/**
 * One point of the gold price series.
 */
public class YKGoldTimePrice {
    private String time;
    private float price;

    public float getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return time + " " + price;
    }
}
