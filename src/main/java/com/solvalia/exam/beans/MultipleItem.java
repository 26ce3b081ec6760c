package com.solvalia.exam.beans;

import com.solvalia.exam.widgets.recyclePullRefresh.MultiItemEntity;

/**
 * Row of the paper list: type 1 rows carry a year heading, type 2 rows a PaperInfo.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    private String content;
    private PaperInfo paperInfo;

    public MultipleItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public MultipleItem(int itemType, PaperInfo paperInfo) {
        this.itemType = itemType;
        this.paperInfo = paperInfo;
    }

    public String getContent() {
        return content;
    }

    public PaperInfo getPaperInfo() {
        return paperInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
