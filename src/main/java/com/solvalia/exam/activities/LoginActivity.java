/*
 * Signs a user in with a phone number and password, and exits the app on a double back press. The
 * login button checks phone (exactly 11 characters) and password (at least 6 characters), then
 * posts User/Login with the MD5-hashed password, disabling the button while the request runs. On
 * success it posts a LoginSuccess event. If the body parses as UserInfo, it stores the raw JSON
 * and the check uid in shared preferences, then opens MainActivity and finishes after 1.5 seconds.
 * The register and forgot-password links open their screens.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.beans.UserInfo;
import com.solvalia.exam.commons.AppManager;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.eventMsg.LoginSuccess;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.KeyboardUtils;
import com.solvalia.exam.utils.MD5;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.utils.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.rl_phone_ui)
    RelativeLayout rlPhoneUi;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_password_ui)
    RelativeLayout rlPasswordUi;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_regiter)
    TextView tvRegiter;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    private EventBus eventBus;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always more than 2000 ms after it.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        eventBus = EventBus.getDefault();

        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_regiter, R.id.tv_forget_pwd, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                KeyboardUtils.hideSoftInput(this);
                checkParams(etPhoneNum.getEditableText().toString(),etPassword.getEditableText().toString());
                break;
            case R.id.tv_regiter:
                openActivity(RegisterActivity.class);
                break;

            case R.id.tv_forget_pwd:
                openActivity(ForgetPasswordActivity.class);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: phone not empty, phone exactly 11
     * characters, password not empty, password longer than 5 characters. For example, "12345"
     * stops at the password-length hint.
     */
    private void checkParams(String phone,String pwd) {
        if(TextUtils.isEmpty(phone)){
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        }else {
            if (phone.length()==11){
                if(TextUtils.isEmpty(pwd)){
                    mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                }else {
                    if (pwd.length()>5) {
                        doLogin(phone,pwd);
                    }else {
                        mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                    }
                }
            }else {
                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }
    }

    private void doLogin(String phone, String pwd) {
        // Disabled before sending and re-enabled in both callbacks, so another tap cannot start a
        // second login while one is in flight.
        tvLogin.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", MD5.getMessageDigest(pwd.getBytes()));
        String values = NetUitls.getRequestBody(mContext,"User", "Login", params);
        PostRequest postRequest = new PostRequest(values, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject object) {

                tvLogin.setClickable(true);
                // The event and success HUD fire before the body is parsed, so they happen even if
                // UserInfo parsing yields null. In that case nothing is stored and the screen
                // stays open.
                EventBus.getDefault().post(new LoginSuccess());
                mSVProgressHUD.showSuccessWithStatus("登录成功", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                UserInfo userInfo = JsonUtils.objectFromJson(object.toString(), UserInfo.class);
                if (userInfo!=null){
                    // Stores the whole response JSON under USER_INFO and the check uid separately
                    // under CHECK_UID, before MainActivity is opened.
                    SharePreferenceUtils.setPrefString(mContext,Constants.USER_INFO,object.toString());
                    SharePreferenceUtils.setPrefString(mContext,Constants.CHECK_UID,userInfo.getCheckuid());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openActivity(MainActivity.class);
                            finish();
                        }
                    },1500);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvLogin.setClickable(true);
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(postRequest);
    }

    /**
     * The first press, or any press more than 2000 ms after the last hint, shows the hint, records
     * the time and returns true. A press within 2000 ms, for example 1500 ms later, calls
     * AppManager.AppExit, finishes and returns false.
     */
    private boolean doubleClickExist() {
        boolean isDoubleClickExit;
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
            isDoubleClickExit = true;
        } else {
            AppManager.getAppManager().AppExit(this);
            finish();
            isDoubleClickExit = false;
        }
        return isDoubleClickExit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and the double-press result is returned as the handled
        // flag; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClickExist();
        }
        return super.onKeyDown(keyCode, event);
    }
}
