package com.tencent.app.ocr.ui;

import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoodListData;
import com.tencent.app.ocr.model.YKResult;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The same goods grid as DingzhiActivity, titled 精品黄金 and filled from getGoodsList().
 */
public class JinpinActivity extends DingzhiActivity {

    @Override
    protected String getScreenTitle() {
        return "精品黄金";
    }

    @Override
    protected Flowable<YKResult<YKGoodListData>> loadGoodsList() {
        return YKDataSource.getInstance().getGoodsList();
    }
}
