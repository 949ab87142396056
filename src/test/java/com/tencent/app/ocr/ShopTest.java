/*
 * Robolectric tests of the shop flows: the home grid and its entry screens, the goods detail, the
 * buy flow and the gold recycling calculator. Goods arrive asynchronously, so cells and the detail
 * checks first wait with await before reading views. cells turns a grid into "name price" strings
 * for comparison, and openGoods opens the detail screen for one goods id. The buy test builds its
 * state step by step in PreferenceUtil: no user, then a user without an address, then both, and it
 * expects a different result at each step.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.model.UserInfo;
import com.tencent.app.ocr.ui.AddressActivity;
import com.tencent.app.ocr.ui.DingzhiActivity;
import com.tencent.app.ocr.ui.GoodsInfoActivity;
import com.tencent.app.ocr.ui.HuishouActivity;
import com.tencent.app.ocr.ui.JifenActivity;
import com.tencent.app.ocr.ui.JinpinActivity;
import com.tencent.app.ocr.ui.LoginActivity;
import com.tencent.app.ocr.ui.MainActivity;
import com.tencent.app.ocr.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShopTest extends AppTestSupport {

    /**
     * Reads only after the grid holds exactly count children, then joins each row's name and
     * price, such as "足金转运珠 ￥1180.00".
     */
    private static List<String> cells(RecyclerView grid, int count) {
        await(() -> grid.getChildCount() == count);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cells.add(text(grid.getChildAt(i), R.id.name) + " " + text(grid.getChildAt(i), R.id.price));
        }
        return cells;
    }

    /**
     * The detail screen takes the goods id as the "goods_id" string extra, so ids are passed as
     * strings such as "101".
     */
    private static GoodsInfoActivity openGoods(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class);
        intent.putExtra("goods_id", goodsId);
        return launch(intent);
    }

    @Test
    public void homeListsGoodsAndOpensEntries() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.grid_view);
        // The home grid must list these three goods in this order, with prices shown to two
        // decimals.
        assertEquals(Arrays.asList("足金转运珠 ￥1180.00", "足金古法手镯 ￥8620.00", "足金心形吊坠 ￥2350.00"), cells(grid, 3));
        // The second cell is goods 101, so its click must open the detail screen with that id.
        grid.getChildAt(1).performClick();
        GoodsInfoActivity info = follow(main, GoodsInfoActivity.class);
        assertEquals("101", info.getIntent().getStringExtra("goods_id"));

        main.findViewById(R.id.jinpin).performClick();
        JinpinActivity jinpin = follow(main, JinpinActivity.class);
        assertEquals("精品黄金", text(jinpin, R.id.title));
        // The 精品 screen must show the same three cells as the home grid, compared as formatted
        // strings.
        assertEquals(cells(grid, 3), cells(jinpin.findViewById(R.id.recyclerview), 3));
        main.findViewById(R.id.dingzhi).performClick();
        DingzhiActivity dingzhi = follow(main, DingzhiActivity.class);
        assertEquals("定制黄金", text(dingzhi, R.id.title));
        assertEquals(Arrays.asList("定制投资金条50克 ￥28650.00", "定制生肖金章 ￥5920.00"), cells(dingzhi.findViewById(R.id.recyclerview), 2));
        main.findViewById(R.id.jifen).performClick();
        JifenActivity jifen = follow(main, JifenActivity.class);
        assertEquals("积分商城", text(jifen, R.id.title));
        RecyclerView jifenGrid = jifen.findViewById(R.id.recyclerview);
        // This grid sorts differently from home; its second cell is goods 105, which the click
        // below checks.
        assertEquals(Arrays.asList("定制生肖金章 ￥5920.00", "积分兑换金豆 ￥590.00", "足金转运珠 ￥1180.00"), cells(jifenGrid, 3));
        jifenGrid.getChildAt(1).performClick();
        assertEquals("105", follow(jifen, GoodsInfoActivity.class).getIntent().getStringExtra("goods_id"));
        main.findViewById(R.id.huigou).performClick();
        // Only the start of HuishouActivity is checked here; its own test covers its content.
        follow(main, HuishouActivity.class);
    }

    @Test
    public void goodsDetailShowsTheGoodsAndAddsTheFavouriteOnce() {
        GoodsInfoActivity info = openGoods("101");
        // Detail fields stay empty until the goods arrive, so the test waits for a non-empty name
        // first.
        await(() -> text(info, R.id.goodsName).length() > 0);
        assertEquals("足金古法手镯", text(info, R.id.goodsName));
        assertEquals("￥8620.00", text(info, R.id.goodsPrice));
        // The figures agree with the price: 568.00 × 14.5 = 8236.00, plus 384.00 gives 8620.00.
        assertEquals("568.00元/克", text(info, R.id.gold_price));
        assertEquals("14.5克", text(info, R.id.gold_weight));
        assertEquals("384.00元", text(info, R.id.process_price));
        RecyclerView pictures = info.findViewById(R.id.recyclerview);
        assertEquals(2, pictures.getAdapter().getItemCount());
        ImageView bigPic = info.findViewById(R.id.goodsBigPic);
        // The big picture loads later than the text, so it gets its own wait.
        await(() -> bigPic.getDrawable() != null);

        // Two clicks must leave goods 101 stored once: the second click neither adds a duplicate
        // nor removes it.
        info.findViewById(R.id.fav).performClick();
        info.findViewById(R.id.fav).performClick();
        assertEquals(Collections.singletonList("101"), PreferenceUtil.getFavList());
    }

    @Test
    public void unknownGoodsLeavesTheDetailEmpty() {
        // 999 is not among the goods, so after settling the name stays empty and the picture
        // adapter has no items.
        GoodsInfoActivity info = openGoods("999");
        settle();
        assertEquals("", text(info, R.id.goodsName));
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void buyAsksForLoginThenAddressThenPaymentFails() {
        GoodsInfoActivity info = openGoods("102");
        assertEquals("立即购买", text(info, R.id.buy));
        info.findViewById(R.id.buy).performClick();
        // With no stored user, buying must open the login screen.
        follow(info, LoginActivity.class);

        // Any stored UserInfo, even an empty one, passes the login check; the next requirement is
        // an address.
        PreferenceUtil.setUserInfo(new UserInfo());
        info.findViewById(R.id.buy).performClick();
        follow(info, AddressActivity.class);

        // Any stored contact, even an empty one, passes the address check, so this click reaches
        // payment and shows the progress dialog.
        PreferenceUtil.setContactList(Collections.singletonList(new ContactInfo()));
        info.findViewById(R.id.buy).performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        // Within 2000 ms the dialog must be gone and the latest toast must report the failed
        // payment.
        idleFor(2000);
        assertFalse(hud.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recyclingTakesTheServerPriceAndNeverGoesBelowZero() {
        HuishouActivity huishou = launch(HuishouActivity.class);
        // The gold price arrives as 568.0 and the count starts at 10 grams, so the total is 568.0
        // × 10 = 5680.0.
        await(() -> text(huishou, R.id.price).equals("568.0"));
        assertEquals("10克", text(huishou, R.id.count));
        assertEquals("￥5680.0元", text(huishou, R.id.total));
        // One add: 11 × 568.0 = 6248.0.
        huishou.findViewById(R.id.add).performClick();
        assertEquals("11克", text(huishou, R.id.count));
        assertEquals("￥6248.0元", text(huishou, R.id.total));
        // Twelve minus clicks from 11 would reach -1; the count must stop at 0 and the total at
        // 0.0.
        for (int i = 0; i < 12; i++) {
            huishou.findViewById(R.id.jian).performClick();
        }
        assertEquals("0克", text(huishou, R.id.count));
        assertEquals("￥0.0元", text(huishou, R.id.total));
        // From 0 one add gives 1 gram, so the floor does not block later increases.
        huishou.findViewById(R.id.add).performClick();
        assertEquals("1克", text(huishou, R.id.count));
    }
}
