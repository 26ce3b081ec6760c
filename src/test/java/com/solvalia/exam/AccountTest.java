/*
 * Robolectric tests that drive the account screens end to end against the ApiServer from AppTest:
 * two-step registration, login, password reset and change, logout, and the back-key exit. Each
 * test types into fields, clicks through click or request, and then reads back the HUD text, the
 * activities started and the login state held by NetUitls and SharePreferenceUtils. Server-side
 * state carries from step to step. The SMS code stored in server.codes by a send-code request is
 * typed back, and a changed password is proved by logging in with it. Validation prompts are
 * compared by resource name through the string helper.
 */
package com.solvalia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.solvalia.exam.activities.ForgetPasswordActivity;
import com.solvalia.exam.activities.LoginActivity;
import com.solvalia.exam.activities.MainActivity;
import com.solvalia.exam.activities.MessageListActivity;
import com.solvalia.exam.activities.ModifyPwdActivity;
import com.solvalia.exam.activities.MyAccountActivity;
import com.solvalia.exam.activities.RegiseterNextActivity;
import com.solvalia.exam.activities.RegisterActivity;
import com.solvalia.exam.activities.SettingActivity;
import com.solvalia.exam.activities.WebViewActivity;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone_num, "13900000001");
        // request waits for the HUD that the server's answer brings; afterwards the send-code
        // button shows a countdown of digits followed by "s".
        assertEquals("已发送", request(register, R.id.tv_send_code));
        assertTrue(text(register, R.id.tv_send_code).matches("\\d+s"));
        // The code typed is the one the server recorded for this number when the send-code request
        // ran, so the first step goes through.
        type(register, R.id.et_code, server.codes.get("1:13900000001"));
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.tv_register);

        // next asserts that the activity register started is RegiseterNextActivity, then builds it
        // from that same intent.
        RegiseterNextActivity next = next(register, RegiseterNextActivity.class);
        type(next, R.id.et_real_name, "赵六");
        type(next, R.id.et_id, "350102200001011234");
        assertEquals("注册成功", request(next, R.id.tv_register));
        // After success the first step is already finishing, but the second step finishes only
        // after its delayed hand-over, so later(1500) must run before that check.
        assertTrue(register.isFinishing());
        later(1500);
        assertTrue(next.isFinishing());

        // Logging in with the new credentials proves the account exists, and the stored user then
        // carries the name typed in the second step.
        login("13900000001", "abcdef");
        assertEquals("赵六", NetUitls.getUserInfo(RuntimeEnvironment.getApplication()).getName());
    }

    @Test
    public void registerChecksItsFieldsAndTheCode() {
        RegisterActivity register = start(RegisterActivity.class);
        // Each row holds a phone, a code, a password and the resource name of the expected prompt.
        // Each row gets one field further than the one before, so each click stops at the next
        // check. For example, a 3-digit code gives please_input_your_code_right, while "1234"
        // passes on to the password checks, where "abcde" is still rejected.
        String[][] cases = {
                {"", "", "", "please_input_your_phone"},
                {"1390000", "", "", "please_input_your_phone_right"},
                {"13900000002", "", "", "please_input_your_code"},
                {"13900000002", "123", "", "please_input_your_code_right"},
                {"13900000002", "1234", "", "please_input_password"},
                {"13900000002", "1234", "abcde", "please_input_password_right"}};
        for (String[] c : cases) {
            type(register, R.id.et_phone_num, c[0]);
            type(register, R.id.et_code, c[1]);
            type(register, R.id.et_password, c[2]);
            click(register, R.id.tv_register);
            assertEquals(string(c[3]), hud(register));
        }
        // A too-short phone is rejected by click alone, without waiting on the server. A number
        // the server already holds comes back with the server's own message.
        type(register, R.id.et_phone_num, "139");
        click(register, R.id.tv_send_code);
        assertEquals(string("please_input_your_phone_right"), hud(register));
        type(register, R.id.et_phone_num, "13800000000");
        assertEquals("该手机号已注册", request(register, R.id.tv_send_code));

        type(register, R.id.et_phone_num, "13900000002");
        // The code 0000 was never sent, yet the first step accepts it on form alone; the server
        // rejects it only when the second step submits.
        type(register, R.id.et_code, "0000");
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.tv_register);
        RegiseterNextActivity next = next(register, RegiseterNextActivity.class);
        click(next, R.id.tv_register);
        assertEquals(string("please_input_your_real_name"), hud(next));
        type(next, R.id.et_real_name, "赵六");
        click(next, R.id.tv_register);
        assertEquals(string("please_input_your_id"), hud(next));
        type(next, R.id.et_id, "350102200001011234");
        assertEquals("验证码错误", request(next, R.id.tv_register));

        // The agreement link opens the web screen with its title and loads
        // Constants.DEAL_AGREEMENT.
        click(next, R.id.tv_register_deal);
        WebViewActivity agreement = next(next, WebViewActivity.class);
        assertEquals("注册协议", text(agreement, R.id.tv_tittle));
        assertEquals(Constants.DEAL_AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logInStoresTheUserAndOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_num, "13800000000");
        type(login, R.id.et_password, "123456");
        assertEquals("登录成功", request(login, R.id.tv_login));
        assertEquals("张三", NetUitls.getUserInfo(login).getName());
        // The check uid of the stored user is also written under Constants.CHECK_UID in shared
        // preferences.
        assertEquals(NetUitls.getUserInfo(login).getCheckuid(), SharePreferenceUtils.getPrefString(login, Constants.CHECK_UID, ""));
        // The main screen opens only after the delayed hand-over, so next is checked after
        // later(1500).
        later(1500);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInChecksItsFieldsAndShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        String[][] cases = {
                {"", "", "please_input_your_phone"},
                {"1380000", "", "please_input_your_phone_right"},
                {"13800000000", "", "please_input_password"},
                {"13800000000", "12345", "please_input_password_right"}};
        for (String[] c : cases) {
            type(login, R.id.et_phone_num, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login, R.id.tv_login);
            assertEquals(string(c[2]), hud(login));
        }
        // With a valid phone number, a wrong password and then an unknown number each bring back
        // the server's message, and no login is stored.
        type(login, R.id.et_password, "654321");
        assertEquals("密码错误", request(login, R.id.tv_login));
        type(login, R.id.et_phone_num, "13700000000");
        assertEquals("该手机号未注册", request(login, R.id.tv_login));
        assertFalse(NetUitls.isLogin(login));

        // With the server stopped, the same request ends in the network-error message; serverDown
        // starts the server again afterwards.
        serverDown(() -> assertEquals("请检查网络", request(login, R.id.tv_login)));
    }

    @Test
    public void backPressedTwiceClosesEveryScreen() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class);
        // The first back press only shows the exit toast and keeps the screen. The second finishes
        // both the login screen and the main screen started before it.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void resetThePasswordWithTheSmsCode() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        // An empty form is rejected with the phone prompt before any request.
        click(forget, R.id.tv_confirm);
        assertEquals(string("please_input_your_phone"), hud(forget));
        type(forget, R.id.et_phone_num, "13800000001");
        assertEquals("已发送", request(forget, R.id.tv_send_code));
        // The reset code is read from server.codes under its own key prefix, not the one
        // registration used.
        type(forget, R.id.et_code, server.codes.get("2:13800000001"));
        type(forget, R.id.et_password, "654321");
        assertEquals("已重置密码", request(forget, R.id.tv_confirm));
        later(1500);
        assertTrue(forget.isFinishing());

        // The old password now fails and the new one logs in, which shows that the reset reached
        // the server.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_num, "13800000001");
        type(login, R.id.et_password, "123456");
        assertEquals("密码错误", request(login, R.id.tv_login));
        login("13800000001", "654321");
    }

    @Test
    public void changeThePasswordWhenLoggedIn() {
        login("13800000002", "123456");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        String[] messages = {"please_input_current_password", "please_input_new_password", "please_input_new_password_repeat"};
        int[] fields = {R.id.et_password, R.id.et_password_new, R.id.et_password_new_repeat};
        // Each pass submits and then fills one more field with 000000, so the prompts come in
        // field order: current, new, then repeat.
        for (int i = 0; i < fields.length; i++) {
            click(modify, R.id.tv_submit);
            assertEquals(string(messages[i]), hud(modify));
            type(modify, fields[i], "000000");
        }
        // With all three fields filled, the first answer rejects 000000 as the current password.
        assertEquals("原密码错误", request(modify, R.id.tv_submit));
        type(modify, R.id.et_password, "123456");
        type(modify, R.id.et_password_new, "abcdef");
        // The current password is right, but new and repeat differ (abcdef against 000000), so the
        // mismatch message comes back; once they match, the change succeeds.
        assertEquals("两次输入的新密码不一致", request(modify, R.id.tv_submit));
        type(modify, R.id.et_password_new_repeat, "abcdef");
        assertEquals(string("modify_password_success"), request(modify, R.id.tv_submit));
        later(1500);
        assertTrue(modify.isFinishing());
        login("13800000002", "abcdef");
    }

    @Test
    public void mineTabFollowsTheLoginState() {
        // The controller is kept so the same screen can be stopped and restarted around a login,
        // as when returning from another activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, R.id.tv_tab_mine);
        assertEquals("登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_name_tips).getVisibility());
        // While logged out, the header and every entry open the login screen instead of their own
        // screens.
        for (int entry : new int[]{R.id.rl_header_ui, R.id.tv_message_list, R.id.tv_update_pwd, R.id.tv_setting}) {
            click(main, entry);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        controller.pause().stop();
        login("13800000000", "123456");
        controller.restart().start().resume();
        // later(0) runs the main-looper work queued by the resume before the header is read.
        later(0);
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_name_tips).getVisibility());
        click(main, R.id.rl_header_ui);
        MyAccountActivity account = next(main, MyAccountActivity.class);
        assertEquals("13800000000", text(account, R.id.tv_mobile));
        assertEquals("350102200001011234", text(account, R.id.tv_id_code));
        // While logged in, each entry opens its own screen; the two arrays are paired by index.
        Class<?>[] screens = {MessageListActivity.class, ModifyPwdActivity.class, SettingActivity.class};
        int[] entries = {R.id.tv_message_list, R.id.tv_update_pwd, R.id.tv_setting};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutClearsTheLoginEverywhere() {
        login("13800000000", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, R.id.tv_tab_mine);
        assertEquals("张三", text(main, R.id.tv_name));
        // The main screen is stopped while settings logs out, then resumed to show that it picks
        // up the logout on return.
        controller.pause().stop();

        SettingActivity setting = start(SettingActivity.class);
        assertEquals("已退出", request(setting, R.id.tv_login_out));
        assertFalse(NetUitls.isLogin(setting));
        later(1500);
        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());

        controller.restart().start().resume();
        later(0);
        assertEquals("登录", text(main, R.id.tv_name));
    }

    /**
     * Looks a string up by resource name; an unknown name resolves to id 0, and getString then
     * throws.
     */
    private static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.solvalia.exam"));
    }
}
