/*
 * Wraps a list of AdInfo in a single items field with a plain getter and setter.
 */
package com.solvalia.exam.beans;

import java.util.List;

public class AdInfos {
    private List<AdInfo> items;

    public List<AdInfo> getItems() {
        return items;
    }

    public void setItems(List<AdInfo> items) {
        this.items = items;
    }
}
