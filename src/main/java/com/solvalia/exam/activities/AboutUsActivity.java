/*
 * Shows the about screen: it sets the title bar text and builds a version line from the app name,
 * a space and the version name that the package manager reports for this app's own package.
 */
package com.solvalia.exam.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.about_us));
        try {
            // getPackageInfo with flags 0 looks up this package; if it throws
            // NameNotFoundException, the catch shows the app name alone with no trailing space.
            tvVersion.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText(getString(R.string.app_name));
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
