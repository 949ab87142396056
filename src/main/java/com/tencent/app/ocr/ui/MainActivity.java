package com.tencent.app.ocr.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;

/**
 * The main screen: a fragment container and a tab bar. Each tab click shows a new instance of its
 * fragment, which loads its data again.
 */
public class MainActivity extends AppCompatActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_trade, R.id.tab_news, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs carry their own statusBar views, so the content is not fitted below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = TradeFragment.newInstance();
                break;
            case 2:
                fragment = NewsFragment.newInstance();
                break;
            case 3:
                fragment = MineFragment.newInstance();
                break;
            default:
                fragment = HomeFragment.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }
}
