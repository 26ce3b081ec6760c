/*
 * Lists the user's exam results in a RecyclerView, with a panel shown instead when there are none.
 * The adapter's load-more callback is the only caller of getExamResult. That method posts a
 * User/Score request with no parameters and replaces the whole list with the reply's items array.
 * After each reply, success or not, the list or the panel is shown. On success the load is marked
 * complete and a fixed footer view is appended.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.adapters.ResultExamAdapter;
import com.solvalia.exam.beans.ResultInfo;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultQueryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.activity_result_query)
    LinearLayout activityResultQuery;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.view_no_data)
    LinearLayout viewNoData;
    /**
     * Built once in initAdapter over resultInfoList. Each successful reply hands it a new list
     * through setNewData.
     */
    private ResultExamAdapter adapter;
    private List<ResultInfo> resultInfoList;
    private int page = 1;
    /**
     * Inflated lazily from loading_over on the first successful reply and reused on later replies.
     */
    private View notLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_query);
        ButterKnife.bind(this);
        resultInfoList = new ArrayList<>();

        tvTittle.setText(getString(R.string.result_query));
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));

        initAdapter();
    }

    private void initAdapter() {
        adapter = new ResultExamAdapter(this, R.layout.adapter_result_exam, resultInfoList);
        adapter.openLoadAnimation();
        rvList.setAdapter(adapter);
        // Registering the activity as the load-more listener is what triggers getExamResult;
        // onCreate does not call it directly.
        adapter.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        getExamResult();
    }

    private void getExamResult() {
        Map<String, Object> data = new HashMap<>();
        String body = NetUitls.getRequestBody(this,
                "User", "Score", data);
        PostRequest request = new PostRequest(body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // The field is reassigned to the parsed list rather than appended to, so
                        // each reply replaces all shown results. An empty or missing items array
                        // falls into the branch that hides the list.
                        resultInfoList = JsonUtils.listFromJson(response.getAsJsonArray("items"), ResultInfo.class);
                        if (resultInfoList != null && resultInfoList.size() > 0) {
                            adapter.setNewData(resultInfoList);
                            rvList.setVisibility(View.VISIBLE);
                            viewNoData.setVisibility(View.GONE);
                            rvList.setAdapter(adapter);
                        } else {
                            rvList.setVisibility(View.GONE);
                            viewNoData.setVisibility(View.VISIBLE);
                        }
                        // loadComplete runs whether or not any items came back, so the adapter
                        // stops waiting on this load either way.
                        adapter.loadComplete();
                        if (notLoadingView == null) {
                            // Inflating against the RecyclerView's parent with attachToRoot false
                            // gives the footer that parent's layout params without adding it
                            // there.
                            notLoadingView = getLayoutInflater()
                                    .inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
                        }
                        adapter.addFooterView(notLoadingView);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the list is hidden and the panel shown, but
                        // loadComplete is not called.
                        rvList.setVisibility(View.GONE);
                        viewNoData.setVisibility(View.VISIBLE);
                    }
                });
        mQueue.add(request);
    }

}
