/*
 * Declares the server calls as a Retrofit interface, where each method is one POST to an absolute
 * URL. Methods marked @FormUrlEncoded send their @Field parameters as a form body. Each call
 * returns a cold Flowable of YKResult, decoded from JSON by the Gson converter that YKDataSource
 * installs.
 */
package com.tencent.app.ocr.datasource;

import com.tencent.app.ocr.model.YKGlobalPrice;
import com.tencent.app.ocr.model.YKGoldListData;
import com.tencent.app.ocr.model.YKGoldPrice;
import com.tencent.app.ocr.model.YKGoodListData;
import com.tencent.app.ocr.model.YKLoginData;
import com.tencent.app.ocr.model.YKNewsListData;
import com.tencent.app.ocr.model.YKResult;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YKHttpService {

    @FormUrlEncoded
    @POST("https://shop.example/api/Goods/goodsList")
    Flowable<YKResult<YKGoodListData>> getGoodsList(@Field("page") int page, @Field("get_all") int get_all, @Field("goods_type") String goods_type, @Field("rank_sort") String rank_sort, @Field("rank_type") String rank_type, @Field("use_points") String use_points, @Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("https://shop.example/api/Goods/goodsDetail")
    Flowable<YKResult<YKGoodListData>> getGoodsInfo(@Field("goods_id") String goodsID);

    @POST("https://shop.example/api/Index/newestGoldPrice")
    Flowable<YKResult<YKGoldPrice>> getGoldPrice();

    @POST("https://shop.example/api/user/priceInfo")
    Flowable<YKResult<YKGlobalPrice>> getGlobalPrice();

    @FormUrlEncoded
    @POST("https://shop.example/api/user/goldInfo")
    Flowable<YKResult<YKNewsListData>> getNewsList(@Field("page") int page, @Field("limit") int limit, @Field("type") int type);

    @FormUrlEncoded
    @POST("https://shop.example/api/user/goldDetail")
    Flowable<YKResult<YKGoodListData>> getNewsInfo(@Field("id") String postID);

    @FormUrlEncoded
    @POST("https://shop.example/api/Index/goldPriceList")
    Flowable<YKResult<YKGoldListData>> getGoldPriceList(@Field("period") int period);

    /**
     * Declared with the raw YKResult type, so callers get no typed data from it.
     */
    @FormUrlEncoded
    @POST("https://shop.example/api/Index/sendCode")
    Flowable<YKResult> sendSMS(@Field("mobile") String phone, @Field("type") int type);

    /**
     * The response is read into YKLoginData, which holds token_mobile.
     */
    @FormUrlEncoded
    @POST("https://shop.example/api/user/mobileLogin")
    Flowable<YKResult<YKLoginData>> loginByPhone(@Field("mobile") String phone, @Field("code") String code, @Field("came_from") String came_from);
}
