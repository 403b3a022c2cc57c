/*
 * Connects CardDetailActivity's fields to views found by id in the given root and fails if a
 * required view is missing or of the wrong type. The back, comment, praise and commit views each
 * get a debounced click listener that calls onViewClicked, which tells them apart by id. These
 * four views are also kept here so unbind can detach their listeners. unbind then clears every
 * bound field and its own target, and a second call throws.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on it; the same holds for the three fields
   * below.
   */
  private View backView;

  private View commentView;

  private View praiseView;

  private View commitView;

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into its field, stored, then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The listener captures target and holds it until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onViewClicked'");
    target.ivPraise = Utils.castView(view, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_commentContent, "field 'etCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commentCommit, "field 'tvCommentCommit' and method 'onViewClicked'");
    target.tvCommentCommit = Utils.castView(view, R.id.tv_commentCommit, "field 'tvCommentCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.LLComment = Utils.findRequiredViewAsType(source, R.id.LL_comment, "field 'LLComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails the check above.
    this.target = null;

    target.ivBack = null;
    target.ivComment = null;
    target.ivPraise = null;
    target.rvRecycleview = null;
    target.etCommentContent = null;
    target.tvCommentCommit = null;
    target.LLComment = null;

    // Detaching the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
