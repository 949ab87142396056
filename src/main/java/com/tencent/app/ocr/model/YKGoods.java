/*
 * Read-only goods record: there are only getters, and every field, prices and weights included, is
 * a String. Callers that compute with a price must parse it and handle bad text. Extra pictures
 * come as a list of YKGoodsImage next to original_img.
 */
package com.tencent.app.ocr.model;

import java.util.List;

/**
 * A goods item of the list and detail answers. Picture paths are relative to the shop host.
 */
public class YKGoods {
    private String goods_id;
    private String goods_name;
    private String price;
    private String original_img;
    private String gold_price;
    private String gold_weight;
    private String process_price;
    private List<YKGoodsImage> goods_images;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getGold_price() {
        return gold_price;
    }

    public String getGold_weight() {
        return gold_weight;
    }

    public String getProcess_price() {
        return process_price;
    }

    public List<YKGoodsImage> getGoods_images() {
        return goods_images;
    }
}
