/*
 * Computes a total as a price per gram times a whole number of grams, with buttons that raise or
 * lower the count. The price starts at a default value and is replaced by the value fetched each
 * time the screen resumes. onAddClick and onJianClick change the count. Each change, like each
 * successful fetch, goes through updateView, which rewrites all three text fields. Until one of
 * these happens, the fields keep their layout defaults.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoldPrice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HuishouActivity extends AppCompatActivity {
    
    /**
     * Default used until a fetch succeeds, then replaced by YKGoldPrice.getPrice().
     */
    private float price = 457.2f;
    /**
     * Stays at 0 or above because onJianClick clamps it.
     */
    private int count = 10;
    
    TextView priceView;
    TextView countView;
    TextView totalView;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_huishou);
        findViewById(R.id.back).setOnClickListener(v->{
            finish();
        });
        ((TextView)findViewById(R.id.title)).setText("黄金回收");
        priceView = findViewById(R.id.price);
        countView = findViewById(R.id.count);
        totalView = findViewById(R.id.total);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, and disposed of in onPause. The view only changes when a
        // success response carries non-null data.
        mDisposable = YKDataSource.getInstance().getGoldPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        YKGoldPrice data = res.getData();
                        if(data != null) {
                            price = data.getPrice();
                            updateView();
                        }
                    }
                }, e -> e.printStackTrace());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDisposable.dispose();
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute calls.
     */
    public void onAddClick(View view) {
        count ++;
        updateView();
    }

    public void onJianClick(View view) {
        // At 0 the decrement gives -1, which is reset, so the count stays at 0.
        count --;
        if(count < 0) {
            count = 0;
        }
        updateView();
    }
    
    public void updateView() {
        // Concatenating with an empty string formats the float, e.g. 457.2.
        priceView.setText("" + price);
        countView.setText(count + "克");
        // Float product, e.g. 457.2 × 10 gives 4572.0, shown as ￥4572.0 followed by the unit text.
        totalView.setText("￥"+price*count+"元");
    }
}
