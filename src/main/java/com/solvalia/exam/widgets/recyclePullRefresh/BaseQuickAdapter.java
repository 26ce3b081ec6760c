/*
 * Backs a RecyclerView with data rows, an optional load-more row and one row holding every footer
 * in a vertical LinearLayout. Positions are derived from these three counts, so each state change
 * ends in notifyDataSetChanged. mLoading is set when binding the load-more row calls the listener;
 * addData, setNewData, loadComplete and showLoadMoreFailedView clear it. After a failure no
 * request is made until openLoadMore runs again.
 */
package com.solvalia.exam.widgets.recyclePullRefresh;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.exam.R;
import com.solvalia.exam.animation.AlphaInAnimation;
import com.solvalia.exam.animation.BaseAnimation;

import java.util.List;

/**
 * RecyclerView adapter over the very list it is given (null shows as empty). After the data rows come
 * the load-more row, while load-more is on, and then the footers. Showing the load-more row asks the
 * listener for the next page once; addData or setNewData ends that round.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types for the two extra rows, returned by getItemViewType for every position past the
     * data.
     */
    private static final int LOADING_VIEW = 0x00000222;
    private static final int FOOTER_VIEW = 0x00000333;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected List<T> mData;
    private final int mLayoutResId;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    /**
     * The data count needed before the load-more row shows; 0, as set by setOnLoadMoreListener,
     * shows the row even for an empty list.
     */
    private int mPageSize;
    /**
     * True from the listener call until a result or a failure arrives, so rebinding the load-more
     * row does not request a page twice.
     */
    private boolean mLoading;
    private boolean mLoadFailed;
    private LinearLayout mFooterLayout;
    private BaseAnimation mAnimation;
    /**
     * The highest position already animated; rows at or below it bind without animation, so
     * scrolling back does not replay the fade.
     */
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data;
        mLoading = false;
        // Resetting this lets a new list fade in again from the top; addData keeps it, so only the
        // appended rows animate.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Appends to the list object that was handed in, so the caller's own list grows as well.
        mData.addAll(data);
        mLoading = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Page size 0 makes the load-more row show at once, so the first request fires as soon as
        // that row is bound.
        openLoadMore(0);
    }

    /**
     * Turns load-more on again; the load-more row shows once the data holds at least pageSize rows.
     */
    public void openLoadMore(int pageSize) {
        mPageSize = pageSize;
        mLoadMoreEnable = true;
        mLoadFailed = false;
        notifyDataSetChanged();
    }

    public void loadComplete() {
        mLoadMoreEnable = false;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void showLoadMoreFailedView() {
        mLoading = false;
        mLoadFailed = true;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view that already has a parent, including one already in this footer, is not added
        // again.
        if (footer.getParent() == null) {
            mFooterLayout.addView(footer);
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * 打开加载动画
     */
    public void openLoadAnimation() {
        mAnimation = new AlphaInAnimation();
    }

    private int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    private int getLoadMoreCount() {
        // Example: page size 10 with 10 rows gives 11 items plus any footer; with 9 rows the
        // load-more row is hidden, so no further page is requested.
        return mLoadMoreEnable && mLoadMoreListener != null && getDataCount() >= mPageSize ? 1 : 0;
    }

    private int getFooterCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getLoadMoreCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getDataCount()) {
            return getDefItemViewType(position);
        }
        // Example: with 5 data rows, load-more showing and a footer, position 5 is LOADING_VIEW
        // and position 6 is FOOTER_VIEW; with load-more off, position 5 is the footer.
        return position - getDataCount() < getLoadMoreCount() ? LOADING_VIEW : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            // The one footer layout is reused for every footer holder, so it is detached from any
            // earlier parent before it is wrapped again.
            if (mFooterLayout.getParent() != null) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return new BaseViewHolder(mFooterLayout);
        }
        int layoutId = viewType == LOADING_VIEW ? R.layout.load_more : getLayoutId(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(mLoadFailed ? R.string.load_failed : R.string.loading);
                // Only the first bind of the load-more row in a round calls the listener; after a
                // failure the row just shows the failed text.
                if (!mLoading && !mLoadFailed) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMoreRequested();
                }
                break;
            case FOOTER_VIEW:
                break;
            default:
                convert(holder, mData.get(position));
                if (mAnimation != null && position > mLastAnimatedPosition) {
                    for (Animator animator : mAnimation.getAnimators(holder.itemView)) {
                        animator.start();
                    }
                    mLastAnimatedPosition = position;
                }
        }
    }
}
