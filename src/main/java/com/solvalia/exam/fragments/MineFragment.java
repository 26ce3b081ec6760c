/*
 * "Mine" tab. When its view is created it shows the signed-in user's name or a login label. The
 * name tip shows only when the user is signed in. Each of the four entries checks login state at
 * click time: it opens its own screen for a signed-in user and LoginActivity otherwise. The header
 * text is set only as the view is created. Navigation always follows the current login state.
 */
package com.solvalia.exam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvalia.exam.R;
import com.solvalia.exam.activities.BaseActivity;
import com.solvalia.exam.activities.LoginActivity;
import com.solvalia.exam.activities.MessageListActivity;
import com.solvalia.exam.activities.ModifyPwdActivity;
import com.solvalia.exam.activities.MyAccountActivity;
import com.solvalia.exam.activities.SettingActivity;
import com.solvalia.exam.beans.UserInfo;
import com.solvalia.exam.utils.NetUitls;

/**
 * 我的界面
 */
public class MineFragment extends Fragment {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_tips)
    TextView tvNameTips;
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindView(R.id.rl_header_ui)
    RelativeLayout rlHeaderUi;
    @BindView(R.id.tv_message_list)
    TextView tvMessageList;
    @BindView(R.id.tv_update_pwd)
    TextView tvUpdatePwd;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        ivBack.setVisibility(View.GONE);
        tvTittle.setText(getString(R.string.nav_mine));

        // Signed in: the name replaces the layout's text only when user info exists and the name
        // is non-empty. Otherwise the layout's default text stays.
        if (NetUitls.isLogin(context)) {
            tvNameTips.setVisibility(View.VISIBLE);

            UserInfo userInfo = NetUitls.getUserInfo(context);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                tvName.setText(userInfo.getName());
            }
        } else {
            tvNameTips.setVisibility(View.GONE);
            // Signed out: the name field becomes a login label and the tip is hidden.
            tvName.setText("登录");
        }
        return view;
    }

    @OnClick({R.id.rl_header_ui, R.id.tv_message_list, R.id.tv_update_pwd, R.id.tv_setting})
    public void onClick(View view) {
        // Login is re-checked on each click, so a login after the view was built is honoured here
        // even though the header is not refreshed.
        switch (view.getId()) {
            case R.id.rl_header_ui:
                // The header row opens the account screen when signed in.
                if (NetUitls.isLogin(context)) {
                    ((BaseActivity) context).openActivity(MyAccountActivity.class);
                } else {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_message_list:
                // The message list needs a signed-in user.
                if (NetUitls.isLogin(context)) {
                    ((BaseActivity) context).openActivity(MessageListActivity.class);
                } else {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_update_pwd:
                // Password change needs a signed-in user.
                if (NetUitls.isLogin(context)) {
                    ((BaseActivity) context).openActivity(ModifyPwdActivity.class);
                } else {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_setting:
                // Settings also redirect to login when the user is not signed in.
                if (NetUitls.isLogin(context)) {
                    ((BaseActivity) context).openActivity(SettingActivity.class);
                } else {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                }
                break;
        }
    }
}
