/*
 * Form screen that saves a new address entry. On save it checks address, name and phone in that
 * order and stops at the first empty one with a toast. It then appends a ContactInfo to the list
 * stored in PreferenceUtil and closes after a two-second progress HUD. ActiviesActivity reads this
 * same stored list when it resumes.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_address);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        titleView.setText("填写地址");

        findViewById(R.id.saveAddress).setOnClickListener(v -> {
            String address = ((TextView) findViewById(R.id.contactAddress)).getText().toString();
            // TextUtils.isEmpty is true only for null or length 0, so a field holding only spaces
            // passes these checks.
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String name = ((TextView) findViewById(R.id.contactName)).getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = ((TextView) findViewById(R.id.contactPhone)).getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            SVProgressHUD svProgressHUD = new SVProgressHUD(this);
            svProgressHUD.show();
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setAddress(address);
            contactInfo.setName(name);
            contactInfo.setPhone(phone);
            // Reads the stored list, or starts a new one, then appends and writes the whole list
            // back. With two entries saved, this save stores three.
            List<ContactInfo> contactInfoList = PreferenceUtil.getContactList() != null ? PreferenceUtil.getContactList() : new ArrayList<ContactInfo>();
            contactInfoList.add(contactInfo);
            // The entry is saved before the delay, so it stays stored even if the screen is left
            // before finish runs.
            PreferenceUtil.setContactList(contactInfoList);
            // postDelayed on the clicked view runs the task on the main thread after 2000 ms,
            // where it hides the HUD and closes the form.
            v.postDelayed(() -> {
                svProgressHUD.dismiss();
                finish();
            }, 2000);
        });
    }
}
