/*
 * Shows news items fetched with YKDataSource.getNewsList. The request runs on an io thread and its
 * result arrives on the main thread. A successful result replaces mDataList and refreshes the
 * adapter. Each row loads its image with Glide, formats the publish time, and on tap opens
 * NewsInfoActivity with the YKNews item as an extra. The subscription kept in mDisposable is
 * disposed in onDestroy.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.component.EmptyRecyclerView;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKNews;
import com.tencent.app.ocr.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassesActivity extends AppCompatActivity {

    /**
     * Null until the first successful response. getItemCount treats null as zero rows.
     */
    private List<YKNews> mDataList;
    private ListAdapter mRecyclerAdapter;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true)
                .init();
        // This layout must provide the back, title, recyclerview and emptyView ids looked up
        // below.
        setContentView(R.layout.activity_order);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        titleView.setText("黄金课堂");

        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mRecyclerAdapter = new ListAdapter());
        recyclerView.setEmptyView(findViewById(R.id.emptyView));

        // Asks for page 1 with a limit of 10 items.
        mDisposable = YKDataSource.getInstance().getNewsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResult -> {
                    // A failed result leaves the list unchanged. Errors only print a stack trace,
                    // so the screen shows no message.
                    if (listResult.isSuccess()) {
                        // The server's list is used as it is; the adapter reads it directly.
                        mDataList = listResult.getData().getInfo().getData();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a request that is still running, so the subscriber cannot notify the
        // adapter of a destroyed activity.
        mDisposable.dispose();
    }

    /**
     * Static holder that caches the three row views once per inflated row.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        ImageView picView;
        TextView titleView;
        TextView publishTimeView;

        public RecyclerHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            titleView = itemView.findViewById(R.id.title);
            publishTimeView = itemView.findViewById(R.id.publishTime);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_news_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            YKNews news = mDataList.get(position);
            Glide.with(ClassesActivity.this).load(news.getImg()).into(holder.picView);
            holder.titleView.setText(news.getTitle());
            // Uses the device's default time zone and locale, so one create_time can show
            // different clock times on different devices. The 1000L literal makes the product a
            // long, so a value above about 2,147,483 seconds does not overflow int.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // create_time is in seconds
            holder.publishTimeView.setText(simpleDateFormat.format(new Date(news.getCreate_time() * 1000L)));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(ClassesActivity.this, NewsInfoActivity.class);
                // putExtra accepts the item only because YKNews is Serializable or Parcelable.
                // NewsInfoActivity reads it back under Constant.PARAM_NEWS.
                intent.putExtra(Constant.PARAM_NEWS, news);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }
    }
}
