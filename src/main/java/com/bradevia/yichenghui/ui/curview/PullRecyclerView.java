/*
 * Combines a swipe-to-refresh container and a RecyclerView into a list with pull-to-refresh, a
 * load-more footer row and an empty-state image. setup wraps the caller's adapter in
 * LoadMoreAdapter, which adds the footer (plus filler cells for grids) and swaps everything for
 * one image when the data is empty. A scroll listener shows the footer after the first downward
 * scroll. When scrolling stops with the footer in view, it calls pullCallback.onLoadMore. The
 * caller must then call finishLoading, which ends the load or stops the refresh spinner and
 * recomputes the empty state; the load-more flags are shared between this view and the inner
 * adapter.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.utils.DividerItemDecoration;

/**
 * Description：封装ViewPullRecycerView 通过gridLayoutManger/LinearLayoutManger来实现线性，网格布局
 */

public class PullRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private SwipeRefreshLayout swflyout;
    private RecyclerView recyView;
    /**
     * True when the wrapped adapter had no items at the last finishLoading. Only finishLoading
     * updates it, so it starts false.
     */
    private boolean isEmpty;
    private LoadMoreAdapter baseadapter;
    /**
     * baseadapter is the wrapper attached to the RecyclerView; this is the caller's adapter it
     * delegates item rows to.
     */
    private RecyclerView.Adapter wrappedadapter;
    private int layoutKind = 1;//布局类型，1:代表线性布局,2:代表网格布局
    /**
     * Column count of a GridLayoutManager, used to pad the last grid row; unset for linear
     * layouts.
     */
    private int spanCount;
    /**
     * Item count the wrapper last reported; lastItemCount - 1 is also taken as the footer
     * position.
     */
    private int lastItemCount;
    /**
     * Set by finishLoading after a load-more, so the next getItemCount can tell whether new items
     * arrived.
     */
    private boolean awaitingLoadMore;
    /**
     * Set on the first downward scroll once a footer exists and cleared by onRefresh; no load-more
     * is triggered until it is set.
     */
    private boolean hasScrolled = false;
    /**
     * True from the moment onLoadMore is called until finishLoading, which blocks repeated
     * triggers.
     */
    private boolean loading = false;
    private boolean loadMoreEnabled = false;
    /**
     * Starts true, so load-more stays off until setLoadMoreEnabled(true), or a refresh with
     * load-more enabled, clears it.
     */
    private boolean noMoreData = true;
    private PullCallback pullCallback;
    /**
     * The most recently created footer holder. setLoadMoreState and setLoadMoreVisible act on it
     * and need it to be non-null.
     */
    private LoadMoreAdapter.LoadMoreHolder loadMoreHolder;

    public PullRecyclerView(Context context) {
        super(context);
        init(context);
    }


    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pullrecyclerview, this);
        swflyout = (SwipeRefreshLayout) view.findViewById(R.id.pullrecyclerview_swflyout);
        recyView = (RecyclerView) view.findViewById(R.id.pullrecyclerview_recyview);
    }

    /**
     * 设置Recyclerview上拉加载Listener
     */
    private void setupScrollListener() {
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling has come to rest, after at least one downward scroll,
                // and while no load is running.
                if (hasScrolled && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        //加载标志的位置
                        int position = manager.findLastVisibleItemPosition();

                        // Counts include the footer, so count - 2 is the last row before it. When
                        // that row is the last visible one, or the footer is with load-more off,
                        // the list is pulled back by the gap below that row.
                        if (position == layoutManager.getItemCount() - 2 || (position == layoutManager.getItemCount() - 1 && !loadMoreEnabled)) {
                            //如果最后一个标识的下边线不在应用的下边线的位置,则将第一个Item向上移动
                            int firstPosition = manager.findFirstVisibleItemPosition();
                            View child = manager.findViewByPosition(position);
                            if (child == null) {
                                return;
                            }
                            //判断是否是满屏,最后的Item位置+mRecyclerView下内边距的值-mRecyclerView的高度
                            int moveForward = (recyclerView.getBottom() - recyclerView.getPaddingBottom()) - (child.getBottom());
                            if (moveForward > 0 && firstPosition != 0) {
                                recyclerView.smoothScrollBy(0, -moveForward);
                            }

                        } else if (position == layoutManager.getItemCount() - 1) {
                            //是否还有更多数据可以显示,如果没有，则改变加载标识状态
                            if (!loadMoreEnabled) {
                                baseadapter.setLoadMoreState(LoadMoreAdapter.NONE);
                                return;
                            }
                            //还有更多数据时开始加载
                            if (!noMoreData) {
                                // loading is set before the callback, so a callback that calls
                                // finishLoading synchronously still sees it true. pullCallback is
                                // non-null here because this listener is only installed when setup
                                // got one. With noMoreData true nothing happens and the footer
                                // keeps its label.
                                loading = true;
                                baseadapter.setLoadMoreState(LoadMoreAdapter.LOADING);
                                //执行加载更多的接口回调监听
                                pullCallback.onLoadMore();
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Waits for the footer row, which a long list creates only near its end.
                    if (!hasScrolled && loadMoreHolder != null) {
                        //当第一次向下滑动的时候将loadMoreHolder的布局显示出来
                        hasScrolled = true;
                        // Showing the footer also switches its label to the no-more state if
                        // noMoreData is already true.
                        baseadapter.setLoadMoreVisible(true);
                    }
                }
            }
        });
    }

    private RecyclerView.LayoutManager layoutManager;

    /**
     * GridLayoutManager is tested first because it is a subclass of LinearLayoutManager. Any other
     * manager keeps the previous layoutKind, which is 1 by default.
     */
    private void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyView.setLayoutManager(this.layoutManager);
        if (this.layoutManager instanceof GridLayoutManager) {
            layoutKind = 2;
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (this.layoutManager instanceof LinearLayoutManager) {
            layoutKind = 1;
        }
    }

    /**
     * Call once the data from onRefresh or onLoadMore has been applied to the wrapped adapter.
     * After a load-more it restores the idle label and arms awaitingLoadMore; otherwise it stops
     * the refresh spinner. The notifyDataSetChanged call makes the wrapper recount, and that
     * recount is where awaitingLoadMore is consumed.
     */
    public void finishLoading() {
        if (loading) {
            //如果正在加载中，恢复加载监听，进入停止监听状态
            loading = false;
            //下次计算item数目时检查是否还有更多数据
            awaitingLoadMore = true;
            baseadapter.setLoadMoreState(LoadMoreAdapter.IDLE);
        } else {
            swflyout.setRefreshing(false);
        }

        // isEmpty is recomputed only here, so an adapter that fills or empties without a
        // finishLoading call keeps the old empty state.
        isEmpty = wrappedadapter.getItemCount() == 0;
        baseadapter.notifyDataSetChanged();
    }

    /**
     * The layout manager is set before the wrapper is attached, so layoutKind and spanCount are
     * ready when it is first counted. Only LinearLayoutManager instances, grids included, get the
     * divider decoration. Calling setup again adds another divider and, with a callback, another
     * scroll listener.
     */
    public void setup(PullCallback pullCallback, RecyclerView.LayoutManager layoutManager, @NonNull RecyclerView.Adapter adapter) {
        this.pullCallback = pullCallback;
        wrappedadapter = adapter;
        setLayoutManager(layoutManager);
        baseadapter = new LoadMoreAdapter();
        recyView.setAdapter(baseadapter);
        if (layoutManager instanceof LinearLayoutManager) {
            recyView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.wipeenddivider, 0));
        }

        // Load-more starts disabled either way; enable it with setLoadMoreEnabled. Without a
        // pullCallback, pull-to-refresh is off and no scroll listener is installed.
        if (pullCallback == null) {
            loadMoreEnabled = false;
            swflyout.setEnabled(false);
        } else {
            loadMoreEnabled = false;
            swflyout.setOnRefreshListener(this);
            setupScrollListener();
        }
    }

    /**
     * Returns the wrapper, whose positions include filler and footer rows beyond the wrapped
     * adapter's items.
     */
    public RecyclerView.Adapter getBaseAdapter() {
        return baseadapter;
    }

    public RecyclerView getRecyclerView() {
        return recyView;
    }

    @Override
    public void onRefresh() {
        // Resets hasScrolled so the footer reappears on the next downward scroll, and rearms
        // load-more when it is enabled. The caller ends the refresh with finishLoading.
        if (pullCallback != null) {
            pullCallback.onRefresh();
            hasScrolled = false;
            noMoreData = !loadMoreEnabled;
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        // The same as after a refresh, so the first page can be followed by a load-more.
        noMoreData = !loadMoreEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        // Ignored when setup received no pullCallback.
        if (pullCallback == null) {
            return;
        }
        swflyout.setEnabled(enable);
        // Enabling also re-registers this view as the refresh listener.
        if (enable) {
            swflyout.setOnRefreshListener(this);
        }
    }

    /**
     * 包装传入的适配器，在末尾添加一个加载更多的Item；
     * 数据为空时只显示一个空状态的图片。
     *
     * @see RecyclerView.Adapter
     */
    private class LoadMoreAdapter extends RecyclerView.Adapter {
        /**
         * Footer states passed to setLoadMoreState; any other value leaves the footer unchanged.
         */
        private static final int NONE = -1;
        private static final int IDLE = 1;
        private static final int LOADING = 0;

        /**
         * View types for the empty image and the footer. A wrapped view type equal to LOAD_MORE
         * would make onCreateViewHolder build a footer for that row.
         */
        private static final int EMPTY = Integer.MAX_VALUE / 2 - 1;
        private static final int LOAD_MORE = Integer.MAX_VALUE / 2;

        /*创建一个适配的ViewHolder*/
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty check comes before the view type, so while isEmpty is true every created
            // holder is the image, whatever type is requested.
            if (isEmpty) {
                ImageView image = new ImageView(context);
                image.setImageResource(R.mipmap.icon_noinfo);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setPadding(0, 0, 0, 0);
                image.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new EmptyHolder(image);
            }else if (viewType == LOAD_MORE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loadmore, parent, false);
                // Each new footer replaces the stored holder, so later state changes go to the
                // latest one.
                loadMoreHolder = new LoadMoreHolder(view);
                return loadMoreHolder;
            }
            return wrappedadapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * 通过继承RecyclerView.ViewHolder来实现空状态显示的Item
         */
        class EmptyHolder extends RecyclerView.ViewHolder {
            public EmptyHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * 加载更多标识的封装类,继承自RecyclerView.ViewHolder
         */
        class LoadMoreHolder extends RecyclerView.ViewHolder {

            TextView label;
            ProgressBar progressBar;

            LoadMoreHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.item_load_tv);
                progressBar = (ProgressBar) itemView.findViewById(R.id.item_load_pb);
            }

            void setLabel(CharSequence label) {
                this.label.setText(label);
            }

            void setProgressVisible(boolean visible) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /*绑定数据的方法*/
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isEmpty) {
                //空状态不需要绑定数据
            } else if (!(holder instanceof LoadMoreHolder)) {
                // Positions past the wrapped items are grid filler cells. They are bound invisible
                // and are not handed to the wrapped adapter's bind.
                if (position < wrappedadapter.getItemCount()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    wrappedadapter.onBindViewHolder(holder, position);
                } else {
                    holder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // With load-more off the footer shows the no-more label. With it on, rebinding
                // keeps whatever label setLoadMoreState last set.
                if (!loadMoreEnabled) {
                    ((LoadMoreHolder) holder).setLabel("没有更多了");
                }
            }
        }

        @Override
        public int getItemCount() {
            //isEmpty 是否为空状态，作用于显示EmptyHolder
            if (isEmpty) {
                return 1;
            } else {
                int itemCount;
                //根据布局类型设置需要加载的item数目
                if (layoutKind == 1)//代表线性布局
                {
                    // Linear: the wrapped items plus one footer row.
                    itemCount = wrappedadapter.getItemCount() + 1;
                } else//代表网格布局，补齐最后一行
                {
                    // Grid: blank cells fill the last row before the footer. For example, 10 items
                    // in 3 columns leave 1, so 10 + 1 + 2 = 13 positions, with 10 and 11 blank and
                    // 12 the footer.
                    int leftover = wrappedadapter.getItemCount() % spanCount;
                    if (leftover == 0) {
                        itemCount = wrappedadapter.getItemCount() + 1;
                    } else {
                        itemCount = wrappedadapter.getItemCount() + 1 + (spanCount - leftover);
                    }
                }

                //如果awaitingLoadMore 为true,代表刚结束一次加载更多
                if (awaitingLoadMore) {
                    // A load-more that added nothing leaves the count unchanged, for example 21
                    // before and after, and marks noMoreData so further load-more calls stop. The
                    // count is recorded on every call, and getItemViewType relies on it to find
                    // the footer.
                    if (lastItemCount == itemCount) { //数目没有变化，没有更多数据
                        noMoreData = true;
                    }
                    awaitingLoadMore = false;
                }
                lastItemCount = itemCount;

                return itemCount;
            }
        }

        /**
         * 空状态时返回EMPTY，最后一个位置返回{@link #LOAD_MORE LOAD_MORE}，
         * 否则交给被包装适配器的{@link RecyclerView.Adapter#getItemViewType(int) getItemViewType}。
         */
        @Override
        public int getItemViewType(int position) {
            if (isEmpty) {
                return EMPTY;
            } else if (position == lastItemCount - 1) {
                return LOAD_MORE;
            } else {
                return wrappedadapter.getItemViewType(position);
            }
        }

        /**
         * 根据state来改变加载标识的状态
         * IDLE代表停滞状态(正常状态)
         * LOADING代表加载中
         * NONE代表没有更多内容显示
         */
        private void setLoadMoreState(int state) {
            // Requires a footer holder to have been created, since loadMoreHolder is used
            // directly.
            switch (state) {
                case IDLE:
                    loadMoreHolder.setLabel("上拉加载更多");
                    loadMoreHolder.setProgressVisible(false);
                    break;
                case NONE:
                    loadMoreHolder.setLabel("没有更多了");
                    loadMoreHolder.setProgressVisible(false);
                    break;

                case LOADING:
                    loadMoreHolder.setLabel("正在加载...");
                    loadMoreHolder.setProgressVisible(true);
                    break;
            }
        }

         /*
         * 设置是否让加载标识可见
         * */
        private void setLoadMoreVisible(boolean showLoadMore) {
            // Hiding uses GONE, so the footer then takes no space.
            if (showLoadMore) {
                loadMoreHolder.itemView.setVisibility(View.VISIBLE);

                if (noMoreData) {
                    setLoadMoreState(NONE);
                }
            } else {
                loadMoreHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

}
