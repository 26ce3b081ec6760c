package com.solvalia.exam.beans;

import java.util.List;

/**
 * Holder for a list of Information; items is null until set.
 */
public class InfomationInfos {
    private List<Information> items;

    public List<Information> getItems() {
        return items;
    }
}
