/*
 * Binds one exam result per row: its title, its city and school ranks, its total score, and one
 * tag per subject with that subject's score. Tapping a tag opens ResultExamDetailActivity with
 * that subject and the whole result.
 */
package com.solvalia.exam.adapters;

import android.content.Context;
import android.os.Bundle;

import com.solvalia.exam.R;
import com.solvalia.exam.activities.BaseActivity;
import com.solvalia.exam.activities.ResultExamDetailActivity;
import com.solvalia.exam.beans.ResulitInfoItem;
import com.solvalia.exam.beans.ResultInfo;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.widgets.TagGroup;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultExamAdapter extends BaseQuickAdapter<ResultInfo> {
    private Context mContext;

    public ResultExamAdapter(Context context, int layoutResId, List<ResultInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResultInfo item) {
        helper.setText(R.id.tv_tittle, item.getXmmc());
        helper.setText(R.id.tv_rank, String.format("全市排名第%s名  本校排名第%s名", item.getQspm(), item.getXxpm()));
        // Each tag is name_cn, a newline, then score, so Math and 95 give a two-line tag. The
        // course map turns each name_cn back into name for the click.
        List<String> tags = new ArrayList<>();
        final Map<String, String> course = new HashMap<>();
        // xk_items must not be null. If two entries share a name_cn, course keeps the name of the
        // last one.
        for (ResulitInfoItem infoItem : item.getXk_items()) {
            tags.add(infoItem.getName_cn() + "\n" + infoItem.getScore());
            course.put(infoItem.getName_cn(), infoItem.getName());
        }
        helper.setText(R.id.tv_score, String.format("您的总分：%s", item.getTotal_score()));
        final TagGroup tagGroup = helper.getView(R.id.tag_group);
        tagGroup.setTags(tags);
        // The listener is set on every bind, so a recycled TagGroup looks up the current item's
        // map and not the previous one's.
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {

                // The text before the newline is the name_cn, which picks the course name.
                // mContext must be a BaseActivity for the openActivity call.
                Bundle bundle = new Bundle();
                bundle.putString("kmmc", course.get(tag.split( "\n" )[0]));
                bundle.putString("name",tag.split( "\n" )[0]);
                bundle.putParcelable(Constants.PASS_OBJECT, item);
                ((BaseActivity) mContext).openActivity(ResultExamDetailActivity.class, bundle);
            }
        });
    }
}
