/*
 * Lets a user reset a password using a phone number, an SMS code and a new password. The send-code
 * link checks the phone field and posts a Default/Sms request. Only a successful response starts
 * the 60-second countdown, which disables the link and shows the seconds left. The confirm button
 * checks phone, code and password in order; if all pass, it posts User/ResetPwd with the
 * MD5-hashed password and closes the screen 1.5 seconds after success. Both requests go through
 * the inherited mQueue and report through mSVProgressHUD.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.solvalia.exam.utils.KeyboardUtils;
import com.solvalia.exam.utils.MD5;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {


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
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.rl_code_ui)
    LinearLayout rlCodeUi;
    @BindView(R.id.rl_password_ui)
    RelativeLayout rlPasswordUi;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    /**
     * Created once in onCreate and reused by every successful send, so it exists before any click
     * can reach doSendCode. onDestroy cancels it so its callbacks stop touching views after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.forget_password));
        // Runs 60000 ms with 1000 ms ticks, and onTick shows whole seconds left by integer
        // division. For example, 59500 ms remaining gives 59500/1000 = 59, shown as "59s".
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set again on every tick so the link stays disabled for the whole countdown;
                // onFinish is the only place that re-enables it.
                tvSendCode.setClickable(false);
                tvSendCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_common_corner__right_gray));
                tvSendCode.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {

                // Restores the clickable link, the yellow background and the original prompt text.
                tvSendCode.setClickable(true);
                tvSendCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_common_corner__right_yellow));
                tvSendCode.setText("获取验证码");
            }
        };
    }

    /**
     * ButterKnife routes the three bound views here. The fields are read at click time, so the
     * current text is what gets validated.
     */
    @OnClick({R.id.tv_send_code, R.id.tv_confirm, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode(etPhoneNum.getEditableText().toString());
                break;
            case R.id.tv_confirm:
                KeyboardUtils.hideSoftInput(this);
                checkParams(etPhoneNum.getEditableText().toString(),etCode.getEditableText().toString(),etPassword.getEditableText().toString());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * An empty value and any length other than exactly 11 characters each show their own HUD hint;
     * only an 11-character value reaches doSendCode. Length is the only format check, so
     * "12345abcdef" passes.
     */
    private void sendCode(String phone) {
        if(TextUtils.isEmpty(phone)){
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        }else {
            if (phone.length()==11){
                doSendCode(phone);
            }else {
                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }
    }

    /**
     * Sends mobile plus type "2", wrapped by NetUitls.getRequestBody under the "Default"/"Sms"
     * names.
     */
    private void doSendCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "2");
        String fields = NetUitls.getRequestBody(mContext,"Default", "Sms", params);
        PostRequest postRequest=new PostRequest(fields, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject object) {
                // The countdown starts only here, so a failed request leaves the link clickable
                // for an immediate retry.
                countDownTimer.start();
                mSVProgressHUD.showSuccessWithStatus("已发送" , SVProgressHUD.SVProgressHUDMaskType.ClearCancel);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the VolleyError message as it is, and the countdown does not start.
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(postRequest);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone not empty, phone exactly 11
     * characters, code not empty, code exactly 4 characters, password not empty, password at least
     * 6 characters (length()>5). For example, an 11-digit phone, code "123" and password "abcdef"
     * stop at the code-length hint.
     */
    private void checkParams(String phone,String code,String pwd) {
        if(TextUtils.isEmpty(phone)){
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        }else {
            if (phone.length()==11){
                if(TextUtils.isEmpty(code)){
                    mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_code), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                }else {
                    if (code.length()==4){
                        if(TextUtils.isEmpty(pwd)){
                            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                        }else {
                            if (pwd.length()>5) {
                                doConfirm(phone,code,pwd);
                            }else {
                                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_password_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                            }
                        }
                    }else {
                        mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_code_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                    }
                }
            }else {
                mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_phone_right), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        }
    }

    private void doConfirm(String phone,String code,String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // Only the MD5 digest of the password bytes, taken in the platform default charset, goes
        // into the request parameters.
        params.put("password", MD5.getMessageDigest(pwd.getBytes()));
        params.put("verify_code", code);
        String values = NetUitls.getRequestBody(mContext,"User", "ResetPwd", params);
        PostRequest postRequest=new PostRequest(values, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject object) {
                mSVProgressHUD.showSuccessWithStatus("已重置密码", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                // Delays finish() by 1500 ms so the success HUD is shown before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer run against a destroyed activity.
        countDownTimer.cancel();
    }
}
