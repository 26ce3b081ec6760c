/*
 * Holds an exam score split into two groups: two lists of ExamScorePage, zhuguan_items and
 * keguan_items, a score string for each of those prefixes, and a total_score string. Every member
 * is a plain getter or setter with no checks, so any field stays null until it is set.
 */
package com.solvalia.exam.beans;

import java.util.List;

public class ExamScore {
    /**
     * Scores are strings, so summing or comparing them needs a parse first.
     */
    private String total_score;
    private List<ExamScorePage> zhuguan_items;
    private List<ExamScorePage> keguan_items;
    private String zhuguan_score;
    private String keguan_score;

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public List<ExamScorePage> getZhuguan_items() {
        return zhuguan_items;
    }

    public void setZhuguan_items(List<ExamScorePage> zhuguan_items) {
        this.zhuguan_items = zhuguan_items;
    }

    public List<ExamScorePage> getKeguan_items() {
        return keguan_items;
    }

    public void setKeguan_items(List<ExamScorePage> keguan_items) {
        this.keguan_items = keguan_items;
    }

    public String getZhuguan_score() {
        return zhuguan_score;
    }

    public void setZhuguan_score(String zhuguan_score) {
        this.zhuguan_score = zhuguan_score;
    }

    public String getKeguan_score() {
        return keguan_score;
    }

    public void setKeguan_score(String keguan_score) {
        this.keguan_score = keguan_score;
    }
}
