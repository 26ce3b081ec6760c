/*
 * Shows the account screen: it reads the stored user through NetUitls.getUserInfo and puts the
 * name, mobile and id_code into their text views under a title bar.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.UserInfo;
import com.solvalia.exam.utils.NetUitls;

/**
 * 我的账号：保存的用户信息
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_id_code)
    TextView tvIdCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.my_account));
        // The user is read only once, in onCreate, so data saved while this screen is open shows
        // only after the screen is reopened.
        UserInfo userInfo = NetUitls.getUserInfo(this);
        tvName.setText(userInfo.getName());
        tvMobile.setText(userInfo.getMobile());
        tvIdCode.setText(userInfo.getId_code());
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
