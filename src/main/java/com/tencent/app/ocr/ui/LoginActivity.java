/*
 * Logs a user in locally, with no network call. It validates the two fields, scans the account
 * list stored at registration for an exact name and password match, saves a UserInfo copy as the
 * current user and finishes. The register button opens RegisterActivity on top, so finishing that
 * screen returns here.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.model.LoginInfo;
import com.tencent.app.ocr.model.UserInfo;
import com.tencent.app.ocr.util.PreferenceUtil;

import java.util.List;

/**
 * Checks the user name and password against the accounts saved at registration, and stores the
 * matching one as the logged-in user.
 */
public class LoginActivity extends AppCompatActivity {

    TextView nameTextView, passwordTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike MainActivity, this screen fits its content below the status bar instead of
        // carrying its own status bar view.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_status_bar_color).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_login);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("登录");
        nameTextView = findViewById(R.id.username);
        passwordTextView = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.register).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        });
    }

    private void login() {
        String name = nameTextView.getText().toString();
        String password = passwordTextView.getText().toString();
        // The name is checked before the password, so with both fields empty only the name toast
        // shows.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        List<LoginInfo> loginInfoList = PreferenceUtil.getLoginInfoList();
        // With no accounts saved the list is null and the loop is skipped, ending in the error
        // toast.
        if (loginInfoList != null) {
            for (LoginInfo loginInfo : loginInfoList) {
                // The comparison is case-sensitive, and the first matching entry wins if names
                // repeat.
                if (name.equals(loginInfo.getUsername()) && password.equals(loginInfo.getPassword())) {
                    // Only name, phone and token are copied; the password never reaches the stored
                    // user.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUsername(loginInfo.getUsername());
                    userInfo.setPhone(loginInfo.getPhone());
                    userInfo.setToken(loginInfo.getToken());
                    PreferenceUtil.setUserInfo(userInfo);
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }
        Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
    }
}
