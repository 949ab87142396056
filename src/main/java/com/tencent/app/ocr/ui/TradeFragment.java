/*
 * Shows a trade page: on each resume it loads two news headlines, the current gold price and a
 * gold price series from YKDataSource, and writes them into the inflated views and a line chart.
 * onCreateView must have built the view first, because every result callback looks up its target
 * through getView(). All requests share one CompositeDisposable that onPause clears, so a pause
 * followed by a resume drops pending loads and starts fresh ones. Tapping a headline opens
 * NewsInfoActivity with that news item; the classes view opens ClassesActivity.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.YKGoldPrice;
import com.tencent.app.ocr.model.YKGoldTimePrice;
import com.tencent.app.ocr.model.YKNews;
import com.tencent.app.ocr.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TradeFragment extends Fragment implements View.OnClickListener {

    public static TradeFragment newInstance() {
        return new TradeFragment();
    }

    /**
     * Holds the subscriptions made in onResume. onPause clears it rather than disposing it, so the
     * same container accepts new subscriptions on the next resume.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.trade_fragment, container,false);
        // Sizes the statusBar placeholder view to the device's status bar height, so the content
        // below it starts under the bar.
        ImmersionBar.setStatusBarView(this, ImmersionBar.getStatusBarHeight(this),
                view.findViewById(R.id.statusBar));
        view.findViewById(R.id.classes).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ClassesActivity.class);
            getActivity().startActivity(intent);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests run on the io scheduler and deliver on the main thread, so their
        // callbacks can set views directly. They are issued again on every onResume, not only
        // once, and those still running are disposed of in onPause.
        mDisposables.add(YKDataSource.getInstance().getTradeClass().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    // Unsuccessful results are ignored, and the headline views keep their layout
                    // text.
                    if (result.isSuccess()){
                        List<YKNews> list = result.getData().getInfo().getData();
                        // Only the first two items are shown: index 0 fills tradeClass01, index 1
                        // fills tradeClass02, and the switch drops any later ones; with a single
                        // item, tradeClass02 is left as it was.
                        for (int i = 0; i < list.size(); i++) {
                            // news is declared inside the loop, so each click listener captures
                            // its own item rather than the last one.
                            YKNews news = list.get(i);
                            switch (i) {

                                case 0:
                                    TextView class01 = getView().findViewById(R.id.tradeClass01);
                                    class01.setText(news.getTitle());
                                    class01.setOnClickListener(view -> {
                                        Intent intent = new Intent(getContext(), NewsInfoActivity.class);
                                        // Passing YKNews through putExtra requires it to be
                                        // Serializable or Parcelable for this overload to compile.
                                        intent.putExtra(Constant.PARAM_NEWS, news);
                                        getActivity().startActivity(intent);
                                    });
                                    break;

                                case 1:
                                    TextView class02 = getView().findViewById(R.id.tradeClass02);
                                    class02.setText(news.getTitle());
                                    class02.setOnClickListener(view -> {
                                        Intent intent = new Intent(getContext(), NewsInfoActivity.class);
                                        intent.putExtra(Constant.PARAM_NEWS, news);
                                        getActivity().startActivity(intent);
                                    });
                                    break;

                            }
                        }
                    }
                },
                e -> {
                    // Failures only print the stack trace; the views keep what they showed before.
                    e.printStackTrace();
                }
        ));
        mDisposables.add(YKDataSource.getInstance().getGoldPrice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    if (result.isSuccess()){
                        YKGoldPrice price = result.getData();
                        // A successful result with no data leaves the price text unchanged;
                        // otherwise the price is turned into text by string concatenation.
                        if (price != null){
                            TextView textView = getView().findViewById(R.id.gold_price);
                            textView.setText(price.getPrice() + "");
                        }
                    }
                },
                e -> {
                    e.printStackTrace();
                }
        ));
        mDisposables.add(YKDataSource.getInstance().getGoldPriceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    if (result.isSuccess()){
                        // Prices become chart points in list order, with x starting at 1: three
                        // prices give (1, p0), (2, p1), (3, p2). The x values are only positions,
                        // which is why the x labels are hidden below.
                        List<YKGoldTimePrice> goldPrices = result.getData().getGold_list();
                        List<Entry> entries = new ArrayList<>();
                        int i = 1;
                        for (YKGoldTimePrice goldPrice: goldPrices){
                            Log.d("tag", goldPrice.toString());
                            entries.add(new Entry(i, goldPrice.getPrice()));
                            i++;
                        }
                        LineChart lineChart = getView().findViewById(R.id.lineChart);
                        Description description = lineChart.getDescription();
                        description.setEnabled(false);
                        XAxis xAxis = lineChart.getXAxis();
                        //X轴方格
                        xAxis.setDrawGridLines(false);
                        //不显示X轴文字
                        xAxis.setDrawLabels(false);
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                        // The left axis keeps its labels but its line is made transparent; the
                        // right axis is turned off, so values appear on one side only.
                        YAxis yAxisL = lineChart.getAxisLeft();
                        yAxisL.setAxisLineColor(Color.TRANSPARENT);
                        YAxis yAxisR = lineChart.getAxisRight();
                        yAxisR.setEnabled(false);
                        LineDataSet lineDataSet = new LineDataSet(entries, "");
                        //线的宽度
                        lineDataSet.setLineWidth(1);
                        //线的颜色
                        lineDataSet.setColor(Color.parseColor("#D6B481"));
                        //不显示小圆点
                        lineDataSet.setDrawCircles(false);
                        LineData lineData = new LineData(lineDataSet);
                        // Zooming is disabled, and invalidate() redraws the chart after setData
                        // replaces any data from an earlier resume.
                        lineChart.setScaleEnabled(false);
                        lineChart.setData(lineData);
                        lineChart.invalidate();
                    }
                },
                e -> {
                    e.printStackTrace();
                }
        ));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the running requests but, unlike dispose(), leaves the container open
        // for the subscriptions added in the next onResume.
        mDisposables.clear();
    }

    /**
     * Required by the View.OnClickListener interface; the listeners set in this class are lambdas.
     */
    @Override
    public void onClick(View v) {

    }
}
