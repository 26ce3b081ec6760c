/*
 * Shows a mixed list of year header rows and score line rows, and each MultipleHistoryLineItem
 * picks its layout by its item type. The constructor registers one layout per type, and convert
 * then fills the views that layout holds.
 */
package com.solvalia.exam.adapters;

import android.content.Context;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.MultipleHistoryLineItem;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseMultiItemQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.List;

public class MultipleHistoryLineItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleHistoryLineItem> {
    public MultipleHistoryLineItemQuickAdapter(Context context, List data) {
        super(data);
        // Each item must carry one of these two types, since convert has a case for no other.
        addItemType(MultipleHistoryLineItem.TEXT, R.layout.adapter_history_tittle);
        addItemType(MultipleHistoryLineItem.ITEM_VIEW, R.layout.adapter_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleHistoryLineItem item) {
        switch (helper.getItemViewType()) {
            case MultipleHistoryLineItem.TEXT:
                // The header shows the year with 年 appended, so content 2016 gives 2016年.
                helper.setText(R.id.tv_year, item.getContent()+"年");
                break;
            case MultipleHistoryLineItem.ITEM_VIEW:
                // Item rows need a non-null historyLineItem, which only the HistoryLineItem
                // constructor of MultipleHistoryLineItem sets.
                helper.setText(R.id.tv_class, item.getHistoryLineItem().getXn_h());
                helper.setText(R.id.tv_num,item.getHistoryLineItem().getYx_xh());
                helper.setText(R.id.tv_area,item.getHistoryLineItem().getJhqy_mc());
                helper.setText(R.id.tv_type,item.getHistoryLineItem().getTdxlb_mc());
                helper.setText(R.id.tv_line,item.getHistoryLineItem().getTdx());
                break;
        }
    }
}
