/*
 * Shows a paged news list fetched from the server in pages of Constants.PAGE_SIZE. onCreateView
 * binds the views and builds the adapter over informationList, then initAdapter wires three
 * triggers. Pull-to-refresh and a tap on the empty view both reset to page 1 and reload. The
 * adapter's load-more callback fetches the next page. Each response appends rows, advances page
 * only on a full page, and otherwise ends loading with a "no more" footer. Requests are tagged
 * with the fragment and cancelled in onDestroyView.
 */
package com.solvalia.exam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.solvalia.exam.R;
import com.solvalia.exam.activities.BaseActivity;
import com.solvalia.exam.activities.WebViewActivity;
import com.solvalia.exam.adapters.InformationAdapter;
import com.solvalia.exam.beans.InfomationInfos;
import com.solvalia.exam.beans.Information;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;
import com.solvalia.exam.widgets.recyclePullRefresh.DividerItemDecoration;
import com.solvalia.exam.widgets.recyclePullRefresh.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息
 */
public class InformationFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.view_no_data)
    LinearLayout viewNoData;
    private Context context;

    /**
     * One-based number of the next page to request. Refresh resets it to 1; only a full page
     * advances it.
     */
    private int page = 1;
    private InformationAdapter adapter;
    /**
     * The click handler reads each tapped row's title and URL from this list by position.
     */
    private List<Information> informationList = new ArrayList<>();
    /**
     * "No more data" footer, inflated on first need and reused after that.
     */
    private View notLoadingView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later code casts this to BaseActivity, so the host activity must be one, or a
        // ClassCastException follows.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);
        ivBack.setVisibility(View.GONE);
        tvTittle.setText(getString(R.string.nav_information));

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));
        adapter = new InformationAdapter(context, R.layout.adapter_information, informationList);

        // The empty view first invites a tap to refresh. A response that leaves the adapter empty
        // switches it to the no-data text.
        noData.setText(getString(R.string.click_to_refresh));

        //初始化适配器
        initAdapter();

        return view;
    }


    private void initAdapter() {
        //打开加载动画
        adapter.openLoadAnimation();
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // A row tap opens WebViewActivity with the row's title under "tittle" and its URL under
        // "url".
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("tittle", informationList.get(position).getTitle());
                bundle.putString("url", informationList.get(position).getWeb_url());
                ((BaseActivity) context).openActivity(WebViewActivity.class, bundle);
            }
        });
        //设置刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading: page 1, an emptied list, load-more reopened at the page
                // size, and the end footer removed so a later last page can add it again.
                page = 1;
                informationList.clear();
                adapter.setNewData(informationList);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                //获取信息列表
                getInformations();
            }
        });
        //没数据时的点击
        viewNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as pull-to-refresh, so a tap on the empty view also loads from page
                // 1.
                page = 1;
                informationList.clear();
                adapter.setNewData(informationList);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                //获取信息列表
                getInformations();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        //获取信息列表
        getInformations();
    }


    /**
     * Posts a "NewsList" request under "Default" with the current page and limit, through the
     * activity's shared queue. The response decides whether page advances.
     */
    private void getInformations() {
        Map<String, Object> data = new HashMap<>();
        data.put("page", page);
        data.put("limit", Constants.PAGE_SIZE);

        String body = NetUitls.getRequestBody(context, "Default", "NewsList", data);

        PostRequest request = new PostRequest(body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // The refresh spinner stops on both success and error.
                        swipeRefresh.setRefreshing(false);
                        InfomationInfos infomationInfos = JsonUtils.objectFromJson(response.toString(), InfomationInfos.class);
                        // A null parse result, null items or zero items all count as the end of
                        // the data.
                        if (infomationInfos != null && infomationInfos.getItems() != null && infomationInfos.getItems().size() > 0) {
                            adapter.addData(infomationInfos.getItems());
                            // Example with PAGE_SIZE 20: 20 items move page from 1 to 2 and leave
                            // load-more open. 7 items are the last page, so loading completes and
                            // the footer is added.
                            if (infomationInfos.getItems().size() == Constants.PAGE_SIZE) {
                                page++;
                            } else {
                                adapter.loadComplete();

                                if (notLoadingView == null) {
                                    notLoadingView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
                                }
                                adapter.addFooterView(notLoadingView);
                            }
                        } else {
                            adapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
                            }
                            adapter.addFooterView(notLoadingView);
                        }

                        // The empty view shows only if the adapter still has no rows after this
                        // response.
                        if (adapter.getData().size() > 0) {
                            viewNoData.setVisibility(View.GONE);
                        } else {
                            viewNoData.setVisibility(View.VISIBLE);
                            noData.setText(getString(R.string.no_data_list));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                // Page is left as it was, so a retry asks for the same page again.
                adapter.showLoadMoreFailedView();
                if (adapter.getData().size() > 0) {
                    viewNoData.setVisibility(View.GONE);
                } else {
                    viewNoData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.no_data_list));
                }
            }
        });

        // The tag lets onDestroyView cancel this fragment's requests in one call.
        request.setTag(this);
        ((BaseActivity) context).mQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a load still pending must not answer a fragment that has left; the next view loads anew
        ((BaseActivity) context).mQueue.cancelAll(this);
    }
}
