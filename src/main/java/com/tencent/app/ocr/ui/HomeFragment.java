/*
 * Shows four entry buttons that each open another screen, and a two-column grid of goods below
 * them. onCreateView inflates the layout and wires the buttons and the grid. It then subscribes to
 * getGoodsList on an IO thread. On success, the main-thread callback replaces mDataList and
 * refreshes the adapter. The subscription is disposed of in onDestroyView, so its lifetime follows
 * the fragment's view rather than the fragment itself.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoods;
import com.tencent.app.ocr.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts empty and is replaced by the response list on success, never appended to.
     */
    private List<YKGoods> mDataList = new ArrayList<>();
    private GridAdapter mGridAdapter;
    /**
     * A new subscription is made in each onCreateView, so a recreated view fetches the list again.
     */
    private Disposable mDisposable;

    /**
     * Factory with no arguments; the fragment reads nothing from a bundle.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Sizes the R.id.statusBar placeholder view to the status bar height, so the content below
        // it starts under the bar.
        ImmersionBar.setStatusBarView(this, ImmersionBar.getStatusBarHeight(this), view.findViewById(R.id.statusBar));
        // Each entry button starts its screen from the host activity with a plain intent that
        // carries no extras.
        view.findViewById(R.id.jinpin).setOnClickListener((v)->{
            Intent intent = new Intent(getContext(), JinpinActivity.class);
            getActivity().startActivity(intent);
        });
        view.findViewById(R.id.dingzhi).setOnClickListener((v)->{
            Intent intent = new Intent(getContext(), DingzhiActivity.class);
            getActivity().startActivity(intent);
        });
        view.findViewById(R.id.huigou).setOnClickListener((v)->{
            Intent intent = new Intent(getContext(), HuishouActivity.class);
            getActivity().startActivity(intent);
        });
        view.findViewById(R.id.jifen).setOnClickListener((v)->{
            Intent intent = new Intent(getContext(), JifenActivity.class);
            getActivity().startActivity(intent);
        });
        RecyclerView recyclerView = view.findViewById(R.id.grid_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 12 pixels on every side, so neighbouring cells are 24 pixels apart.
                outRect.set(12, 12, 12, 12);
            }
        });
        // Two columns: positions 0 and 1 form the first row, 2 and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mGridAdapter = new GridAdapter());
        // The callback uses mGridAdapter, which is set just above, and runs on the main thread as
        // the adapter refresh requires. Errors are only printed, which leaves the grid empty.
        mDisposable = YKDataSource.getInstance().getGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mDataList = res.getData().getGoodsListPage().getData();
                        mGridAdapter.notifyDataSetChanged();
                    }
                }, e -> e.printStackTrace());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing with the view stops a late response from refreshing an adapter whose
        // RecyclerView has been torn down.
        mDisposable.dispose();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the image, name and price views of one grid cell.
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

    private class GridAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_home_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            YKGoods item = mDataList.get(position);
            // The image URL is Constant.YKDOMAIN followed by the item's original_img value, and
            // loading is tied to the fragment's context.
            Glide.with(getContext()).load(Constant.YKDOMAIN+item.getOriginal_img()).into(holder.picView);
            holder.nameView.setText(item.getGoods_name());
            // E.g. a price of 1200 renders as ￥1200.
            holder.priceView.setText("￥"+item.getPrice());

            // Passes this item's goods id under Constant.PARAM_GOODS_ID, which GoodsInfoActivity
            // reads in its onCreate.
            holder.itemView.setOnClickListener((v)->{
                Intent intent = new Intent(getContext(), GoodsInfoActivity.class);
                intent.putExtra(Constant.PARAM_GOODS_ID, item.getGoods_id());
                getActivity().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
