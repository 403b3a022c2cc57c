/*
 * Builds a row that is itself a RecyclerView laying out ClassifyIcon items in a five-column grid.
 * create makes the view in code, full width and wrapping its height, and bindIcons attaches the
 * grid layout and a ClassifyAdapter.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.ClassifyAdapter;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.List;

public class ClassifyHolder extends RecyclerView.ViewHolder {

    public ClassifyHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shared by all instances; the last create call sets it and bindIcons reads it.
     */
    private static Context appContext;

    public static ClassifyHolder create(Context context, ViewGroup parent) {
        appContext = context;
        RecyclerView itemView = new RecyclerView(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        int padding = CommonUtils.dpToPx(context, 8.0F);
        // Bottom padding is half the side padding by integer division, e.g. 21 px sides give 10 px
        // at the bottom.
        itemView.setPadding(padding, 0, padding, padding / 2);
        return new ClassifyHolder(itemView);
    }

    public void bindIcons(List<ClassifyIcon> icons) {
        if (icons != null && icons.size() > 0) {
            RecyclerView itemView = (RecyclerView) this.itemView;
            itemView.setLayoutManager(new GridLayoutManager(appContext, 5));
            // The inner grid does not scroll on its own, leaving scrolling to the enclosing list.
            itemView.setNestedScrollingEnabled(false);
            // A new layout manager and adapter are set on each bind; a null or empty list leaves
            // the earlier ones in place.
            itemView.setAdapter(new ClassifyAdapter(appContext, icons));
        }
    }
}
