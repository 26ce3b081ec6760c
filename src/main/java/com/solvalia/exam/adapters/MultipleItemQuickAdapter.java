/*
 * Shows a list of title rows and paper rows, using type 1 for titles and type 2 for papers. Both
 * layouts put their text in a view with the id tv_tittle.
 */
package com.solvalia.exam.adapters;

import android.content.Context;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.MultipleItem;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseMultiItemQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem> {
    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.adapter_paper_tittle);
        addItemType(2, R.layout.adapter_paper_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_tittle, item.getContent());
                break;
            case 2:
                // Paper rows show only the paper name, read from the item's PaperInfo.
                helper.setText(R.id.tv_tittle, item.getPaperInfo().getName());
                break;
        }
    }
}
