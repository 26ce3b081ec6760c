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
 * Binds Information items to the row layout. The image and each text are set only when their value
 * is non-empty.
 */
public class InformationAdapter extends BaseQuickAdapter<Information> {

    private Context mContext;

    public InformationAdapter(Context context, int layoutResId, List<Information> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Information item) {
        // An empty or null thumb skips the load, so the image view keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(item.getThumb())) {
            Picasso.with(mContext).load(item.getThumb()).placeholder(R.mipmap.logo_blue).error(R.mipmap.logo_blue).into((ImageView) helper.getView(R.id.iv_icon));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_tittle, item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}
