/*
 * First registration step: takes a phone number, requests an SMS code from the Default/Sms action,
 * and checks the phone, code and password. It then passes them on to RegiseterNextActivity, which
 * sends the actual registration. A 60-second countdown starts only after the code request succeeds
 * and keeps the send button disabled while it runs. The activity registers with the default
 * EventBus in onCreate and unregisters in onDestroy. A RegisterSuccess event from the second step
 * finishes this screen, so both screens close together, and onDestroy also cancels the countdown.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.eventMsg.RegisterSuccess;
import com.solvalia.exam.utils.KeyboardUtils;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.rl_phone_ui)
    RelativeLayout rlPhoneUi;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_code_ui)
    LinearLayout rlCodeUi;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    /**
     * Created once in onCreate, started on each successful code request, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_password_ui)
    RelativeLayout rlPasswordUi;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Registration happens here, before the user can reach the second step, so the
        // RegisterSuccess event posted there is received.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        tvTittle.setText(getString(R.string.register));
        // 60 000 ms in total at 1 000 ms steps gives about 60 ticks, and each tick shows the
        // remaining whole seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            /**
             * 计时过程显示
             */
            @Override
            public void onTick(long l) {
                // Clicks are disabled on every tick, which blocks repeat code requests while the
                // timer runs.
                tvSendCode.setClickable(false);
                tvSendCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_common_corner__right_gray));
                // Integer division drops the fraction: 59 500 ms remaining shows as 59s.
                tvSendCode.setText((l / 1000) + "s");
            }

            /**
             * 计时完成
             */
            @Override
            public void onFinish() {
                // Once time is up, restores the clickable yellow send button and its label.
                tvSendCode.setClickable(true);
                tvSendCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_common_corner__right_yellow));
                tvSendCode.setText("获取验证码");
            }
        };
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof RegisterSuccess) {
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Unlike the register action, sending the code does not hide the keyboard.
                sendCode(etPhoneNum.getEditableText().toString());
                break;
            case R.id.tv_register:
                KeyboardUtils.hideSoftInput(this);
                checkParams(etPhoneNum.getEditableText().toString(), etCode.getEditableText().toString(), etPassword.getEditableText().toString());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 检查电话，发送验证码
     */
    private void sendCode(String phone) {
        // The phone must be non-empty and exactly 11 characters long. Only the length is tested,
        // so 12345678901 passes while a 10-character entry gets the format prompt.
        if (TextUtils.isEmpty(phone)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else {
            if (phone.length() == 11) {
                doSendCode(phone);
            } else {
                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void doSendCode(String phone) {
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", phone);
        // Sends type 1 with the mobile number. The countdown starts only in the success callback,
        // so a failed request leaves the button usable.
        data.put("type", "1");
        String body = NetUitls.getRequestBody(mContext, "Default", "Sms", data);
        PostRequest request = new PostRequest(body, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                countDownTimer.start();
                mSVProgressHUD.showSuccessWithStatus("已发送", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(request);
    }

    /**
     * 检查参数
     */
    private void checkParams(String phone, String code, String password) {
        // Checks run phone, then code, then password, and each stops at its first problem. The
        // phone must be 11 characters, the code exactly 4, and the password at least 6 (length >
        // 5). A 5-character password therefore gets the format prompt and nothing moves on.
        if (TextUtils.isEmpty(phone)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else {
            if (phone.length() == 11) {
                if (TextUtils.isEmpty(code)) {
                    mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_code), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                } else {
                    if (code.length()==4) {

                    if (TextUtils.isEmpty(password)) {
                        mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password),SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                    } else {
                        if (password.length() > 5) {
                            doRegister(phone, code, password);
                        }else{
                            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                        }
                    }
                    }else{
                        mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_code_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                    }
                }
            } else {
                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }
    }

    /**
     * 注册
     */
    private void doRegister(String phone, String code, String password) {
        // No request is made here; the raw phone, code and password go to the second step as
        // extras under the keys it reads.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        bundle.putString("password", password);
        openActivity(RegiseterNextActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unregisters so the default bus no longer holds this destroyed activity.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
