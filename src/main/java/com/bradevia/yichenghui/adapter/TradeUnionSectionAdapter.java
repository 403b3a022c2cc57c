/*
 * Lays out a trade union screen as fixed sections in one RecyclerView: a title, the created union
 * or an empty-state line, a second title, the joined union or an empty-state line, a third title,
 * then the full union list. When groups is non-empty it must hold at least three lists. Groups 0
 * and 1 each contribute only their first union, and group 2 supplies every row from position 5 on.
 * getItemViewType decides which rows are plain header TextViews built here and which are union
 * list holders.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.holder.TradeUnionListHolder;
import com.bradevia.yichenghui.bean.TradeUnion;
import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeUnionSectionAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<List<TradeUnion>> groups;
    /**
     * These are the header and item view types; the two values only need to differ.
     */
    private final int headerType = 1;
    private final int itemType = 2;
    private TextView textView;

    public TradeUnionSectionAdapter(Context context, List<List<TradeUnion>> groups) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<List<TradeUnion>>() : groups;
    }

    /**
     * Replaces the groups without notifying and without a null check, so callers must pass a
     * non-null list and notify afterward.
     */
    public void setGroups(List<List<TradeUnion>> groups) {
        this.groups = groups;
    }

    // Rows 0-4 hold the section titles and the created/joined union (or an empty-state text);
    // the union list starts at row 5.
    @Override
    public int getItemCount() {
        // Empty groups show nothing. With group sizes 1, 0 and 3, the count is 3 + 5 = 8.
        return groups.size() == 0 ? 0 : groups.get(2).size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2 and 4 are always titles, and positions 1 and 3 become text rows only when
        // their group is empty. With sizes 1, 0 and 3, positions 0, 2, 3 and 4 are headers, and
        // positions 1 and 5 to 7 are unions.
        if (position == 0 || position == 2 || position == 4
                || (position == 1 && groups.get(0).size() == 0)
                || (position == 3 && groups.get(1).size() == 0)) {
            return headerType;
        }
        else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TradeUnionListHolder) {
            TradeUnion union = null;
            if (position == 1) {
                // Position 1 is an item only when group 0 is non-empty, so get(0) always finds a
                // union here.
                union = groups.get(0).get(0);
            }
            else if (position == 3) {
                union = groups.get(1).get(0);
            }
            else if (position > 4) {
                // Subtracting the five fixed rows maps position 5 to the first union of group 2.
                union = groups.get(2).get(position - 5);
            }
            ((TradeUnionListHolder) holder).bindTradeUnion(context, union);
        }
        else {
            // Header holders wrap a bare TextView, so the item view is that TextView.
            TextView view = (TextView) holder.itemView;
            Drawable drawable = context.getResources().getDrawable(R.drawable.list_divider_layout);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Cases 1 and 3 run only when that group is empty, so they show the empty-state texts,
            // with no background left from a title this view showed before.
            view.setBackground(null);
            switch (position) {
                // Title rows get the gray background and black text, while empty-state rows keep
                // no background and use the lighter text color.
                case 0:
                    view.setText("我的工会");
                    view.setTextColor(Color.BLACK);
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorGray_bg));
                    break;
                case 1:
                    view.setText("还没有创建工会");
                    view.setTextColor(context.getResources().getColor(R.color.colorBlack_lighttext));
                    break;
                case 2:
                    view.setText("我加入的工会");
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorGray_bg));
                    view.setTextColor(Color.BLACK);
                    break;
                case 3:
                    view.setText("还没有加入工会");
                    view.setTextColor(context.getResources().getColor(R.color.colorBlack_lighttext));
                    break;
                case 4:
                    view.setText("工会列表");
                    view.setBackgroundColor(context.getResources().getColor(R.color.colorGray_bg));
                    view.setTextColor(Color.BLACK);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a TextView 42dp high with 10dp left padding, stretched to the parent's width.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 42.0F)));
        textView.setPadding(CommonUtils.dpToPx(context, 10.0F), 0, 0, 0);
        if (viewType == headerType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
            // view.
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        else {
            return TradeUnionListHolder.create(context, parent);
        }
    }
}
