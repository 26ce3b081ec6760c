/*
 * Second registration step: collects the real name and ID number, then posts them to the User/Reg
 * action together with the phone, verification code and password passed in by the first step. On
 * success it posts a RegisterSuccess event on the default EventBus, which the first step listens
 * for to close itself. It then finishes this screen after 1.5 seconds, so both steps leave the
 * stack. A link opens the registration agreement in WebViewActivity.
 */
package com.solvalia.exam.activities;

import android.graphics.Paint;
import android.os.Bundle;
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
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.eventMsg.RegisterSuccess;
import com.solvalia.exam.utils.KeyboardUtils;
import com.solvalia.exam.utils.MD5;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegiseterNextActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.rl_name_ui)
    RelativeLayout rlNameUi;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.rl_id_ui)
    RelativeLayout rlIdUi;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_register_tips)
    TextView tvRegisterTips;
    @BindView(R.id.tv_register_deal)
    TextView tvRegisterDeal;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    /**
     * Values from the first step's intent extras, read once in onCreate. The password arrives as
     * entered and is hashed only when sent.
     */
    private String phone;
    private String password;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiseter_next);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.register));
        // Underlines the agreement link text.
        tvRegisterDeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // These extra keys must match the ones RegisterActivity.doRegister puts in its bundle.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
    }

    @OnClick({R.id.iv_back, R.id.tv_register, R.id.tv_register_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                KeyboardUtils.hideSoftInput(this);
                checkParams(etRealName.getEditableText().toString(), etId.getEditableText().toString());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_deal:
                Bundle bundle = new Bundle();
                // Passes a title and the agreement URL constant in the bundle for WebViewActivity.
                bundle.putString("tittle", "注册协议");
                bundle.putString("url", Constants.DEAL_AGREEMENT);
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * 检查参数
     */
    private void checkParams(String name, String id) {
        // The name is checked before the ID. The first empty field stops with its own prompt, and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_real_name), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else if (TextUtils.isEmpty(id)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_your_id), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else {
            doRegiser(name, id);
        }
    }

    /**
     * 注册
     */
    private void doRegiser(String name, String id) {
        // A loading indicator shows while the request runs; each callback then shows its own
        // message.
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", phone);
        data.put("name", name);
        // Only the password is hashed, as the MD5 digest of its default-charset bytes. Name, ID,
        // phone and code are sent as entered.
        data.put("password", MD5.getMessageDigest(password.getBytes()));
        data.put("id_code", id);
        data.put("verify_code", code);
        String body = NetUitls.getRequestBody(mContext, "User", "Reg", data);
        PostRequest request = new PostRequest(body, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                mSVProgressHUD.showSuccessWithStatus(getString(R.string.register_success), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                // Posted before the delayed finish, so RegisterActivity's subscriber can close
                // that screen.
                EventBus.getDefault().post(new RegisterSuccess());
                // After 1500 ms this screen finishes too, and the success message stays visible
                // until then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error's message; the entered name and ID stay in place for another
                // try.
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(request);
    }
}
