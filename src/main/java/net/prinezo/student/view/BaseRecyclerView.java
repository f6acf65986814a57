/*
 * Extends RecyclerView with an optional load-more footer and with helpers that swap the list
 * against outside empty and loading views. setAdapter wraps the caller's adapter in
 * LoadMoreAdapter, which appends one footer row at the end while loading more is enabled, so every
 * wrapped position keeps its index. When scrolling settles and its end conditions hold,
 * onScrollStateChanged sets loadingMore, shows the footer and calls the OnLoadMoreListener. The
 * owner must then call onLoadingFinished or setNoMore to clear the flag. Grid and staggered
 * layouts stretch the footer across all spans.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import net.prinezo.student.R;
import net.prinezo.student.util.DimenUtils;

public class BaseRecyclerView extends RecyclerView {

    /**
     * View type reserved for the footer row. getItemViewType throws if a wrapped adapter returns
     * this same value.
     */
    private final int LOAD_MORE_TYPE = 10001;

    /**
     * Optional outside views that the visibility helpers swap with the list. A null one is
     * skipped.
     */
    private View emptyView;
    private View loadingView;

    /**
     * Set when a load request fires and cleared by onLoadingFinished or setNoMore. While it is
     * true, no further request is made.
     */
    private boolean loadingMore = false;
    /**
     * Once true, idle scrolls no longer trigger requests and the footer shows its no-more message.
     */
    private boolean noMore = false;
    /**
     * Governs both whether the wrapper counts the footer row and whether scroll requests fire. It
     * is false after construction until setLoadingMoreListener runs.
     */
    private boolean loadMoreEnabled = true;

    /* Wraps the given adapter and appends the load more footer item
     */
    private LoadMoreAdapter wrapperAdapter;

    /** Implement the fake footer as a conventional view*/
    private View footerView;
    /**
     * Receives footer state changes only when footerView is not a LoadingFooterView.
     */
    private FooterStateListener footerListener;

    /** Holds the data observer which is registered on the wrapped adapter
     */
    private final AdapterDataObserver dataObserver = new DataObserver();

    /**
     * Invoked from onScrollStateChanged once per request. Until onLoadingFinished or setNoMore
     * follows, no further request fires.
     */
    private OnLoadMoreListener loadMoreListener;

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView();
    }

    /**
     * The footer is created once and reused for every footer holder. Starting disabled keeps it
     * out of the item count until a listener is set.
     */
    private void initLoadingView() {
        footerView = new LoadingFooterView(getContext());
        footerView.setVisibility(View.GONE);

        setLoadingMoreEnabled(false);
    }

    private boolean isLoadingViewType(int viewType) {
        return (viewType == LOAD_MORE_TYPE);
    }

    /**
     * Staggered layouts report one last position per span, and the largest wins: [7, 9, -1] gives
     * 9. The array needs at least one element.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Called by the owner after a load completes. It clears the in-flight flag and hides the
     * footer with state 1, so the next idle scroll may request again.
     */
    public void onLoadingFinished() {
        loadingMore = false;

        if (footerView instanceof LoadingFooterView) {
            ((LoadingFooterView) footerView).setState(1);
        } else {
            if (footerListener != null) footerListener.onLoadingHidden(footerView);
        }
    }

    /**
     * Needs setAdapter first. It tells the wrapped adapter about one removal at position and a
     * change over 0..items.size()-1. The change carries a non-null payload, so bound rows take the
     * payload bind path.
     */
    public <T> void notifyItemsReplaced(List<T> items, int position) {
        if (wrapperAdapter.wrappedAdapter != null) {
            wrapperAdapter.wrappedAdapter.notifyItemRemoved(position);
            wrapperAdapter.wrappedAdapter.notifyItemRangeChanged(0, items.size(), new Object());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE && loadMoreListener != null && !loadingMore && loadMoreEnabled) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // The layout manager must be a Grid, StaggeredGrid or Linear one; any other type fails
            // the final cast.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The count comes from the layout manager, so it includes the footer row while loading
            // more is enabled.
            int totalItemCount = layoutManager.getItemCount();
            // A request also needs laid-out children, at least as many items as children, and
            // noMore false. loadingMore is set before the listener runs, so later idle events
            // don't repeat the request.
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= totalItemCount && totalItemCount >= layoutManager.getChildCount() &&
                    !noMore) {
                loadingMore = true;

                if (footerView instanceof LoadingFooterView) {
                    ((LoadingFooterView) footerView).setState(0);
                } else {
                    if (footerListener != null) footerListener.onLoadingShown(footerView);
                }

                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Returns the caller's adapter, not the wrapper, so outside code never sees the footer row. It
     * is null before setAdapter.
     */
    @Override
    public Adapter getAdapter() {
        if (wrapperAdapter != null)
            return wrapperAdapter.getWrappedAdapter();
        else
            return null;
    }

    /**
     * wrap the given adapter in our custom LoadMoreAdapter
     */
    @Override
    public void setAdapter(Adapter originalAdapter) {
        // A fresh wrapper is built on every call around the given adapter, which must not be null.
        wrapperAdapter = new LoadMoreAdapter(originalAdapter);

        // RecyclerView registers its observer through the overridden registerAdapterDataObserver,
        // so it lands on the wrapped adapter. Attaching also runs the wrapper's
        // onAttachedToRecyclerView.
        super.setAdapter(wrapperAdapter);

        originalAdapter.registerAdapterDataObserver(dataObserver);

        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * VISIBLE shows the empty view and hides both the loading view and the list. Any other value
     * hides the empty view and shows the other two.
     */
    public void setEmptyViewVisibility(int visibility) {
        if (emptyView != null)
            emptyView.setVisibility(visibility);
        if (loadingView != null)
            loadingView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        setVisibility(visibility != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);

        // Without an adapter nothing is installed here; LoadMoreAdapter.onAttachedToRecyclerView
        // installs the same lookup.
        if (wrapperAdapter != null) {
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer takes gridManager.getSpanCount() spans, every other row one. Any lookup
                        // set earlier is replaced.
                        return (wrapperAdapter.isLoadMorePosition(position)) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    /**
     * The empty and loading views both take the given value while the list takes the opposite, so
     * VISIBLE hides the list.
     */
    public void setLoadingAndEmptyViewVisibility(int visibility) {
        if (emptyView != null)
            emptyView.setVisibility(visibility);
        if (loadingView != null)
            loadingView.setVisibility(visibility);
        setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The footer count changes at once through getItemCount. Disabling also hides the footer with
     * state 1.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;

        if (!enabled) {
            if (footerView instanceof LoadingFooterView) {
                ((LoadingFooterView) footerView).setState(1);
            }
        }
    }

    /**
     * Enables loading more before storing the listener, so the footer row is counted from then on.
     */
    public void setLoadingMoreListener(OnLoadMoreListener loadMoreListener) {
        setLoadingMoreEnabled(true);
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * VISIBLE shows the loading view and hides the empty view and the list. Other values reverse
     * all three.
     */
    public void setLoadingViewVisibility(int visibility) {
        if (loadingView != null)
            loadingView.setVisibility(visibility);
        if (emptyView != null)
            emptyView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        setVisibility(visibility != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Always clears loadingMore. true shows state 2 (message without spinner) and stops requests,
     * and false hides the footer.
     */
    public void setNoMore(boolean noMore) {
        this.loadingMore = false;
        this.noMore = noMore;

        if (footerView instanceof LoadingFooterView) {
            ((LoadingFooterView) footerView).setState(noMore ? 2 : 1);
        } else {
            if (footerListener != null) footerListener.onNoMoreStateChanged(footerView, noMore);
        }
    }

    /**
     * Add and Removes the LoadMore when needed
     * */
    private class LoadMoreAdapter extends Adapter<ViewHolder> {

        /**
         * The caller's adapter. Its positions pass through unchanged because the footer is always
         * the last row.
         */
        private Adapter wrappedAdapter;

        public LoadMoreAdapter(Adapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
        }

        /**
         * With 20 wrapped items and loading enabled, getItemCount is 21 and only index 20 is the
         * footer. When loading is disabled, no index is.
         */
        public boolean isLoadMorePosition(int index) {
            return loadMoreEnabled && index == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            int footers = (loadMoreEnabled) ? 1 : 0;
            if (wrappedAdapter != null) {
                return wrappedAdapter.getItemCount() + footers;
            } else {
                return footers;
            }
        }

        @Override
        public long getItemId(int position) {
            // Footer and out-of-range positions report -1, the RecyclerView NO_ID value.
            if (wrappedAdapter != null && position >= 0) {
                if (position < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemId(position);
                }
            }
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isLoadMorePosition(position)) {
                return LOAD_MORE_TYPE;
            }
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                int type = wrappedAdapter.getItemViewType(position);
                // A wrapped type equal to LOAD_MORE_TYPE would make onCreateViewHolder build a
                // footer for a normal row, so it throws instead.
                if (isLoadingViewType(type)) {
                    throw new IllegalStateException("BaseRecyclerView require itemViewType in adapter" +
                            " should be less than 10000");
                }

                return type;
            }
            // Reached only with no wrapped adapter, or for an index past the wrapped items that
            // isn't the footer.
            return 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // Installs the span lookup at attach time, which covers a grid manager set before
            // setAdapter.
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                // Footer spans getSpanCount(), other rows one; same rule as in setLayoutManager.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isLoadMorePosition(position)) ? gridManager.getSpanCount() : 1;
                    }
                });
            }

            // This call and the lifecycle forwards below need a non-null wrapped adapter.
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position);
            } else {
                // No need to inflate anything for the LoadMore view implemented
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                // An empty payload list means a full bind, so the two-argument method is used.
                // Payloads such as those from notifyItemsReplaced take the partial path.
                if (payloads.isEmpty()) {
                    wrappedAdapter.onBindViewHolder(holder, position);
                } else {
                    wrappedAdapter.onBindViewHolder(holder, position, payloads);
                }
            } else {
                // No need to inflate anything for Loading view implemented
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == LOAD_MORE_TYPE) {
                // Every footer holder wraps the same footerView instance rather than a new view.
                return (new FooterViewHolder(footerView));
            } else {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is forced to full span, so it stretches across every
            // column.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && isLoadMorePosition(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }

            wrappedAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            wrappedAdapter.onViewRecycled(holder);
        }

        /**
         * Observers registered on the wrapper, RecyclerView's own included, go to the wrapped
         * adapter, so its notifications reach the list directly.
         */
        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            wrappedAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

        public Adapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        private class FooterViewHolder extends ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Forwards changes reported by the wrapped adapter to the wrapper's notify methods. Only
     * onChanged checks for a missing wrapper.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Default footer: a centred row of a message and a spinner, driven by setState.
     */
    public class LoadingFooterView extends RelativeLayout {

        private BaseTextView messageView;
        private ProgressWheel progressWheel;

        private Context context;

        public LoadingFooterView(Context context) {
            super(context);

            this.context = context;

            buildLayout();
        }

        public void buildLayout() {
            android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.
                    RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 8dp margins on every side; the width matches the parent and the height wraps the
            // content.
            relativeParams.leftMargin = DimenUtils.dpToPx(8, context);
            relativeParams.rightMargin = DimenUtils.dpToPx(8, context);
            relativeParams.topMargin = DimenUtils.dpToPx(8, context);
            relativeParams.bottomMargin = DimenUtils.dpToPx(8, context);
            this.setLayoutParams(relativeParams);

            LinearLayout baseLayout = new LinearLayout(context);
            baseLayout.setOrientation(LinearLayout.HORIZONTAL);

            messageView = new BaseTextView(context);
            LinearLayout.LayoutParams hParams = new LinearLayout.
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            hParams.gravity = Gravity.CENTER_VERTICAL;
            hParams.leftMargin = DimenUtils.dpToPx(8, context);
            hParams.rightMargin = DimenUtils.dpToPx(8, context);
            messageView.setLayoutParams(hParams);
            messageView.setText(context.getString(R.string.receiving_information));
            messageView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));

            // A 34dp square spinner with a 1dp bar in the accent colour, vertically centred beside
            // the message.
            progressWheel = new ProgressWheel(context);
            LinearLayout.LayoutParams progressParams = new LinearLayout.
                    LayoutParams(DimenUtils.dpToPx(34, context),
                    DimenUtils.dpToPx(34, context));
            progressParams.gravity = Gravity.CENTER_VERTICAL;
            progressWheel.setLayoutParams(progressParams);
            progressWheel.setBarWidth(DimenUtils.dpToPx(1, context));
            progressWheel.setBarColor(ContextCompat.getColor(context, R.color.colorAccent));
            // The spinner starts at once; state 0 shows it again after state 2 hid it.
            progressWheel.startSpinning();

            baseLayout.addView(messageView);
            baseLayout.addView(progressWheel);

            RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            baseLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(baseLayout, baseLayoutParams);
        }

        /**
         * set state with different modes
         * state == 0: loading
         * state == 1: complete
         * state == 2: no more state
         * */
        public void setState(int state) {
            // Values other than 0, 1 or 2 change nothing. State 1 hides the whole footer but
            // leaves the spinner's own visibility as it was; state 0 resets it.
            switch (state) {
                case 0:
                    messageView.setText(context.getString(R.string.receiving_information));
                    progressWheel.setVisibility(View.VISIBLE);
                    this.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    messageView.setText(context.getString(R.string.information_was_received));
                    this.setVisibility(View.GONE);
                    break;

                case 2:
                    messageView.setText(context.getString(R.string.no_information_found));
                    progressWheel.setVisibility(View.GONE);
                    this.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Used instead of setState when the footer view is not a LoadingFooterView.
     */
    public interface FooterStateListener {
        void onLoadingShown(View footerView);
        void onLoadingHidden(View footerView);
        void onNoMoreStateChanged(View footerView, boolean noMore);
    }

    /**
     * Called when the end-of-list conditions in onScrollStateChanged are met.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
