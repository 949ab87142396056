/*
 * Shows a gold-price summary and a news list. Each onResume starts two RxJava requests on the io
 * scheduler and handles their results on the main thread. The price result fills two groups of
 * text views: price, change amount and signed percentage. The news result replaces mDataList,
 * which ListAdapter reads whenever it binds or counts rows. Tapping a row opens NewsInfoActivity
 * with that YKNews as an extra. onPause drops both subscriptions, so the requests run again on the
 * next resume.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGlobalPrice;
import com.tencent.app.ocr.model.YKNews;
import com.tencent.app.ocr.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsFragment extends Fragment {

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    /**
     * Null until the first successful news response. The whole reference is replaced on each load
     * rather than edited in place.
     */
    private List<YKNews> mDataList;
    private ListAdapter mListAdapter;
    /**
     * clear() in onPause disposes the current subscriptions but leaves the container usable, so
     * onResume can add new ones to the same instance.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        // Sizes the placeholder statusBar view to the status bar height, so the content starts
        // below it.
        ImmersionBar.setStatusBarView(this, ImmersionBar.getStatusBarHeight(this), view.findViewById(R.id.statusBar));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Stored in a field because the news callback in onResume must call notifyDataSetChanged
        // on this same adapter.
        recyclerView.setAdapter(mListAdapter = new ListAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests are independent, and either may finish first. A failure in one only prints
        // its stack trace and leaves the views that the other fills untouched.
        mDisposables.add(YKDataSource.getInstance().getGlobalPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ykResult -> {
                    if (ykResult.isSuccess()) {
                        // If isSuccess is false, nothing is written, so the previous values stay
                        // on screen. The rate line computes round(price × range) / 100 as the
                        // change that a percent range implies. For price 400 and range 1.25, 400 ×
                        // 1.25 = 500 rounds to 500, which is shown as 5.0.
                        YKGlobalPrice data = ykResult.getData();
                        ((TextView) getView().findViewById(R.id.global_price)).setText("" + data.getGlobal_price().getPrice());
                        ((TextView) getView().findViewById(R.id.global_price_rate)).setText("" + Math.round(data.getGlobal_price().getPrice() * data.getGlobal_price().getRange()) / 100f);
                        TextView globalPriceRange = getView().findViewById(R.id.global_price_range);
                        float globalRange = data.getGlobal_price().getRange();
                        // A plus sign is added only for a strictly positive range. For example,
                        // 1.5 shows "+1.5%", -0.8 shows "-0.8%" and 0 shows "0.0%".
                        globalPriceRange.setText((globalRange > 0f ? "+" : "") + globalRange + "%");
                        // Only a negative range gets the first colour. Zero and positive ranges
                        // share the second one.
                        globalPriceRange.setTextColor(Color.parseColor(globalRange < 0f ? "#488D35" : "#CD5A5A"));
                        ((TextView) getView().findViewById(R.id.shop_price)).setText("" + data.getShop_price().getPrice());
                        ((TextView) getView().findViewById(R.id.shop_price_rate)).setText("" + Math.round(data.getShop_price().getPrice() * data.getShop_price().getRange()) / 100f);
                        TextView shopPriceRange = getView().findViewById(R.id.shop_price_range);
                        float shopRange = data.getShop_price().getRange();
                        shopPriceRange.setText((shopRange > 0f ? "+" : "") + shopRange + "%");
                        shopPriceRange.setTextColor(Color.parseColor(shopRange < 0f ? "#488D35" : "#CD5A5A"));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));

        mDisposables.add(YKDataSource.getInstance().getNewsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ykResult) -> {
                    if (ykResult.isSuccess()) {
                        // The adapter holds no copy and reads mDataList directly, so swapping the
                        // reference and then calling notifyDataSetChanged is enough to redraw
                        // every row.
                        mDataList = ykResult.getData().getInfo().getData();
                        mListAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    /**
     * The requests are made again in onResume. Until then no answer may reach the view, which is
     * gone once the fragment is replaced.
     */
    @Override
    public void onPause() {
        super.onPause();
        mDisposables.clear();
    }

    /**
     * Looks up the three child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView publishTimeView;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            titleView = itemView.findViewById(R.id.title);
            publishTimeView = itemView.findViewById(R.id.publishTime);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_news_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            YKNews ykNews = mDataList.get(position);
            Glide.with(getContext()).load(ykNews.getImg()).into(holder.picView);
            holder.titleView.setText(ykNews.getTitle());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // create_time is taken as seconds and multiplied into milliseconds for Date. The long
            // literal keeps the product in long arithmetic, so a large seconds value cannot
            // overflow int.
            holder.publishTimeView.setText(sdf.format(new Date(ykNews.getCreate_time() * 1000L)));
            // Each bind replaces the recycled row's listener, so a tap always opens the item bound
            // last to that row.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), NewsInfoActivity.class);
                intent.putExtra(Constant.PARAM_NEWS, ykNews);
                getActivity().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first successful news response, so onBindViewHolder is
            // never called while mDataList is null.
            return mDataList == null ? 0 : mDataList.size();
        }
    }
}
