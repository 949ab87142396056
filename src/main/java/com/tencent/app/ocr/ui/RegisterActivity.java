/*
 * Registers an account in two steps. onFetchCodeClick asks YKDataSource to send an SMS code to the
 * phone number and, on success, starts a countdown that locks the fetch button. onRegisterClick
 * checks the form and sends the phone and code to loginByPhone. On success it saves a LoginInfo
 * with the returned token to the list in PreferenceUtil and closes. Both requests show an
 * SVProgressHUD and dismiss it on success and on error alike.
 */
package com.tencent.app.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.datasource.YKDataSource;
import com.tencent.app.ocr.model.LoginInfo;
import com.tencent.app.ocr.util.Constant;
import com.tencent.app.ocr.util.PreferenceUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Looked up once in onCreate. The click handlers read the current text from these fields.
     */
    TextView nameTextView, passwordTextView, phoneTextView, codeTextView, fetchCodeView;
    CheckBox agreeCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_status_bar_color).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_register);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("注册");
        nameTextView = findViewById(R.id.username);
        passwordTextView = findViewById(R.id.password);
        phoneTextView = findViewById(R.id.phone);
        codeTextView = findViewById(R.id.code);
        fetchCodeView = findViewById(R.id.fetchCode);
        agreeCheck = findViewById(R.id.agreeCheck);
    }

    /**
     * Public with a single View parameter, the shape that an android:onClick layout attribute
     * needs. An empty phone number stops here before any HUD or request.
     */
    public void onFetchCodeClick(View v) {
        String phone = phoneTextView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();

        YKDataSource.getInstance().sendSMS(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            hud.dismiss();
            // The countdown starts only after the server reports success, so a failed send leaves
            // the button enabled for another try.
            if (result.isSuccess()) {
                timerCode();
            } else {
                Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            hud.dismiss();
            Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The checks run in a fixed order: agreement checkbox first, then user name, then password.
     * The first failure shows its toast and returns without a request.
     */
    public void onRegisterClick(View v) {
        String phone = phoneTextView.getText().toString();
        String code = codeTextView.getText().toString();
        String name = nameTextView.getText().toString();
        String password = passwordTextView.getText().toString();
        if (!agreeCheck.isChecked()) {
            Toast.makeText(RegisterActivity.this, "请先同意隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(RegisterActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();
        YKDataSource.getInstance().loginByPhone(phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ykResult -> {
            hud.dismiss();
            if (ykResult.isSuccess()) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUsername(name);
                loginInfo.setPassword(password);
                loginInfo.setPhone(phone);
                loginInfo.setToken(ykResult.getData().getToken_mobile());
                // A null stored list becomes a new one. The entry is always appended, with no
                // check for an existing entry with the same name.
                List<LoginInfo> loginInfoList = PreferenceUtil.getLoginInfoList();
                if (loginInfoList == null) {
                    loginInfoList = new ArrayList<>();
                }
                loginInfoList.add(loginInfo);
                PreferenceUtil.setLoginInfoList(loginInfoList);
                // finish() returns to the screen that opened this one, where the user is told to
                // log in.
                Toast.makeText(RegisterActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(RegisterActivity.this, "短信验证码错误", Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            hud.dismiss();
            Toast.makeText(RegisterActivity.this, "短信验证码错误", Toast.LENGTH_SHORT).show();
        });
    }

    public void onLoginClick(View v) {
        finish();
    }

    public void onPrivacyClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Constant.TITLE, "隐私协议");
        // The URL comes from a string resource, and WebViewActivity receives it together with the
        // title under the Constant keys.
        intent.putExtra(Constant.URL, getString(R.string.privacy_url));
        startActivity(intent);
    }

    /**
     * Seconds left in the countdown. timerCode resets it, and each tick of its Runnable decrements
     * it.
     */
    private int time = 60;

    /**
     * The Runnable reposts itself on the button every 1000 ms. With time = 60, the first tick
     * shows "59s" and the 60th shows "0s". On the 61st tick time drops to -1, so the button is
     * enabled again with its original label after about 61 seconds.
     */
    public void timerCode() {
        time = 60;
        fetchCodeView.setEnabled(false);
        fetchCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                time--;
                if (time < 0) {
                    fetchCodeView.setEnabled(true);
                    fetchCodeView.setText("获取验证码");
                } else {
                    fetchCodeView.setText(time + "s");
                    fetchCodeView.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
}
