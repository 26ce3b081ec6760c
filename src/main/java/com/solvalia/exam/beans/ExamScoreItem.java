package com.solvalia.exam.beans;

/**
 * One question: its name and score.
 */
public class ExamScoreItem {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
