/*
 * Holds shared constants: MIME types, intent actions, channel and app names, task type codes,
 * intent extra keys, account event codes and a mobile number check. The same constant serves both
 * the writing and the reading side of a key. For example, TradeFragment uses PARAM_NEWS to pass a
 * news item, and WebViewActivity reads its extras with TITLE and URL.
 */
package com.tencent.app.ocr.util;

import java.util.regex.Pattern;

public class Constant {
    public static final String MIME_TYPE_PDF = "application/pdf";
    public static final String MIME_TYPE_TXT = "text/plain";
    public static final String MIME_TYPE_JPG = "image/jpeg";
    public static final String MIME_TYPE_WORD = "application/msword";

    /**
     * Matches a whole 11-digit number: a 3-digit prefix from the listed ranges (130-139, 145, 147,
     * 149, 150-153, 155-159, 165, 166, 170-178, 180-189, 191, 195, 198, 199) followed by exactly
     * eight digits. Prefixes such as 154 and 179 do not match.
     */
    public static final String REGEX_MOBILE = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[56])|(17[0-8])|(18[0-9])|(19[1589]))\\d{8}$";

    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    public static boolean isMobile(String mobNum) {
        // The pattern is compiled again on each call. Case-insensitivity has no effect because
        // only digits match, and a null argument throws from matcher.
        return Pattern.compile(REGEX_MOBILE, Pattern.CASE_INSENSITIVE).matcher(mobNum).matches();
    }

    public static final String ACTION_WX_PAY = "ACTION_WX_PAY";

    public static final String YKDOMAIN = "http://shop.example";

    public static final String ACTION_WX_LOGIN = "ACTION_WX_LOGIN";
    public static final String CHANNEL_ORIGIN = "origin";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_GOOGLEPLAY = "googleplay";
    public static final String APP_SHITONG = "com.shitong.app.ocr";

    public static final String TYPE_PIC_TRANS = "pictrans";
    public static final String TYPE_IDCARD = "idcard";
    public static final String TYPE_BANKCARD = "bankcard";
    public static final String TYPE_FORM = "form";
    public static final String TYPE_TRANSLATE = "translate";
    public static final String TYPE_DOC = "doc_analysis_office";
    public static final String TYPE_COMPRESS = "compress";
    public static final String TYPE_ACCURATE = "accurate";
    public static final String TYPE_HANDWRITING = "handwriting";
    public static final String TYPE_PDF_TO_WORD = "pdf_to_word";

    public static final String TYPE_BUSINESS_LICENSE = "business_license";//营业执照
    public static final String TYPE_HOUSEHOLD = "household";//户口本
    public static final String TYPE_BIYEZHENG = "biyezheng";//毕业证
    public static final String TYPE_XUEWEIZHENG = "xueweizheng";//学位证
    public static final String TYPE_DOC_SCAN = "doc_scan";//文档扫描

    /**
     * Intent extra keys; the sender and the receiver must use the same constant for a value to
     * arrive.
     */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TO = "to";

    public static final String EVENT_MOBILE_LOGIN = "mobilelogin"; // 手机登录
    public static final String EVENT_REGISTER = "register"; // 注册
    public static final String EVENT_CHANGE_MOBILE = "changemobile"; // 修改手机号
    public static final String EVENT_CHANGE_PASSWORD = "changepwd"; // 修改密码

    public static final String PARAM_NEWS = "news";
    public static final String PARAM_GOODS_ID = "goods_id";

    public static final String TITLE = "title";
    public static final String URL = "url";

    public static final int VIP_LIFELONG = -1;//终身会员

    public static final String CHANNEL = "CHANNEL";
}
