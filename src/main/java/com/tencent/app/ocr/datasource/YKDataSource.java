/*
 * Wraps one Retrofit-built YKHttpService behind a shared instance and offers one method per server
 * call, each returning a Flowable of a YKResult wrapper. The constructor builds the HTTP stack
 * once. The public methods only fill in fixed form values, so callers pass at most a phone, a code
 * or a goods id. Retrofit's Flowables are cold, so nothing is sent until a caller subscribes, and
 * the caller also chooses the threads.
 */
package com.tencent.app.ocr.datasource;

import com.tencent.app.ocr.model.YKGlobalPrice;
import com.tencent.app.ocr.model.YKGoldListData;
import com.tencent.app.ocr.model.YKGoldPrice;
import com.tencent.app.ocr.model.YKGoodListData;
import com.tencent.app.ocr.model.YKLoginData;
import com.tencent.app.ocr.model.YKNewsListData;
import com.tencent.app.ocr.model.YKResult;
import com.tencent.app.ocr.util.AppUtil;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class YKDataSource {

    /**
     * Created eagerly when the class loads. The constructor is still public, so other code can
     * build separate instances, each with its own client.
     */
    private static final YKDataSource sInstance = new YKDataSource();
    private YKHttpService httpService;

    /**
     * Each endpoint in YKHttpService carries an absolute URL, which Retrofit uses instead of the
     * base URL. Retrofit still rejects a base URL that is malformed or does not end in '/'.
     */
    public YKDataSource() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        httpService = new Retrofit.Builder()
                .baseUrl(AppUtil.APP_DOMAIN)
                .client(builder.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YKHttpService.class);
    }

    public static YKDataSource getInstance() {
        return sInstance;
    }

    /**
     * Requests page 1 with get_all 1, goods_type "2", ascending rank_sort, rank_type "1" and
     * use_points "0". The null category_id is left out of the form body.
     */
    public Flowable<YKResult<YKGoodListData>> getGoodsList() {
        return httpService.getGoodsList(1, 1, "2", "asc", "1", "0", null);
    }

    /**
     * Same request as getGoodsList, except goods_type is "1" and use_points is omitted.
     */
    public Flowable<YKResult<YKGoodListData>> getPreGoodsList() {
        return httpService.getGoodsList(1, 1, "1", "asc", "1", null, null);
    }

    /**
     * Sorts descending and filters only by category_id "34"; goods_type, rank_type and use_points
     * are omitted.
     */
    public Flowable<YKResult<YKGoodListData>> getJifenGoodsList() {
        return httpService.getGoodsList(1, 1, null, "desc", null, null, "34");
    }

    public Flowable<YKResult<YKGoodListData>> getGoodsInfo(String goodsID) {
        return httpService.getGoodsInfo(goodsID);
    }

    public Flowable<YKResult<YKGoldPrice>> getGoldPrice() {
        return httpService.getGoldPrice();
    }

    public Flowable<YKResult<YKGlobalPrice>> getGlobalPrice() {
        return httpService.getGlobalPrice();
    }

    /**
     * Requests page 1, limit 10, type 1. getTradeClass uses the same endpoint with limit 2 and
     * type 2.
     */
    public Flowable<YKResult<YKNewsListData>> getNewsList() {
        return httpService.getNewsList(1, 10, 1);
    }

    public Flowable<YKResult<YKNewsListData>> getTradeClass() {
        return httpService.getNewsList(1, 2, 2);
    }

    public Flowable<YKResult<YKGoldListData>> getGoldPriceList() {
        return httpService.getGoldPriceList(1);
    }

    /**
     * Sends the phone with type fixed at 17.
     */
    public Flowable<YKResult> sendSMS(String phone) {
        return httpService.sendSMS(phone, 17);
    }

    /**
     * came_from is always sent as "app".
     */
    public Flowable<YKResult<YKLoginData>> loginByPhone(String phone, String code) {
        return httpService.loginByPhone(phone, code, "app");
    }
}
