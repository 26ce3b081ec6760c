/*
 * Settings screen for clearing the cache, opening About Us and logging out. Clicks are routed by
 * view id in onClick. doLoginOut posts a User/Logout request, and the success and error listeners
 * do the same steps, so local logout happens whatever the server answers. Those steps are: show a
 * HUD, post LoginOutSuccess on the default EventBus, clear the default shared preferences, then
 * after 1500 ms open LoginActivity and close this screen.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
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
import com.solvalia.exam.eventMsg.LoginOutSuccess;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.utils.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_clean_cache)
    TextView tvCleanCache;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.activity_setting)
    RelativeLayout activitySetting;
    /**
     * Holds the process-wide default EventBus so logout can notify any registered subscribers.
     */
    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        eventBus = EventBus.getDefault();

        tvTittle.setText(getString(R.string.setting));


    }

    @OnClick({R.id.iv_back, R.id.tv_clean_cache, R.id.tv_about_us, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_clean_cache:
                doCleanCache();
                break;
            case R.id.tv_about_us:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_login_out:
                doLoginOut();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void doLoginOut() {
        Map<String, Object> data = new HashMap<>();
        String body = NetUitls.getRequestBody(mContext, "User", "Logout", data);
        PostRequest request = new PostRequest(body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        mSVProgressHUD.showSuccessWithStatus("已退出", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                        // The event is posted before preferences are cleared, so subscribers run
                        // while the saved login data still exists unless they deliver
                        // asynchronously.
                        eventBus.post(new LoginOutSuccess());
                        //清除用户登录保存的信息
                        SharePreferenceUtils.clearPreference(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
                        // The 1500 ms delay leaves the success HUD visible before LoginActivity is
                        // opened and this screen finishes.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                openActivity(LoginActivity.class);
                                finish();
                            }
                        }, 1500);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path repeats the success steps exactly, so a failed or
                        // unreachable server still logs the user out locally.
                        mSVProgressHUD.showSuccessWithStatus("已退出", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
                        eventBus.post(new LoginOutSuccess());
                        //清除用户登录保存的信息
                        SharePreferenceUtils.clearPreference(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                openActivity(LoginActivity.class);
                                finish();
                            }
                        }, 1500);
                    }
                });
        mQueue.add(request);
    }

    private void doCleanCache() {
        // Empties the Volley RequestQueue's response cache, so later requests cannot be answered
        // from cached responses. Stored preferences are left untouched.
        mQueue.getCache().clear();
        mSVProgressHUD.showSuccessWithStatus("已清除", SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
    }
}
