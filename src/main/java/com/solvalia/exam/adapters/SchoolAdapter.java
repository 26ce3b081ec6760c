/*
 * Binds each SchoolInfo to a single title view showing its yx_mc value. The layout passed in must
 * contain a view with the id tv_tittle.
 */
package com.solvalia.exam.adapters;

import android.text.TextUtils;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.SchoolInfo;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.List;

/**
 * Lists schools by name. An empty name leaves the title empty.
 */
public class SchoolAdapter extends BaseQuickAdapter<SchoolInfo> {
    public SchoolAdapter(int layoutResId, List<SchoolInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SchoolInfo item) {
        if (!TextUtils.isEmpty(item.getYx_mc())) {
            helper.setText(R.id.tv_tittle, item.getYx_mc());
        } else {
            helper.setText(R.id.tv_tittle, "");
        }
    }
}
