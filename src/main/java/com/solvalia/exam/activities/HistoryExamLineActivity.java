/*
 * Shows the historical score lines for the SchoolInfo passed in the intent, grouped by year. The
 * SchoolInfo's getYx_h() value is sent as filter_by_q in a Default/Volunteer request, and a
 * non-empty getYx_mc() becomes the title. Each returned HisttoryLine is flattened into
 * historyLineItems as one TEXT header followed by one ITEM_VIEW row per entry, and the adapter
 * shows those rows. When the adapter has no data after a failure or a load, the no-data view
 * appears; tapping it repeats the request.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.adapters.MultipleHistoryLineItemQuickAdapter;
import com.solvalia.exam.beans.HistoryLineItem;
import com.solvalia.exam.beans.HisttoryLine;
import com.solvalia.exam.beans.MultipleHistoryLineItem;
import com.solvalia.exam.beans.SchoolInfo;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.LogUtil;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.widgets.recyclePullRefresh.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryExamLineActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.activity_result_query)
    LinearLayout activityResultQuery;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.view_no_data)
    LinearLayout viewNoData;
    private SchoolInfo schoolInfo;
    /**
     * Footer that marks the end of the list. It is inflated the first time results arrive and
     * reused after that.
     */
    private View notLoadingView;
    /**
     * Handed to the adapter in onCreate; transToMultiItem appends to this list and then calls
     * notifyDataSetChanged.
     */
    private List<MultipleHistoryLineItem> historyLineItems = new ArrayList<>();
    private MultipleHistoryLineItemQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_exam_line);
        ButterKnife.bind(this);
        // The extra must be present, because it is dereferenced right below and again in every
        // request.
        schoolInfo = getIntent().getParcelableExtra(Constants.PASS_OBJECT);


        if (!TextUtils.isEmpty(schoolInfo.getYx_mc())) {
            tvTittle.setText(schoolInfo.getYx_mc());
        }

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));
        adapter = new MultipleHistoryLineItemQuickAdapter(this, historyLineItems);
        // The no-data view starts with the click-to-refresh prompt. It switches to the no-data
        // text only when a failure or a load leaves the adapter empty.
        noData.setText(getString(R.string.click_to_refresh));
        adapter.openLoadAnimation();
        rvList.setAdapter(adapter);

        getInformations();
    }

    private void getInformations() {

        // ClearCancel mask HUD stays up until one of the two callbacks dismisses it.
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.ClearCancel);

        Map<String, Object> params = new HashMap<>();
        params.put("filter_by_q", schoolInfo.getYx_h());
        String fields = NetUitls.getRequestBody(this, "Default", "Volunteer", params);
        PostRequest postRequest = new PostRequest(fields, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject object) {
                LogUtil.w("dyc", object.toString());
                // Parses the response's "items" array into HisttoryLine objects. A null or empty
                // result skips conversion and leaves the list as it was.
                List<HisttoryLine> histtoryLine = JsonUtils.listFromJson(object.getAsJsonArray("items"), HisttoryLine.class);
                if (histtoryLine != null && histtoryLine.size() > 0) {
                    transToMultiItem(histtoryLine);
                }
                mSVProgressHUD.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSVProgressHUD.dismiss();
                // A failure shows the no-data view only when nothing has loaded before; otherwise
                // the earlier rows stay visible.
                if (adapter.getData().size() > 0) {
                    viewNoData.setVisibility(View.GONE);
                } else {
                    viewNoData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.no_data_list));
                }
            }
        });
        mQueue.add(postRequest);
    }


    /**
     * Appends after any rows already present. For example, two years with 3 and 2 entries add 7
     * rows: header, 3 entries, header, 2 entries.
     */
    private void transToMultiItem(List<HisttoryLine> histtoryLine) {
        for (HisttoryLine lineItem : histtoryLine) {
            // item type 1: year header, item type 2: line entry of that year
            historyLineItems.add(new MultipleHistoryLineItem(MultipleHistoryLineItem.TEXT, lineItem.getYear()));
            for (HistoryLineItem item : lineItem.getYear_items()) {
                historyLineItems.add(new MultipleHistoryLineItem(MultipleHistoryLineItem.ITEM_VIEW, item));
            }
        }
        adapter.notifyDataSetChanged();

        if (notLoadingView == null) {
            notLoadingView = getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
        }
        adapter.addFooterView(notLoadingView);


        if (adapter.getData().size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            noData.setText(getString(R.string.no_data_list));
        }
    }

    @OnClick({R.id.iv_back, R.id.view_no_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the no-data view reruns the full request, HUD included.
            case R.id.view_no_data:
                getInformations();
                break;
        }
    }
}
