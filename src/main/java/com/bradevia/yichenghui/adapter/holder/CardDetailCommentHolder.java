/*
 * Renders one comment under a post as a single styled line: the commenter's name, an optional
 * reply target, then the comment text. Both names are coloured spans that can be tapped, and each
 * tap posts a UserRef over EventBus with code 108. The delete button, when enabled, posts the
 * comment's list index with code 111. UserRef is the payload type for the name taps. The static
 * create method inflates the layout and binds the fields.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.CardComment;
import com.bradevia.yichenghui.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CardDetailCommentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_commentContent)
    TextView tvCommentContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.btn_delete)
    Button btnDeleteComment;

    private CardDetailCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static CardDetailCommentHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_carddetail_comment, parent, false);
        return new CardDetailCommentHolder(view);
    }

    public void bind(final Context context, List<CardComment> cardComments, final int position, boolean isShowDeleteBtn) {
        // Comments start at adapter position 3, after three rows above them, so position 3 reads
        // index 0 and positions below 3 would throw.
        final CardComment comment = cardComments.get(position - 3);
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        builder.append(comment.getUName());
        // The builder starts empty, so the range 0 to length covers exactly the commenter's name.
        builder.setSpan(new ForegroundColorSpan(0xffff5a00), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置昵称点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("CardDetailCommentHolder", "onClick: " + comment.getUid() + "----" + comment.getUName());
                EventBus.getDefault().post(new MessageEvent(108, new UserRef(comment.getUid(), comment.getUName())));
            }
        }, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The reply part is added only when the target id is not "0" and a target name exists. A
        // null target id throws here.
        if (!comment.getTargetId().equals("0") && !TextUtils.isEmpty(comment.getTargetName())) {
            builder.append(" 回复");
            builder.append(" " + comment.getTargetName());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("CardDetailCommentHolder", "onClick: 点击了昵称");
                    EventBus.getDefault().post(new MessageEvent(108, new UserRef(comment.getTargetId(), comment.getTargetName())));

                }
            };
            // The target name was appended last, so the last name-length characters are exactly
            // that name. With "Bob" and target "Ann", the text "Bob 回复 Ann" has length 10, and the
            // span covers 7 to 10.
            builder.setSpan(new ForegroundColorSpan(0xffff5a00), builder.length() - comment.getTargetName().length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, builder.length() - comment.getTargetName().length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The content is appended after every span is set. Because each span's end is exclusive,
        // this appended text gets no colour or click.
        builder.append(":" + comment.getDecodedContent());
        tvCommentContent.setText(builder);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDate.setText(comment.getDate());
        if (isShowDeleteBtn) {
            btnDeleteComment.setVisibility(View.VISIBLE);
            btnDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the list index with the 3-row offset already removed,
                    // not the adapter position.
                    EventBus.getDefault().post(new MessageEvent(111, position - 3));
                }
            });
        } else {
            btnDeleteComment.setVisibility(View.GONE);
        }
    }

    /**
     * Inner payload that pairs a user id with a display name for the code-108 events. As a
     * non-static inner class, each instance holds a reference to its holder.
     */
    public class UserRef {
        private String uid;
        private String uName;

        public UserRef(String uid, String uName) {
            this.uid = uid;
            this.uName = uName;
        }

        public String getUid() {
            return uid;
        }

        public String getUName() {
            return uName;
        }
    }
}
