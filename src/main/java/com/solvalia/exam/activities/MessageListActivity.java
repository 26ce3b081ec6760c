/*
 * Shows a paged list of notices fetched from the server's Default/Notice action, with
 * pull-to-refresh, load-more on scroll and a tappable empty view. The refresh listener and the
 * empty view both reset paging and call getInformations, and the adapter calls onLoadMoreRequested
 * for further pages. Each reply appends its items, then either advances the page counter or marks
 * the end of data with a footer. The page field, messageInfoList and the footer view are state
 * shared by these callbacks. The empty view's visibility follows the adapter's item count after
 * both replies and errors.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solvalia.exam.adapters.MessageAdapter;
import com.solvalia.exam.beans.MessageInfo;
import com.solvalia.exam.beans.MessageInfos;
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

public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    private MessageAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built and again on each reset; item clicks
     * read from it by position.
     */
    private List<MessageInfo> messageInfoList = new ArrayList<>();
    /**
     * End-of-list footer, inflated the first time it is needed and reused for later replies.
     */
    private View notLoadingView;
    /**
     * Next page to request, starting at 1; it is reset to 1 on every refresh and advanced only
     * after a full page arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.message));
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));
        adapter = new MessageAdapter(this, R.layout.adapter_message_item, messageInfoList);
        // The empty view's text starts as a tap-to-refresh prompt; tapping that view runs the same
        // reset and fetch as a pull-to-refresh.
        noData.setText(getString(R.string.click_to_refresh));
        initAdapter();
    }

    private void initAdapter() {
        adapter.openLoadAnimation();
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's notice is passed on as a Parcelable under PASS_OBJECT for the
                // detail screen.
                bundle.putParcelable(Constants.PASS_OBJECT, messageInfoList.get(position));
                openActivity(MessageInfoDetailActivity.class, bundle);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The order of these steps matters. Page and list are cleared before the fetch so
                // the reply lands as page 1. Load-more is reopened with the page size in case an
                // earlier reply ended it. The old footer is removed so that a short first page can
                // add it again.
                page = 1;
                messageInfoList.clear();
                adapter.setNewData(messageInfoList);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                getInformations();
            }
        });
        viewNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as pull-to-refresh, started from the empty view.
                page = 1;
                messageInfoList.clear();
                adapter.setNewData(messageInfoList);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                getInformations();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page number currently held in page; that counter moves only when a reply is
        // full.
        getInformations();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void getInformations() {
        Map<String, Object> data = new HashMap<>();
        data.put("page", page);
        data.put("limit", Constants.PAGE_SIZE);
        // The body carries page and limit for the Default/Notice action; limit is the same page
        // size that the full-page test below compares against.
        String body = NetUitls.getRequestBody(this, "Default", "Notice", data);
        PostRequest request = new PostRequest(body, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // Stops the pull-to-refresh spinner whatever the reply holds.
                swipeRefresh.setRefreshing(false);
                MessageInfos messageInfos = JsonUtils.objectFromJson(response.toString(), MessageInfos.class);
                // A null result, null items or an empty item list all count as end of data and
                // take the else branch.
                if (messageInfos != null && messageInfos.getItems() != null && messageInfos.getItems().size() > 0) {
                    adapter.addData(messageInfos.getItems());
                    // A full page means more may follow. With a page size of 10, a reply of 10
                    // items moves page from 1 to 2, while a reply of 7 items stops loading and
                    // adds the end footer.
                    if (messageInfos.getItems().size() == Constants.PAGE_SIZE) {
                        page++;
                    } else {
                        adapter.loadComplete();
                        if (notLoadingView == null) {
                            // Inflated against the list's parent so it gets layout params, but not
                            // attached; the adapter adds it as a footer.
                            notLoadingView = getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
                        }
                        adapter.addFooterView(notLoadingView);
                    }
                } else {
                    adapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
                    }
                    adapter.addFooterView(notLoadingView);
                }
                // Decided on all of the adapter's data, not just this reply, so an empty later
                // page keeps the earlier items visible.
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
                // Shows the adapter's load-more failure footer; page is unchanged, so the next
                // load-more request asks for the same page again.
                adapter.showLoadMoreFailedView();
                if (adapter.getData().size() > 0) {
                    viewNoData.setVisibility(View.GONE);
                } else {
                    viewNoData.setVisibility(View.VISIBLE);
                    noData.setText(getString(R.string.no_data_list));
                }
            }
        });
        mQueue.add(request);
    }
}
