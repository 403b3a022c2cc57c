/*
 * Lays out one card's detail page as a title row, a content row, a comment-count row and then one
 * row per comment. The row type comes from the position alone, and every holder is bound from the
 * shared CardDetail. The title holder is kept after creation so that praise can raise the card's
 * praise count and update that row's text without rebinding the list.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.CardDetailCommentHolder;
import com.bradevia.yichenghui.adapter.holder.CardDetailContentHolder;
import com.bradevia.yichenghui.adapter.holder.CardDetailTitleHolder;
import com.bradevia.yichenghui.adapter.holder.CommentTitleHolder;
import com.bradevia.yichenghui.bean.CardDetail;

public class CardDetailAdapter extends RecyclerView.Adapter {

  private final int typeTitle = 0;
  private final int typeContent = 1;
  private final int typeCommentTitle = 2;
  private final int typeComment = 3;

  private CardDetail cardDetail;
  private Context context;

  /**
   * Assigned only when a title row is created, so it stays null until then.
   */
  private CardDetailTitleHolder titleHolder;

  public CardDetailAdapter(Context context, CardDetail cardDetail) {
    this.cardDetail = cardDetail;
    this.context = context;
  }

  /**
   * Increments the count on the shared card, then pushes the new value to the stored title holder;
   * this needs the title row to have been created, because titleHolder is null before that.
   */
  public void praise() {
    this.cardDetail.getCard().addNum_praise();
    titleHolder.setPraiseNum(this.cardDetail.getCard().getNum_praise());
  }

  public void setCardDetail(CardDetail cardDetail) {
    this.cardDetail = cardDetail;
  }

  @Override
  public int getItemCount() {
    // No card means no rows at all, not even the title. With 2 comments the count is 3 + 2 = 5.
    if (cardDetail == null || cardDetail.getCard() == null) return 0;
    return 3 + cardDetail.getListComment().size();
  }

  @Override
  public int getItemViewType(int position) {
    // Positions 0, 1 and 2 map directly onto typeTitle, typeContent and typeCommentTitle.
    return position < 3 ? position : typeComment;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CardDetailTitleHolder) {
      ((CardDetailTitleHolder) holder).bindCard(context, cardDetail.getCard());
    } else if (holder instanceof CardDetailContentHolder) {
      ((CardDetailContentHolder) holder).bind(context, cardDetail.getCard());
    } else if (holder instanceof CommentTitleHolder) {
      ((CommentTitleHolder) holder).bindCommentCount(context, cardDetail.getCard());
    }
    else if (holder instanceof CardDetailCommentHolder){
      ((CardDetailCommentHolder) holder).bind(context,cardDetail.getListComment(),position,cardDetail.isMyCard());
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case typeTitle:
        titleHolder = CardDetailTitleHolder.create(context, parent);
        return titleHolder;
      case typeContent:
        // 文字图片
        return CardDetailContentHolder.create(context, parent);
      case typeCommentTitle:
        return CommentTitleHolder.create(context, parent);
      case typeComment:
        //评论
        return CardDetailCommentHolder.create(context, parent);
    }
    return null;
  }

}
