/*
 * Reserves room under each row, or beside it when horizontal, in getItemOffsets and draws the
 * divider into that room in onDraw. Both use isLast, so the last item gets neither space nor a
 * line.
 */
package com.bradevia.yichenghui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between rows (none after the last one). The drawable needs an
 * intrinsic height (width when horizontal); the line starts insetStart pixels in from the left
 * (top when horizontal).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final Drawable divider;
    private final int insetStart;

    public DividerItemDecoration(Context context, int orientation, int drawableResId, int insetStart) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableResId);
        this.insetStart = insetStart;
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Positions are counted in the adapter, not among visible children. With 5 items, only
        // position 4 satisfies 4 >= 4.
        return parent.getChildAdapterPosition(view) >= state.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn only for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line begins at the child's bottom edge, inside the gap getItemOffsets left
                // below it.
                int top = child.getBottom();
                // Horizontal extent follows the parent's padding. The left edge also moves in by
                // insetStart, and the right edge does not.
                divider.setBounds(parent.getPaddingLeft() + insetStart, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop() + insetStart,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // A bottom offset equal to the drawable's height keeps the divider from overlapping
            // the next row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
