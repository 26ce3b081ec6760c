/*
 * Shows one MessageInfo passed through the intent under Constants.PASS_OBJECT. The title, content
 * and date each fill their TextView only when non-empty, so an empty field keeps the layout's
 * default text. The back arrow closes the screen.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.MessageInfo;
import com.solvalia.exam.constants.Constants;

public class MessageInfoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_tittle_item)
    TextView tvTittleItem;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    private MessageInfo messageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info_detail);
        ButterKnife.bind(this);
        // The extra must be present, because its getters are called right below without a null
        // check.
        messageInfo = getIntent().getParcelableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getString(R.string.message));

        if (!TextUtils.isEmpty(messageInfo.getTitle())) {
            tvTittleItem.setText(messageInfo.getTitle());
        }
        if (!TextUtils.isEmpty(messageInfo.getContent())) {
            tvContent.setText(messageInfo.getContent());
        }
        if (!TextUtils.isEmpty(messageInfo.getDate())) {
            tvDate.setText(messageInfo.getDate());
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
