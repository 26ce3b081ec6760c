/*
 * Shows one exam's score breakdown for the record passed in through the intent. onCreate reads
 * kmmc, name and the ResultInfo extra, then getExamInfo posts a User/ScoreDetail request and hides
 * the progress HUD when it ends. A successful reply is parsed into an ExamScore and handed to
 * initData. initData fills the totals, flattens each section's pages into one grid of items, and
 * scrolls back to the top. getExamInfo reads the ResultInfo, so that extra must be present before
 * the request is built.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.adapters.ScoreAdapter;
import com.solvalia.exam.beans.ExamScore;
import com.solvalia.exam.beans.ExamScoreItem;
import com.solvalia.exam.beans.ExamScorePage;
import com.solvalia.exam.beans.ResultInfo;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.LogUtil;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.widgets.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultExamDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_tittle_name)
    TextView tvTittleName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_zg_total)
    TextView tvZgTotal;
    @BindView(R.id.tv_kg_total)
    TextView tvKgTotal;
    @BindView(R.id.tv_zg_total_tips)
    TextView tvZgTotalTips;
    @BindView(R.id.tv_kg_total_tips)
    TextView tvKgTotalTips;
    @BindView(R.id.tag_group_zg)
    MyGridView tagGroupZg;
    @BindView(R.id.tag_group_kg)
    MyGridView tagGroupKg;
    @BindView(R.id.activity_result_exam_detail)
    LinearLayout activityResultExamDetail;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Set once from intent extras in onCreate and read again when the request is built and when
     * the reply is shown.
     */
    private String kmmc;
    private ResultInfo resultInfo;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_exam_detail);
        ButterKnife.bind(this);

        kmmc = getIntent().getStringExtra("kmmc");
        name = getIntent().getStringExtra("name");
        resultInfo = getIntent().getParcelableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getString(R.string.result_query));

        getExamInfo();
    }

    private void getExamInfo() {
        // ClearCancel lets the user dismiss the HUD. A failed request dismisses it as well,
        // leaving the screen with its layout defaults.
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);
        Map<String, Object> data = new HashMap<>();
        data.put("kmmc", kmmc);
        // Throws if the intent carried no ResultInfo under Constants.PASS_OBJECT, since no null
        // check comes first.
        data.put("xm_h", resultInfo.getXm_h());
        String body = NetUitls.getRequestBody(this, "User", "ScoreDetail", data);
        PostRequest request = new PostRequest(body, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // The whole reply object is turned back into a string so JsonUtils can map it onto
                // ExamScore.
                ExamScore examScore = JsonUtils.objectFromJson(response.toString(), ExamScore.class);
                LogUtil.w("dyc", examScore.getKeguan_score());
                initData(examScore);
                // The HUD is dismissed only after initData returns, so an exception while filling
                // the views leaves it showing.
                mSVProgressHUD.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSVProgressHUD.dismiss();
            }
        });
        mQueue.add(request);
    }

    /**
     * Each text field is set only when its value is non-empty, so a missing score keeps whatever
     * the layout defines. For example, zhuguan score "30" gives "主观题\n30分" on tvZgTotal and
     * "合计：30分" on its tips line.
     */
    private void initData(ExamScore examScore) {
        if (!TextUtils.isEmpty(examScore.getZhuguan_score())) {
            tvZgTotal.setText("主观题\n" + examScore.getZhuguan_score() + "分");
            tvZgTotalTips.setText(String.format("合计：%s分", examScore.getZhuguan_score()));
        }
        if (!TextUtils.isEmpty(examScore.getKeguan_score())) {
            tvKgTotal.setText("客观题\n" + examScore.getKeguan_score() + "分");
            tvKgTotalTips.setText(String.format("合计：%s分", examScore.getKeguan_score()));
        }

        if (!TextUtils.isEmpty(resultInfo.getXmmc())) {
            tvTittleName.setText(resultInfo.getXmmc());
        }
        if (!TextUtils.isEmpty(examScore.getTotal_score())) {
            // The passed-in name leads the text: name "Li" with total "85" reads "Li考试总分：85".
            tvScore.setText(String.format("%s考试总分：%s", name, examScore.getTotal_score()));
        }

        // Both total views are shown even when their scores were empty and their text was left
        // unset.
        tvZgTotal.setVisibility(View.VISIBLE);
        tvKgTotal.setVisibility(View.VISIBLE);

        // Items from every page are concatenated in page order into one flat list, so the grid has
        // no page breaks. A null section gives an empty list, and the adapter is still set.
        List<ExamScoreItem> listZg = new ArrayList<>();
        if (examScore.getZhuguan_items() != null) {
            for (ExamScorePage scorePage : examScore.getZhuguan_items()) {
                for (ExamScoreItem item : scorePage.getItems()) {
                    listZg.add(item);
                }
            }
        }
        tagGroupZg.setAdapter(new ScoreAdapter(this, listZg));

        List<ExamScoreItem> listkg = new ArrayList<>();
        if (examScore.getKeguan_items() != null) {
            for (ExamScorePage scorePage : examScore.getKeguan_items()) {
                for (ExamScoreItem item : scorePage.getItems()) {
                    listkg.add(item);
                }
            }
        }
        tagGroupKg.setAdapter(new ScoreAdapter(this, listkg));

        // Posting defers the scroll until after this call has swapped both grid adapters, so it
        // runs once the new content is queued rather than against the old layout.
        new Handler().post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
