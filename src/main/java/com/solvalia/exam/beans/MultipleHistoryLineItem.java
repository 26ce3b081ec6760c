/*
 * Wraps either a year header text or a HistoryLineItem so that both can share one list, and
 * reports its type through getItemType. TEXT and ITEM_VIEW are the two types
 * MultipleHistoryLineItemQuickAdapter handles.
 */
package com.solvalia.exam.beans;

import com.solvalia.exam.widgets.recyclePullRefresh.MultiItemEntity;

public class MultipleHistoryLineItem implements MultiItemEntity {
    public static final int TEXT = 1;
    public static final int ITEM_VIEW = 2;

    private int itemType;
    private String content;
    private HistoryLineItem historyLineItem;

    /**
     * Leaves historyLineItem null, so pair it with TEXT; the adapter reads only content for that
     * type.
     */
    public MultipleHistoryLineItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * Leaves content null, so pair it with ITEM_VIEW.
     */
    public MultipleHistoryLineItem(int itemType, HistoryLineItem historyLineItem) {
        this.itemType = itemType;
        this.historyLineItem = historyLineItem;
    }

    public HistoryLineItem getHistoryLineItem() {
        return historyLineItem;
    }

    public void setHistoryLineItem(HistoryLineItem historyLineItem) {
        this.historyLineItem = historyLineItem;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
