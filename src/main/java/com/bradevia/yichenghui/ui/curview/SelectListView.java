/*
 * Builds a dropdown-style panel: a RecyclerView list sits inside a container whose height animates
 * between zero and the parent's measured height, over a cover view. A DataProvider supplies the
 * item list and each row's text, and it receives the result of every pick. setDataProvider creates
 * the adapter, so it must run before the list is shown. Tapping a row records selectedPosition,
 * collapses the panel and reports the row index; tapping the cover collapses and reports -1. The
 * expanded flag changes only through setExpanded, which starts the height animation.
 */
package com.bradevia.yichenghui.ui.curview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.List;

public class SelectListView extends LinearLayout {
    private Context context;
    /**
     * The list the rows are built from; the same reference is passed back to every DataProvider
     * callback and is replaced by setDataProvider or setList_datas.
     */
    private List listDatas;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout listLayout;
    private View coverView;
    private ValueAnimator animator;
    private DataProvider dataProvider;
    private LayoutParams layoutParams;

    private boolean expanded;
    /**
     * -1 means no row is picked; it never equals a bound position, so no row shows the check icon.
     */
    private int selectedPosition = -1;
    /**
     * Full open height of the list in pixels, used as the 100% end of the animation.
     */
    private int listHeight;
    private Drawable checkIcon;

    public SelectListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While this is still zero, each layout pass reads the parent's measured height again, so
        // a zero reading is retried on the next pass; once nonzero it is kept.
        if (listHeight == 0) {
            listHeight = ((ViewGroup) getParent()).getMeasuredHeight();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean isAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_selectlist, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_selectview);
        coverView = view.findViewById(R.id.v_cover);
        listLayout = (LinearLayout) view.findViewById(R.id.LL_selectview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // The animator later changes this same params object, so setting height 0 here keeps the
        // list collapsed until the first expand.
        layoutParams = (LayoutParams) listLayout.getLayoutParams();
        layoutParams.height = 0;
        listLayout.setLayoutParams(layoutParams);

        coverView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Taps before a provider is set are ignored. Closing through the cover reports
                // -1, no pick.
                if (dataProvider != null) {
                    setExpanded(false);
                    dataProvider.onItemSelected(listDatas, -1);
                }
            }
        });

    }

    /**
     * Animates a percentage from 0 to 100 (expand) or 100 to 0 (collapse) over 200 ms, and
     * collapse waits 300 ms before starting. Any running animator is cancelled first so two
     * animators never write layoutParams.height at once.
     */
    private void animateExpand(boolean expand) {
        int startValue = expand ? 0 : 100;
        int endValue = expand ? 100 : 0;
        int delay = expand ? 0 : 300;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(200);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((int) animation.getAnimatedValue());
                // Multiplying before dividing keeps integer precision, e.g. listHeight 600 at
                // value 37 gives 600*37/100 = 222 px.
                layoutParams.height = listHeight * value / 100;
                listLayout.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    public void setDataProvider(DataProvider dataProvider) {
        // A provider whose getItems returns null is ignored, and any earlier provider and list
        // stay in place. The adapter is created only once; later calls swap the provider and list
        // without notifying it.
        if (dataProvider.getItems() == null) return;
        this.dataProvider = dataProvider;
        this.listDatas = dataProvider.getItems();
        if (adapter == null) {
            adapter = new ItemAdapter();
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * A call with the current state does nothing, so repeated calls never restart the animation.
     */
    public void setExpanded(boolean expand) {
        if (this.expanded != expand) {
            this.expanded = expand;

            animateExpand(expand);
        }

    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Row count comes from listDatas, and row text comes from the provider at bind time.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.holder_selectedview, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            holder.textView.setText(dataProvider.getItemText(listDatas, position));
            updateItemStyle(holder.textView, selectedPosition == position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // A new pick rebinds both the old and the new row so the check icon moves.
                    // Tapping the row that is already selected skips the rebind, but it still
                    // collapses the panel and reports the position.
                    int oldPosition = selectedPosition;
                    if (oldPosition != position) {
                        selectedPosition = position;
                        notifyItemChanged(oldPosition);
                        notifyItemChanged(position);
                    }
                    setExpanded(false);

                    dataProvider.onItemSelected(listDatas, position);
                }
            });
        }

        /**
         * The check icon is loaded once and shared by all selected rows. setCompoundDrawables uses
         * the drawable's existing bounds, so the 10 dp square bounds must be set before it is
         * used.
         */
        private void updateItemStyle(TextView itemView, boolean selected) {
            if (selected) {
                if (checkIcon == null) {
                    checkIcon = context.getResources().getDrawable(R.mipmap.icon_ok);
                    int iconWidth = CommonUtils.dpToPx(context, 10);
                    checkIcon.setBounds(0, 0, iconWidth, iconWidth);
                }
                itemView.setCompoundDrawables(null, null, checkIcon, null);
                itemView.setTextColor(getResources().getColor(R.color.color_orange));
            } else {

                itemView.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));
                itemView.setCompoundDrawables(null, null, null, null);
            }

        }

        @Override
        public int getItemCount() {
            return listDatas.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ItemHolder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView.findViewById(R.id.tv_holder_selectedview);

            }
        }
    }

    public List getListDatas() {
        return listDatas;
    }

    public void setList_datas(List listDatas) {
        this.listDatas = listDatas;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the index; rows already on screen change only when they are next bound.
     */
    public void setSelectedPostion(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Callback contract: getItems is read once in setDataProvider, getItemText is read per bound
     * row, and onItemSelected gets a row index or -1.
     */
    public static interface DataProvider {
        void onItemSelected(List data, int position);

        String getItemText(List data, int position);

        List getItems();
    }
}
