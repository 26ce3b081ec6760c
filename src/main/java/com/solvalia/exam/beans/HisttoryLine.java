/*
 * Pairs a year string with the list of HistoryLineItem rows for it, through plain getters and
 * setters only.
 */
package com.solvalia.exam.beans;

import java.util.List;

public class HisttoryLine {
    private String year;
    private List<HistoryLineItem> year_items;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<HistoryLineItem> getYear_items() {
        return year_items;
    }

    public void setYear_items(List<HistoryLineItem> year_items) {
        this.year_items = year_items;
    }
}
