package com.solvalia.exam.beans;

import java.util.List;

/**
 * One page of an exam's questions.
 */
public class ExamScorePage {
    private List<ExamScoreItem> items;

    public List<ExamScoreItem> getItems() {
        return items;
    }
}
