/*
 * Checks the trade and news tabs, the class list and the article screen against the articles and
 * prices the ShopServer serves. Each screen loads over the network, so every test first awaits the
 * views it reads, then clicks an item and uses follow to open and inspect the started
 * NewsInfoActivity. The class list test also stops the server to see the empty view, then restarts
 * it for the rest of the class.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.app.ocr.ui.ClassesActivity;
import com.tencent.app.ocr.ui.MainActivity;
import com.tencent.app.ocr.ui.NewsInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsTest extends AppTestSupport {

    private static MainActivity openTab(int tab) {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(tab).performClick();
        // Runs the posted fragment commit so the tab's views exist.
        idleFor(0);
        return main;
    }

    @Test
    public void tradeTabShowsHeadlinesPriceAndOpensArticleAndClass() {
        MainActivity main = openTab(R.id.tab_trade);
        // Headlines and price arrive from separate requests, so the wait covers both.
        await(() -> text(main, R.id.tradeClass02).length() > 0 && text(main, R.id.gold_price).length() > 0);
        assertEquals("黄金课堂：如何看懂金价走势", text(main, R.id.tradeClass01));
        assertEquals("黄金课堂：足金与千足金的区别", text(main, R.id.tradeClass02));
        assertEquals("568.0", text(main, R.id.gold_price));

        main.findViewById(R.id.tradeClass01).performClick();
        NewsInfoActivity article = follow(main, NewsInfoActivity.class);
        assertEquals("黄金资讯", text(article, R.id.title));
        assertEquals("黄金课堂：如何看懂金价走势", text(article, R.id.newsTitle));
        Spanned content = (Spanned) ((TextView) article.findViewById(R.id.content)).getText();
        assertEquals("金价走势受美元、利率和避险情绪影响。", content.toString().trim());
        // Exactly one StyleSpan means the body is displayed as styled text rather than plain text.
        assertEquals(1, content.getSpans(0, content.length(), StyleSpan.class).length);

        main.findViewById(R.id.classes).performClick();
        follow(main, ClassesActivity.class);
    }

    @Test
    public void classListShowsNewsOpensArticleAndIsEmptyWithoutServer() throws Exception {
        ClassesActivity classes = launch(ClassesActivity.class);
        RecyclerView list = classes.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 3);
        assertEquals("黄金课堂", text(classes, R.id.title));
        assertEquals(View.GONE, classes.findViewById(R.id.emptyView).getVisibility());
        assertEquals("国际金价连续三日上涨", text(list.getChildAt(0), R.id.title));
        // The expectation uses the JVM's default time zone with this pattern, so it matches a
        // screen that does the same in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765940400000L)),
                text(list.getChildAt(0), R.id.publishTime));
        list.getChildAt(2).performClick();
        assertEquals("央行黄金储备再度增加", text(follow(classes, NewsInfoActivity.class), R.id.newsTitle));

        // With the server stopped the load fails; settle gives that a second before the empty
        // state is checked.
        server.stop();
        try {
            ClassesActivity empty = launch(ClassesActivity.class);
            settle();
            assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());
            assertEquals(View.GONE, empty.findViewById(R.id.recyclerview).getVisibility());
        } finally {
            // Restarts in finally so later tests in this class still have a server even if an
            // assertion failed.
            startServer();
        }
    }

    @Test
    public void newsTabShowsPricesWithChangeAndOpensNews() {
        MainActivity main = openTab(R.id.tab_news);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 3 && text(main, R.id.shop_price).length() > 0);
        assertEquals("552.36", text(main, R.id.global_price));
        assertEquals("-2.32", text(main, R.id.global_price_rate));
        assertEquals("-0.42%", text(main, R.id.global_price_range));
        // A falling change is expected without a plus sign and in #488D35, a rising one with a
        // leading plus and in #CD5A5A.
        assertEquals(Color.parseColor("#488D35"), ((TextView) main.findViewById(R.id.global_price_range)).getCurrentTextColor());
        assertEquals("568.0", text(main, R.id.shop_price));
        assertEquals("1.48", text(main, R.id.shop_price_rate));
        assertEquals("+0.26%", text(main, R.id.shop_price_range));
        assertEquals(Color.parseColor("#CD5A5A"), ((TextView) main.findViewById(R.id.shop_price_range)).getCurrentTextColor());
        list.getChildAt(1).performClick();
        assertEquals("年末黄金饰品消费升温", text(follow(main, NewsInfoActivity.class), R.id.newsTitle));
    }
}
