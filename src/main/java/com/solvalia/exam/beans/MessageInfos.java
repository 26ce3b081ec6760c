/*
 * Wraps a list of MessageInfo in a single items field with a plain getter and setter.
 */
package com.solvalia.exam.beans;

import java.util.List;

public class MessageInfos {
    private List<MessageInfo> items;

    public List<MessageInfo> getItems() {
        return items;
    }

    public void setItems(List<MessageInfo> items) {
        this.items = items;
    }
}
