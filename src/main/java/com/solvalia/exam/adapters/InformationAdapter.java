package com.solvalia.exam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.solvalia.exam.R;
import com.solvalia.exam.beans.Information;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.List;

/**
 * Binds Information items to the row layout. An empty image or text shows the placeholder or nothing,
 * never what a recycled row showed before.
 */
public class InformationAdapter extends BaseQuickAdapter<Information> {

    private Context mContext;

    public InformationAdapter(Context context, int layoutResId, List<Information> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Information item) {
        // An empty or null thumb loads nothing: Picasso cancels the row's earlier load and shows
        // the placeholder.
        if (!TextUtils.isEmpty(item.getThumb())) {
            Picasso.with(mContext).load(item.getThumb()).placeholder(R.mipmap.logo_blue).error(R.mipmap.logo_blue).into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            Picasso.with(mContext).load((String) null).placeholder(R.mipmap.logo_blue).into((ImageView) helper.getView(R.id.iv_icon));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_tittle, item.getTitle());
        } else {
            helper.setText(R.id.tv_tittle, "");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, "");
        }
    }
}
