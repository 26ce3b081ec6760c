/*
 * Binds notice rows for the pull-refresh RecyclerView: every row uses the layout id given to the
 * constructor, and convert fills its title and date text views from a MessageInfo.
 */
package com.solvalia.exam.adapters;

import android.content.Context;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.MessageInfo;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.List;

/**
 * One row per notice: its title and date.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageInfo> {

    public MessageAdapter(Context context, int layoutResId, List<MessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        helper.setText(R.id.tv_tittle, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());
    }
}
