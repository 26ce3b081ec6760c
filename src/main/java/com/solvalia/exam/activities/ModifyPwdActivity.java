/*
 * Lets the user change their password. Three fields are checked for emptiness, then MD5 digests of
 * the current, new and repeated new password are posted to the User/UpdatePwd action. Submitting
 * flows from onClick to doSubmit to doUpdatePasswor. On success a confirmation shows and the
 * screen closes after 1.5 seconds; on error the request's message shows and the screen stays open.
 */
package com.solvalia.exam.activities;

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
import com.solvalia.exam.utils.KeyboardUtils;
import com.solvalia.exam.utils.MD5;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_password_ui)
    RelativeLayout rlPasswordUi;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.rl_password_ui_new)
    RelativeLayout rlPasswordUiNew;
    @BindView(R.id.et_password_new_repeat)
    EditText etPasswordNewRepeat;
    @BindView(R.id.rl_password_ui_new_repeat)
    RelativeLayout rlPasswordUiNewRepeat;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.update_password));
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Hides the keyboard before validation, then reads all three fields as they stand
                // when the button is tapped.
                KeyboardUtils.hideSoftInput(this);
                doSubmit(etPassword.getEditableText().toString(), etPasswordNew.getEditableText().toString(), etPasswordNewRepeat.getEditableText().toString());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void doSubmit(String password, String passwordNew, String passwordNewRepeate) {
        // Fields are checked in screen order, and the first empty one stops with its own prompt.
        // Only emptiness is tested before sending.
        if (TextUtils.isEmpty(password)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_current_password), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else if (TextUtils.isEmpty(passwordNew)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_new_password), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else if (TextUtils.isEmpty(passwordNewRepeate)) {
            mSVProgressHUD.showInfoWithStatus(getString(R.string.please_input_new_password_repeat), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        } else {
            doUpdatePasswor(password, passwordNew, passwordNewRepeate);
        }
    }

    /**
     * 修改密码
     */
    private void doUpdatePasswor(String password, String passwordNew, String passwordNewRepeate) {
        Map<String, Object> data = new HashMap<>();
        // Each value is hashed from its default-charset bytes, so the request carries digests
        // rather than the typed text.
        data.put("old_password", MD5.getMessageDigest(password.getBytes()));
        data.put("password", MD5.getMessageDigest(passwordNew.getBytes()));
        data.put("confirm_password", MD5.getMessageDigest(passwordNewRepeate.getBytes()));
        String body = NetUitls.getRequestBody(mContext, "User", "UpdatePwd", data);
        PostRequest request = new PostRequest(body, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                mSVProgressHUD.showSuccessWithStatus(getString(R.string.modify_password_success), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                // The 1500 ms delay leaves the success message on screen before finish closes the
                // activity.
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
                // Shows the Volley error's message; the form keeps its input, so the user can
                // submit again.
                mSVProgressHUD.showInfoWithStatus(error.getMessage(), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
            }
        });
        mQueue.add(request);
    }

}
