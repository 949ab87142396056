/*
 * Shows a two-column grid of goods that is fetched once when the screen is created, and opens a
 * detail screen for the tapped item. onCreate builds the grid with an adapter that reads
 * mDataList. It then subscribes to loadGoodsList on an IO thread. On the main thread, the callback
 * replaces mDataList with the page's data and refreshes the adapter. Subclasses can change the
 * title and the query by overriding getScreenTitle and loadGoodsList, which onCreate calls during
 * setup. The subscription is kept in mDisposable and disposed of in onDestroy.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoodListData;
import com.tencent.app.ocr.model.YKGoods;
import com.tencent.app.ocr.model.YKResult;
import com.tencent.app.ocr.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DingzhiActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the request is subscribed, so the success callback always has an
     * adapter to refresh.
     */
    private GridAdapter mRecyclerAdapter;
    private Disposable mDisposable;
    /**
     * Starts empty so the grid has no rows until a response arrives. On success this field is
     * replaced by the response's list, not appended to.
     */
    private List<YKGoods> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_jinpin);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getScreenTitle());
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 12 pixels on every side. Neighbouring cells therefore sit 24
                // pixels apart, and the grid's outer edges get 12.
                outRect.set(12, 12, 12, 12);
            }
        });
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(mRecyclerAdapter = new GridAdapter());
        // The fetch runs on the IO scheduler and the callback on the main thread, which the
        // adapter refresh requires. A response that is not a success leaves the empty list in
        // place, and an error is only printed.
        mDisposable = loadGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mDataList = res.getData().getGoodsListPage().getData();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                }, e -> e.printStackTrace());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a late response from being delivered to a destroyed screen.
        mDisposable.dispose();
    }

    /**
     * The title and the query are what JinpinActivity and JifenActivity change of this screen.
     */
    protected String getScreenTitle() {
        return "定制黄金";
    }

    /**
     * Default query, which asks the shared YKDataSource instance for getPreGoodsList. Overriding
     * it changes what the grid shows without touching the setup in onCreate.
     */
    protected Flowable<YKResult<YKGoodListData>> loadGoodsList() {
        return YKDataSource.getInstance().getPreGoodsList();
    }

    /**
     * Holds the image, name and price views of one grid cell, so binding does not look them up
     * again.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        ImageView picView;
        TextView nameView;
        TextView priceView;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            nameView = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
        }
    }

    /**
     * Reads mDataList at bind time, so after the field is replaced, notifyDataSetChanged is enough
     * to show the new items.
     */
    private class GridAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_home_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            YKGoods item = mDataList.get(position);
            // The image URL is Constant.YKDOMAIN followed by the item's original_img value.
            Glide.with(DingzhiActivity.this).load(Constant.YKDOMAIN+item.getOriginal_img()).into(holder.picView);
            holder.nameView.setText(item.getGoods_name());
            // The price is shown as the yuan sign followed by the raw value, e.g. a price of 1200
            // renders as ￥1200.
            holder.priceView.setText("￥"+item.getPrice());

            // The listener captures the item bound at this position, and a recycled holder gets a
            // new listener on rebind. A tap therefore opens the goods id currently shown in the
            // cell.
            holder.itemView.setOnClickListener((v)->{
                Intent intent = new Intent(DingzhiActivity.this, GoodsInfoActivity.class);
                intent.putExtra(Constant.PARAM_GOODS_ID, item.getGoods_id());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
