package com.solvalia.exam.widgets.recyclePullRefresh;

/**
 * A row of a BaseMultiItemQuickAdapter: its type picks the row's layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
