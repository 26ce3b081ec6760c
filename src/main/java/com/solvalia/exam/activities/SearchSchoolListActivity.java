/*
 * Lists schools from the server and filters them by name on the device. onCreate sets up the list
 * and starts getSchoolList, which posts a Default/SchoolList request. A reply fills both
 * schoolInfoList, which is what the list shows, and allSchools, the unfiltered copy that searches
 * run against. The search icon calls doSearch: an empty query reloads from the server, and any
 * other query filters allSchools in memory. Tapping a row opens HistoryExamLineActivity with the
 * SchoolInfo at that position in schoolInfoList.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.adapters.SchoolAdapter;
import com.solvalia.exam.beans.SchoolInfo;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.LogUtil;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.DividerItemDecoration;
import com.solvalia.exam.widgets.recyclePullRefresh.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSchoolListActivity extends BaseActivity {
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
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.input_edittext)
    EditText inputEdittext;
    @BindView(R.id.search_bar_layout)
    RelativeLayout searchBarLayout;
    private SchoolAdapter adapter;
    /**
     * The list on screen. It is replaced by each load and by each search with matches, so a row
     * position indexes it directly.
     */
    private List<SchoolInfo> schoolInfoList;
    /**
     * The last full list from the server. Searches read it and never change it.
     */
    private List<SchoolInfo> allSchools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school_list);
        ButterKnife.bind(this);

        tvTittle.setText(getString(R.string.history_score));
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));

        // schoolInfoList is still unassigned here, so the adapter starts without data until the
        // first reply calls setNewData.
        adapter = new SchoolAdapter(R.layout.adapter_school, schoolInfoList);
        // This placeholder text stays only until a request finishes; both the empty reply and the
        // error path overwrite it.
        noData.setText(getString(R.string.click_to_refresh));
        getSchoolList();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Looks the tapped position up in schoolInfoList. That list matches what is
                // displayed only because doSearch reassigns it whenever it shows filtered results.
                bundle.putParcelable(Constants.PASS_OBJECT, schoolInfoList.get(position));
                openActivity(HistoryExamLineActivity.class, bundle);
            }
        });
    }

    private void getSchoolList() {
        // Clear mask type: unlike the Cancel variants used elsewhere, the user cannot dismiss this
        // HUD.
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, Object> data = new HashMap<>();
        String body = NetUitls.getRequestBody(this, "Default", "SchoolList", data);
        PostRequest request = new PostRequest(body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        schoolInfoList = JsonUtils.listFromJson(response.getAsJsonArray("list"), SchoolInfo.class);
                        // Both fields point at the same list object. A later search assigns
                        // schoolInfoList a new list, so allSchools keeps the full set.
                        allSchools = schoolInfoList;
                        if (schoolInfoList != null && schoolInfoList.size() > 0) {
                            adapter.setNewData(schoolInfoList);
                            rvList.setVisibility(View.VISIBLE);
                            viewNoData.setVisibility(View.GONE);
                            rvList.setAdapter(adapter);
                        } else {
                            rvList.setVisibility(View.GONE);
                            viewNoData.setVisibility(View.VISIBLE);
                            noData.setText("没有搜索到相关信息");
                        }
                        mSVProgressHUD.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf keeps the log call from receiving null when the error has
                        // no message.
                        LogUtil.w("dyc", String.valueOf(error.getMessage()));
                        mSVProgressHUD.dismiss();
                        rvList.setVisibility(View.GONE);
                        viewNoData.setVisibility(View.VISIBLE);
                        noData.setText("没有搜索到相关信息");
                    }
                });
        mQueue.add(request);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The query is passed exactly as typed, so surrounding spaces make it non-empty
                // and become part of the match.
                doSearch(inputEdittext.getEditableText().toString());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void doSearch(String key) {
        // An empty key refetches the full list from the server.
        if (TextUtils.isEmpty(key)) {
            getSchoolList();
        } else {
            // Filters the full list as last loaded, so each search looks at every school. With no
            // data loaded, the search does nothing.
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                List<SchoolInfo> searchList = new ArrayList<>();
                for (SchoolInfo item : allSchools) {
                    // String.contains is case-sensitive and matches anywhere in the name. With
                    // schools "North Tech" and "South Arts", the key "Tech" keeps only the first,
                    // and "tech" keeps neither.
                    if (item.getYx_mc().contains(key)) {
                        searchList.add(item);
                    }
                }
                if (searchList != null && searchList.size() > 0) {
                    rvList.setVisibility(View.VISIBLE);
                    viewNoData.setVisibility(View.GONE);
                    schoolInfoList = searchList;
                    adapter.setNewData(searchList);
                } else {
                    // When nothing matches, schoolInfoList and the adapter keep their previous
                    // data; only the empty panel covers them.
                    rvList.setVisibility(View.GONE);
                    viewNoData.setVisibility(View.VISIBLE);
                    noData.setText("没有搜索到相关信息");
                }
            }
        }
    }
}
