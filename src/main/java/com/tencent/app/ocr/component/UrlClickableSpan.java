/*
 * Makes a span of text act as a link. Its draw state keeps the default link look but takes the
 * fixed colour, and a click builds an intent for WebViewActivity carrying the title and URL as
 * extras, started from the clicked view's context.
 */
package com.tencent.app.ocr.component;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.app.ocr.ui.WebViewActivity;
import com.tencent.app.ocr.util.Constant;

/**
 * A link drawn in the given colour; a click opens the page in WebViewActivity under the given
 * title.
 */
public class UrlClickableSpan extends ClickableSpan {

    private final String mName;
    private final String mUrl;
    private final int mColor;

    public UrlClickableSpan(String name, String url, int color) {
        mName = name;
        mUrl = url;
        mColor = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
        intent.putExtra(Constant.TITLE, mName);
        intent.putExtra(Constant.URL, mUrl);
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super keeps the underline; the fixed colour then overrides the link colour it set.
        super.updateDrawState(ds);
        ds.setColor(mColor);
    }
}
