/*
 * Drives registration, login, logout and the address form through their real screens against the
 * ShopServer, reading results from toasts and PreferenceUtil. Registration reaches the server, so
 * those tests wait with await; login and the address form run entirely on the main thread and are
 * checked right after each click. Each test fills one field at a time, so the expected toast
 * follows the order in which the screen checks its fields.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.model.LoginInfo;
import com.tencent.app.ocr.ui.AddressActivity;
import com.tencent.app.ocr.ui.LoginActivity;
import com.tencent.app.ocr.ui.MainActivity;
import com.tencent.app.ocr.ui.RegisterActivity;
import com.tencent.app.ocr.ui.WebViewActivity;
import com.tencent.app.ocr.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class AccountTest extends AppTestSupport {

    /**
     * The same number requests the SMS code, fetches it from the server and is compared with the
     * saved phone.
     */
    private static final String PHONE = "13812345678";

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Replaces the saved account list with one account, so a login with gold and secret can
     * succeed.
     */
    private static void saveAccount() {
        LoginInfo account = new LoginInfo();
        account.setUsername("gold");
        account.setPassword("secret");
        account.setPhone(PHONE);
        account.setToken("token");
        PreferenceUtil.setLoginInfoList(Collections.singletonList(account));
    }

    @Test
    public void registerWithTheSmsCodeSavesTheLogin() {
        RegisterActivity register = launch(RegisterActivity.class);
        register.findViewById(R.id.fetchCode).performClick();
        assertEquals("手机号不能为空", toast());
        setText(register, R.id.phone, PHONE);
        register.findViewById(R.id.fetchCode).performClick();
        // The code request is asynchronous; the button being disabled marks that the countdown has
        // started.
        await(() -> !register.findViewById(R.id.fetchCode).isEnabled());
        idleFor(1000);
        // One simulated second after the start, a 60-second countdown shows 59s; 61 more seconds
        // pass its end and restore both the label and the enabled state.
        assertEquals("59s", text(register, R.id.fetchCode));
        idleFor(61000);
        assertEquals("获取验证码", text(register, R.id.fetchCode));
        assertTrue(register.findViewById(R.id.fetchCode).isEnabled());

        // Uses the code the server issued for this phone, so the server-side check passes.
        setText(register, R.id.code, server.getCode(PHONE));
        setText(register, R.id.username, "gold");
        setText(register, R.id.password, "secret");
        ((CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        await(register::isFinishing);
        assertEquals("注册成功，请登录", toast());
        LoginInfo saved = PreferenceUtil.getLoginInfoList().get(0);
        assertEquals("gold", saved.getUsername());
        assertEquals("secret", saved.getPassword());
        assertEquals(PHONE, saved.getPhone());
        // The token comes from the server, so only its presence is checked.
        assertFalse(saved.getToken().isEmpty());

        register.findViewById(R.id.privacy).performClick();
        // follow asserts the started screen and launches it with the same intent, so its extras
        // can be read.
        Intent web = follow(register, WebViewActivity.class).getIntent();
        assertEquals("隐私协议", web.getStringExtra("title"));
        assertEquals(register.getString(R.string.privacy_url), web.getStringExtra("url"));
    }

    @Test
    public void registerChecksAgreementNameAndPasswordInOrderThenTheCode() {
        RegisterActivity register = launch(RegisterActivity.class);
        setText(register, R.id.phone, PHONE);
        register.findViewById(R.id.register).performClick();
        assertEquals("请先同意隐私政策", toast());
        ((CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        assertEquals("用户名不能为空", toast());
        setText(register, R.id.username, "gold");
        register.findViewById(R.id.register).performClick();
        assertEquals("密码不能为空", toast());
        setText(register, R.id.password, "secret");
        setText(register, R.id.code, "000000");
        register.findViewById(R.id.register).performClick();
        // A wrong code is rejected only by the server, so its toast arrives asynchronously and
        // must be awaited.
        await(() -> "短信验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // Robolectric starts each test with empty preferences, so null means registration never
        // saved an account.
        assertNull(PreferenceUtil.getLoginInfoList());
    }

    @Test
    public void loginShowsTheUserOnMineUntilLogout() {
        saveAccount();
        // The controller is kept so the test can pause and resume MainActivity, which makes
        // MineFragment re-read the user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // Fragment commits are posted, so the looper must run once before the mine views exist.
        idleFor(0);
        main.findViewById(R.id.userName).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals("登录", text(login, R.id.title));
        // The login screen stays alive underneath the started register screen and is used next.
        login.findViewById(R.id.register).performClick();
        follow(login, RegisterActivity.class);

        setText(login, R.id.username, "gold");
        setText(login, R.id.password, "secret");
        login.findViewById(R.id.login).performClick();
        // Login needs no server, so it has finished by the time the click returns.
        assertTrue(login.isFinishing());
        assertEquals("gold", PreferenceUtil.getUserInfo().getUsername());
        controller.pause().resume();
        assertEquals("gold", text(main, R.id.userName));

        // A stored contact lets the test prove that logout clears the contact list too.
        PreferenceUtil.setContactList(Collections.singletonList(new ContactInfo()));
        main.findViewById(R.id.logout).performClick();
        assertEquals("登录/注册", text(main, R.id.userName));
        // isShown is false because logout hides the button with GONE.
        assertFalse(main.findViewById(R.id.logout).isShown());
        assertNull(PreferenceUtil.getUserInfo());
        assertNull(PreferenceUtil.getContactList());
        assertEquals("gold", PreferenceUtil.getLoginInfoList().get(0).getUsername());
    }

    @Test
    public void loginRejectsEmptyFieldsAndUnknownAccounts() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login).performClick();
        assertEquals("用户名不能为空", toast());
        setText(login, R.id.username, "gold");
        login.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空", toast());
        setText(login, R.id.password, "secret");
        login.findViewById(R.id.login).performClick();
        assertEquals("用户名或密码错误", toast());
        // The account is saved only after the screen is up; login reads the list on each click, so
        // the wrong password now fails against a real entry.
        saveAccount();
        setText(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(PreferenceUtil.getUserInfo());
    }

    @Test
    public void addressChecksAddressContactPhoneInOrderAndSaves() {
        AddressActivity address = launch(AddressActivity.class);
        assertEquals("填写地址", text(address, R.id.title));
        setText(address, R.id.contactName, "王先生");
        setText(address, R.id.contactPhone, PHONE);
        // The address is empty while name and phone are set, so only the address rule can fire;
        // each later step fixes one field and empties the next.
        address.findViewById(R.id.saveAddress).performClick();
        assertEquals("地址不能为空", toast());
        setText(address, R.id.contactAddress, "北京市东城区1号");
        setText(address, R.id.contactName, "");
        address.findViewById(R.id.saveAddress).performClick();
        assertEquals("联系人不能为空", toast());
        setText(address, R.id.contactName, "王先生");
        setText(address, R.id.contactPhone, "");
        address.findViewById(R.id.saveAddress).performClick();
        assertEquals("手机号不能为空", toast());
        // No failed attempt may save anything.
        assertNull(PreferenceUtil.getContactList());

        setText(address, R.id.contactPhone, PHONE);
        address.findViewById(R.id.saveAddress).performClick();
        List<ContactInfo> contacts = PreferenceUtil.getContactList();
        assertEquals(1, contacts.size());
        assertEquals("北京市东城区1号 王先生 " + PHONE,
                contacts.get(0).getAddress() + " " + contacts.get(0).getName() + " " + contacts.get(0).getPhone());
        // The screen finishes only after a delay, so two simulated seconds are run.
        idleFor(2000);
        assertTrue(address.isFinishing());
    }
}
