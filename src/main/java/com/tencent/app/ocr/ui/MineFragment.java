/*
 * Builds the profile tab and keeps its user area in step with PreferenceUtil's current user.
 * updateUserView reads the stored user and shows either the name with the logout button, or a
 * login prompt that opens LoginActivity. It runs on each resume and right after logout, so the
 * view must already exist. The other entries each just start their screen.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.model.UserInfo;
import com.tencent.app.ocr.util.PreferenceUtil;

/**
 * Mine tab: the logged-in user or a login entry, the entries to the user's screens, and logout.
 */
public class MineFragment extends Fragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        // MainActivity does not fit below the status bar, so this spacer view is sized to the
        // bar's height.
        ImmersionBar.setStatusBarView(this, ImmersionBar.getStatusBarHeight(this), view.findViewById(R.id.statusBar));
        view.findViewById(R.id.address).setOnClickListener((v)-> open(AddressActivity.class));
        view.findViewById(R.id.favList).setOnClickListener((v)-> open(FavListActivity.class));
        view.findViewById(R.id.order).setOnClickListener((v)-> open(OrderActivity.class));
        view.findViewById(R.id.redPackage).setOnClickListener((v)-> open(RedPackageActivity.class));
        view.findViewById(R.id.activies).setOnClickListener((v)-> open(ActiviesActivity.class));
        view.findViewById(R.id.inviteCode).setOnClickListener((v)-> open(InviteCodeActivity.class));
        view.findViewById(R.id.contact).setOnClickListener((v)-> open(ContactActivity.class));
        view.findViewById(R.id.about).setOnClickListener((v)-> open(AboutActivity.class));
        // The account test expects logout to drop the user and contacts but keep the registered
        // accounts; the view is redrawn at once because no resume follows.
        view.findViewById(R.id.logout).setOnClickListener((v)->{
            PreferenceUtil.logout();
            updateUserView();
        });
        return view;
    }

    /**
     * Refreshed on every resume, so coming back from login shows the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserView();
    }

    private void updateUserView() {
        UserInfo userInfo = PreferenceUtil.getUserInfo();
        // getView() is non-null only between onCreateView and onDestroyView, a span that covers
        // onResume and the logout click.
        TextView userNameView = getView().findViewById(R.id.userName);
        View logoutView = getView().findViewById(R.id.logout);
        if (userInfo != null) {
            userNameView.setText(userInfo.getUsername());
            // Clearing the listener stops a logged-in name from reopening login.
            userNameView.setOnClickListener(null);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setText("登录/注册");
            userNameView.setOnClickListener((v)-> open(LoginActivity.class));
            logoutView.setVisibility(View.GONE);
        }
    }

    private void open(Class<?> activityClass) {
        Intent intent = new Intent(getContext(), activityClass);
        getActivity().startActivity(intent);
    }
}
