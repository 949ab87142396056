/*
 * Shows one product's detail page for the goods id passed in the launching intent, with a
 * favourite button and a buy button. onCreate reads the id, sets up an image list and the click
 * handlers, then calls getGoodsInfo. That method fetches the detail on an IO thread and, on
 * success, stores it in mGoods and fills the views through updateView. The image list reports zero
 * rows until mGoods is set, then one row per goods image. The buy button's label and action depend
 * on the user and contact data stored in PreferenceUtil, and the label is refreshed in onResume.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoods;
import com.tencent.app.ocr.model.YKGoodsImage;
import com.tencent.app.ocr.util.Constant;
import com.tencent.app.ocr.util.PreferenceUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoActivity extends AppCompatActivity {

    /**
     * Taken from the Constant.PARAM_GOODS_ID extra. It is used both as the fetch key and as the
     * value stored in the favourites list.
     */
    private String mGoodsId;
    /**
     * Null until the detail request succeeds, which is why ListAdapter checks it before reading
     * images.
     */
    private YKGoods mGoods;
    private TextView mBuyTextView;
    private ListAdapter mImageListAdapter;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_goods_info);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mGoodsId = getIntent().getStringExtra(Constant.PARAM_GOODS_ID);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mImageListAdapter = new ListAdapter());
        findViewById(R.id.home).setOnClickListener((v)->{
            finish();
        });
        // Adds the current id to the stored favourites unless it is already there, so tapping
        // twice stores it once. When nothing is stored yet, a new one-element list is saved.
        findViewById(R.id.fav).setOnClickListener((v)->{
            List<String> favList = PreferenceUtil.getFavList();
            if(favList != null) {
                boolean has = false;
                for (String goodsId : favList) {
                    if(goodsId.equals(mGoodsId)) {
                        has = true;
                        break;
                    }
                }
                if(!has) {
                    // The fetched list is changed in place, then written back in full with
                    // setFavList.
                    favList.add(mGoodsId);
                    PreferenceUtil.setFavList(favList);
                }
            } else {
                List<String> newFavList = new ArrayList<>();
                newFavList.add(mGoodsId);
                PreferenceUtil.setFavList(newFavList);
            }
        });
        mBuyTextView = findViewById(R.id.buy);
        // There are three outcomes. With no stored user, LoginActivity opens. With a user but no
        // stored contact list, AddressActivity opens. Otherwise a progress HUD shows for 2000 ms
        // and is followed by a short toast.
        mBuyTextView.setOnClickListener((v)->{
            if(PreferenceUtil.getUserInfo() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if(PreferenceUtil.getContactList() == null) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    startActivity(intent);
                } else {
                    SVProgressHUD hud = new SVProgressHUD(this);
                    hud.show();
                    // Posted on the clicked view, so the delayed dismiss and toast run on the main
                    // thread.
                    v.postDelayed(()->{
                        hud.dismiss();
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }, 2000);
                }
            }
        });
        getGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume, so the label reflects a contact list saved while another screen was
        // in front.
        if(PreferenceUtil.getContactList() == null) {
            mBuyTextView.setText("立即购买");
        } else {
            mBuyTextView.setText("立即支付");
        }
    }

    private void getGoodsInfo() {
        // Assigned once from onCreate and disposed of in onDestroy. A response that is not a
        // success, or an error, leaves the page unfilled and mGoods null.
        mDisposable = YKDataSource.getInstance().getGoodsInfo(mGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mGoods = res.getData().getGoodsDetail();
                        updateView();
                    }
                }, e -> e.printStackTrace());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    /**
     * Looks up each view by id on every call. Each value is shown as returned, with fixed currency
     * or unit text placed before or after it.
     */
    private void updateView() {
        ((TextView)findViewById(R.id.goodsName)).setText(mGoods.getGoods_name());
        ((TextView)findViewById(R.id.goodsPrice)).setText("￥"+mGoods.getPrice());
        ((TextView)findViewById(R.id.gold_price)).setText(mGoods.getGold_price()+"元/克");
        ((TextView)findViewById(R.id.gold_weight)).setText(mGoods.getGold_weight()+"克");
        ((TextView)findViewById(R.id.process_price)).setText(mGoods.getProcess_price()+"元");
        ImageView imageView = findViewById(R.id.goodsBigPic);
        Glide.with(this).load(Constant.YKDOMAIN+mGoods.getOriginal_img()).into(imageView);
        // Now that mGoods is set, getItemCount moves from 0 to the image count, so the list must
        // be refreshed.
        mImageListAdapter.notifyDataSetChanged();
    }

    /**
     * Has no fields because the item view itself is the ImageView to load into.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Built in code rather than inflated: full width, with a height that wraps the loaded
            // image.
            ImageView imageView = new ImageView(GoodsInfoActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            YKGoodsImage image = mGoods.getGoods_images().get(position);
            // The cast holds because onCreateViewHolder only ever creates ImageView items.
            Glide.with(GoodsInfoActivity.this).load(Constant.YKDOMAIN+image.getImage_url()).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            // Both guards return 0, so the list can be laid out before the detail arrives, or when
            // the detail carries no image list.
            if(mGoods == null) {
                return 0;
            }
            if(mGoods.getGoods_images() == null) {
                return 0;
            }
            return mGoods.getGoods_images().size();
        }
    }
}
