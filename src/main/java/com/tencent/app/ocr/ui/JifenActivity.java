package com.tencent.app.ocr.ui;

import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoodListData;
import com.tencent.app.ocr.model.YKResult;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The same goods grid as DingzhiActivity, titled 积分商城 and filled from getJifenGoodsList().
 */
public class JifenActivity extends DingzhiActivity {

    @Override
    protected String getScreenTitle() {
        return "积分商城";
    }

    @Override
    protected Flowable<YKResult<YKGoodListData>> loadGoodsList() {
        return YKDataSource.getInstance().getJifenGoodsList();
    }
}
