/*
 * Shows a notice text as a fixed first row, followed by one BBSHolder row per card. Row 0 is
 * always the header, so card rows are shifted by one: getItemCount adds one to the card count and
 * onBindViewHolder subtracts one from the position. The setters only swap the stored values and
 * send no change notification.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.adapter.holder.BBSHolder;
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter {

  private final int typeHeader = 0;
  private final int typeItem = 1;
  private String notice;

  private List<CardBean> cards;

  private Context context;

  public AnnouncementAdapter(Context context, String notice, List<CardBean> cards) {
    this.context = context;
    this.notice = notice;
    this.cards = cards;
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }

  public void setCards(List<CardBean> cards) {
    this.cards = cards;
  }

  @Override
  public int getItemCount() {
    // The extra row is the notice header, so 3 cards give 4 rows.
    return cards.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? typeHeader : typeItem;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only card rows get a BBSHolder; the header holder is a plain anonymous ViewHolder, so it
    // falls to the else branch. Position 3 binds card index 2.
    if (holder instanceof BBSHolder) {
      ((BBSHolder) holder).bind(context, cards, position - 1, false);
    } else {
      SpannableString string = new SpannableString("公告栏：\n" + notice);
      // The span covers characters 0 to 3, the four-character label, and ends before the newline,
      // so only the label is black and the notice keeps the default color.
      string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      ((TextView) holder.itemView).setText(string);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == typeHeader) {
      TextView view = new TextView(context);
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      int padding = CommonUtils.dpToPx(context, 10);
      view.setPadding(padding, padding, padding, padding);
      // ViewHolder is abstract, so an empty anonymous subclass wraps the text view; its text is
      // filled in later by onBindViewHolder.
      return new RecyclerView.ViewHolder(view) {
      };
    } else {
      return BBSHolder.create(context, parent);
    }
  }
}
