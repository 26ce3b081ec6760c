/*
 * Grid adapter for per-question scores. Each cell is the TextView inflated from adapter_score_item
 * and shows the question name on one line and its score followed by 分 on the next. Views handed
 * back by the grid are reused, so only new cells are inflated.
 */
package com.solvalia.exam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.ExamScoreItem;

import java.util.List;

/**
 * One cell per question: its name and score.
 */
public class ScoreAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExamScoreItem> items;

    public ScoreAdapter(Context context, List<ExamScoreItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_score_item, parent, false);
        }
        ExamScoreItem item = items.get(position);
        ((TextView) convertView).setText(item.getName() + "\n" + item.getScore() + "分");
        return convertView;
    }
}
