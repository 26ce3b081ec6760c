/*
 * Stand-in for the SVProgressHUD library, which no reachable registry serves: only the members the app
 * calls. The status text is shown in a box over the activity's content; info and success boxes go away
 * by themselves. The mask types are accepted and not drawn.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Clear, ClearCancel
    }

    private static final long DISMISS_DELAY_MS = 1000;

    private final Context context;
    private TextView view;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status);
        view.postDelayed(dismissRunnable, DISMISS_DELAY_MS);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        showInfoWithStatus(status, maskType);
    }

    public void dismiss() {
        if (view != null && view.getParent() != null) {
            view.removeCallbacks(dismissRunnable);
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void show(String status) {
        if (view == null) {
            view = new TextView(context);
            view.setBackgroundColor(0xCC000000);
            view.setTextColor(Color.WHITE);
            view.setPadding(40, 30, 40, 30);
        }
        dismiss();
        view.setText(status);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
