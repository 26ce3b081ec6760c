/*
 * Shows exam papers grouped by year in a pull-to-refresh list. Once the view is bound, initAdapter
 * wires up the list and its listeners and runs the first getPapers; pull-to-refresh and a tap on
 * the no-data view reset the shared papers list and call getPapers again. getPapers posts a
 * TikuList request on the host activity's Volley queue. A successful answer flows through
 * transToMultiItem, which rebuilds papers as year header rows followed by paper rows and refreshes
 * the adapter. The host must be a BaseActivity, because its queue and openActivity are reached by
 * casting the stored context, and requests are tagged with the fragment so onDestroyView can
 * cancel them.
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
import com.solvalia.exam.activities.LookForExamActivity;
import com.solvalia.exam.adapters.MultipleItemQuickAdapter;
import com.solvalia.exam.beans.MultipleItem;
import com.solvalia.exam.beans.PaperInfo;
import com.solvalia.exam.beans.PaperInfos;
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

public class PaperFragment extends Fragment {
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.view_no_data)
    LinearLayout viewNoData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private int page = 1;
    /**
     * The list passed to the adapter in onCreateView and again through setNewData;
     * transToMultiItem refills it in place and then calls notifyDataSetChanged.
     */
    private List<MultipleItem> papers = new ArrayList<>();
    private MultipleItemQuickAdapter adapter;

    /**
     * Set in onAttach, which runs before onCreateView, and cast to BaseActivity wherever the
     * activity's queue, inflater or openActivity is needed.
     */
    private Context context;
    /**
     * End-of-list footer, inflated on the first successful load and reused by every later one.
     */
    private View notLoadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container,false);
        ButterKnife.bind(this, view);
        // The title bar in this layout hides its back button and shows the paper title string.
        ivBack.setVisibility(View.GONE);
        tvTittle.setText(getString(R.string.nav_paper));
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider_transe)));

        adapter = new MultipleItemQuickAdapter(context, papers);

        // Until a load fails, the no-data view offers a tap to reload; the error handler and
        // transToMultiItem replace this text with no_data_list.
        noData.setText(getString(R.string.click_to_refresh));

        initAdapter();
        return view;
    }

    /**
     * Needs the adapter to exist already, since it attaches it and its listeners; it ends with the
     * first load, so fetching starts as soon as the view is created.
     */
    private void initAdapter() {
        adapter.openLoadAnimation();
        rvList.setAdapter(adapter);

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Rows with no paper info, or whose info has no items, do nothing on tap;
                // otherwise the PaperInfo goes as a Parcelable under Constants.PASS_OBJECT to
                // LookForExamActivity.
                if (papers.get(position).getPaperInfo() != null && papers.get(position).getPaperInfo().getItems() != null) {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constants.PASS_OBJECT, papers.get(position).getPaperInfo());
                    ((BaseActivity) context).openActivity(LookForExamActivity.class, bundle);
                }

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading: empty the rows, re-arm load-more with
                // Constants.PAGE_SIZE and drop the footer, because transToMultiItem adds the
                // footer again after every successful load.
                page = 1;
                papers.clear();
                adapter.setNewData(papers);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                getPapers();
            }
        });

        viewNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as pull-to-refresh, so a tap on the no-data view retries the whole
                // load.
                page = 1;
                papers.clear();
                adapter.setNewData(papers);
                adapter.openLoadMore(Constants.PAGE_SIZE);
                adapter.removeAllFooterView();
                getPapers();
            }
        });

        getPapers();
    }

    /**
     * Asks for the Default controller's TikuList action with no parameters; NetUitls wraps this in
     * the common envelope and PostRequest sends it. Both callbacks stop the refresh spinner,
     * however the request ends.
     */
    private void getPapers() {
        Map<String, Object> data = new HashMap<>();
        String body = NetUitls.getRequestBody(context, "Default", "TikuList", data);

        PostRequest request = new PostRequest(
                body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        swipeRefresh.setRefreshing(false);
                        // PostRequest puts a non-object data payload under "list", so an array
                        // answer is read from there and parsed into PaperInfos groups; a null or
                        // empty result leaves the current rows untouched.
                        List<PaperInfos> paperInfoses = JsonUtils.listFromJson(response.get("list"), PaperInfos.class);
                        if (paperInfoses != null && paperInfoses.size() > 0) {
                            transToMultiItem(paperInfoses);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefresh.setRefreshing(false);
                        // On failure, rows already shown stay and the no-data view stays hidden;
                        // with no rows, it appears with the no_data_list text and still reloads on
                        // tap.
                        if (adapter.getData().size() > 0) {
                            viewNoData.setVisibility(View.GONE);
                        } else {
                            viewNoData.setVisibility(View.VISIBLE);
                            noData.setText(getString(R.string.no_data_list));
                        }
                    }
                });
        // The tag lets onDestroyView cancel the requests this fragment queued.
        request.setTag(this);
        ((BaseActivity) context).mQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a load still pending must not answer a fragment that has left; the next view loads anew
        ((BaseActivity) context).mQueue.cancelAll(this);
    }

    /**
     * Flattens the grouped answer into rows: for two years holding 3 and 2 papers, papers ends
     * with 7 entries, header, 3 papers, header, 2 papers.
     */
    private void transToMultiItem(List<PaperInfos> paperInfoses) {
        // each answer is the whole list: it replaces what an earlier load or view put there
        papers.clear();
        for (PaperInfos item : paperInfoses) {
            // 1: year header row, 2: paper row
            papers.add(new MultipleItem(1, item.getYear()));
            for (PaperInfo pape : item.getPaper()) {
                papers.add(new MultipleItem(2, pape));
            }
        }
        swipeRefresh.setRefreshing(false);
        // Tells the adapter its backing rows changed, then appends the end-of-list footer.
        adapter.notifyDataSetChanged();
        if (notLoadingView == null) {
            // Inflated against the list's parent for layout parameters but not attached, so the
            // adapter can take it as a footer.
            notLoadingView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.loading_over, (ViewGroup) rvList.getParent(), false);
        }
        adapter.addFooterView(notLoadingView);
        // Shows the no-data view only when the adapter holds no rows after the rebuild.
        if (adapter.getData().size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            noData.setText(getString(R.string.no_data_list));
        }
    }
}
