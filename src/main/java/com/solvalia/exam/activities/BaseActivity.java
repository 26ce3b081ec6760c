/*
 * Base for the app's screens: onCreate gives each activity its own Volley request queue, a
 * progress HUD and a context field, and pushes it onto the AppManager stack; onDestroy stops that
 * queue and takes the activity off the stack. Subclasses must call super.onCreate before touching
 * mQueue, mContext or mSVProgressHUD, because all three are null until then.
 */
package com.solvalia.exam.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.solvalia.exam.commons.AppManager;

/**
 * 所有界面的基类：请求队列、提示框和打开界面
 */
public class BaseActivity extends FragmentActivity {

    public RequestQueue mQueue;
    protected Context mContext;
    protected SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mQueue = Volley.newRequestQueue(this);
        mSVProgressHUD = new SVProgressHUD(this);
        AppManager.getAppManager().addActivity(this);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * bundle 作为 Intent 的 extras
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity owns its queue, so stopping it here halts that queue's dispatchers once
        // the screen is gone.
        mQueue.stop();
        AppManager.getAppManager().removeActivity(this);
    }
}
