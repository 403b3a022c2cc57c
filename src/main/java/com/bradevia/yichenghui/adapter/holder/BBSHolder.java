/*
 * Renders one forum post card: author avatar and name, optional text, an image grid, counts and a
 * date. Taps on the row or on the image grid open the post's detail screen. The like label sends a
 * like request and updates the count from the callback. When the caller asks for it, a delete
 * button is shown that posts the row position over EventBus for a listener to act on. The static
 * create method inflates the layout and binds the fields.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.control.LikeHelper;
import com.bradevia.yichenghui.ui.activity.CardDetailActivity;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BBSHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_images)
    com.bradevia.yichenghui.ui.curview.AddImageView vImages;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private BBSHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static BBSHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_bbs, parent, false);
        return new BBSHolder(view);
    }

    /**
     * Unlike the task holders, this holder uses position directly as the list index, so no header
     * offset is applied.
     */
    public void bind(final Context context, List<CardBean> cardBeans, final int position, boolean isShowDeleteBtn) {
        final CardBean cardBean = cardBeans.get(position);
        ImageUtils.loadAvatar(context, ivAvatar, cardBean.getAvatar());
        tvName.setText(cardBean.getName());
        // Empty or null text hides the content view, so posts that have only images take no space
        // for it.
        if (!TextUtils.isEmpty(cardBean.getContent())) {
            tvContent.setText(cardBean.getContent());
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        vImages.setList(cardBean.getImages());
        // The image grid would otherwise take the touch. On ACTION_UP it triggers the row's click,
        // which opens the detail screen, and it consumes that event. For other actions it returns
        // false.
        vImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemView.callOnClick();
                    return true;
                }
                return false;
            }
        });
        // The counts are passed to setText as values from getNum_comment and getNum_praise, so
        // those getters must return text. An int would be read as a resource id.
        tvComment.setText(cardBean.getNum_comment());
        tvPraise.setText(cardBean.getNum_praise());
        tvDate.setText(cardBean.getDate());
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label stays unclickable until the callback runs, so repeated taps cannot
                // send several like requests at once.
                tvPraise.setClickable(false);
                LikeHelper.likeArticle(cardBean.getId(), UserPrefs.getUserId(), new LikeHelper.LikeCallback() {
                    @Override
                    public void onResult(String result) {
                        tvPraise.setClickable(true);
                        String text = "点赞成功";
                        // Only a result of "1" increments the local count and redraws it. Any
                        // other result keeps the count and shows the already-liked message
                        // instead.
                        if (result.equals("1")) {
                            cardBean.addNum_praise();
                            tvPraise.setText(cardBean.getNum_praise());
                        } else {
                            text = "已经点过赞了";
                        }
                        ToastUtils.showShortToast(context, text);
                    }
                });
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDetailActivity.start(context, cardBean.getId());
            }
        });
        // Only a true flag shows and wires the delete button. The event carries the adapter
        // position, code 110, so the receiver can locate the card.
        if (isShowDeleteBtn) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent(110, position));
                }
            });
        }
    }

}
