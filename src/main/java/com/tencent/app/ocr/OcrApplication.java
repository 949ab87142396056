package com.tencent.app.ocr;

import android.app.Application;

import com.tencent.app.ocr.util.AppUtil;
import com.tencent.app.ocr.util.PreferenceUtil;

/**
 * Sets up the static helpers before any screen runs. YKDataSource reads AppUtil.APP_DOMAIN when
 * it loads, so AppUtil.init must come first.
 */
public class OcrApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.init(this);
        PreferenceUtil.init(this);
    }
}
