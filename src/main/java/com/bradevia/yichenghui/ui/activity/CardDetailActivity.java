/*
 * Shows one post with its comments in a pull-to-refresh list and lets the user comment, reply to a
 * commenter, like the post and delete a comment. Each action stores its inputs in fields, then
 * starts a request. load reads those fields for the API call, and onLoaded acts on the result,
 * which for comment, like and delete is compared with the string "1". Clicks and bus events 108
 * and 111 set up the reply target and the deletion. A successful comment reloads the whole detail.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.CardDetailAdapter;
import com.bradevia.yichenghui.adapter.holder.CardDetailCommentHolder;
import com.bradevia.yichenghui.bean.CardDetail;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.KeyboardUtils;
import com.bradevia.yichenghui.utils.LogUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailActivity extends BaseActivity implements PullCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    @BindView(R.id.et_commentContent)
    EditText etCommentContent;
    @BindView(R.id.tv_commentCommit)
    TextView tvCommentCommit;
    @BindView(R.id.LL_comment)
    LinearLayout LLComment;
    private final int taskDetail = 1;
    private final int taskComment = 2;
    private final int taskPraise = 3;
    private final int taskDelete = 4;
    private CardDetailAdapter detailAdapter;
    private String cardId;
    private CardDetail cardDetail;//帖子详情
    /**
     * When null, the comment is sent without a reply target. Event 108 sets it.
     */
    private String replyToId; //回复UID
    private String commentContent; //评论内容
    private String deleteCommentId; //评论ID
    /**
     * Index into the loaded comment list, paired with deleteCommentId, and used again in onLoaded
     * to remove the same entry.
     */
    private int selectedPosition; //所选评论位置

    public static void start(Context context, String id) {
        // The id travels as the "cardId" extra that initViews reads.
        context.startActivity(new Intent(context, CardDetailActivity.class).putExtra("cardId", id));
    }

    private void initViews() {
        cardId = getIntent().getStringExtra("cardId");
        // With a missing or empty id nothing is loaded and the list gets no adapter.
        if (!TextUtils.isEmpty(cardId)) {
            loadData(taskDetail, true);
            detailAdapter = new CardDetailAdapter(context, null);
            rvRecycleview.setup(this, new LinearLayoutManager(context), detailAdapter);
            rvRecycleview.setLoadMoreEnabled(false);
        }
    }

    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case taskDetail:
                return api.getPostDetail(cardId);
            case taskComment:
                // Uses the fields as they stand when the request runs, so callers set them before
                // loadData.
                return api.replyPost(UserPrefs.getUserId(), cardId, replyToId, commentContent);
            case taskPraise:
                return api.likePost(UserPrefs.getUserId(), cardId);
            case taskDelete:
                return api.deleteReply(deleteCommentId);
            default:
                return super.load(requestCode);
        }
    }


    @Override
    public void onRefresh() {
        // Reloads the whole detail, comments included, without the cover.
        loadData(taskDetail, false);
    }


    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object data) {
        super.onLoadFailed(requestCode, errorCode, data);
        // Ends the refresh indicator for any failed request code.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        super.onLoaded(requestCode, data);
        switch (requestCode) {
            case taskDetail:
                cardDetail = (CardDetail) data;
                detailAdapter.setCardDetail(cardDetail);
                rvRecycleview.finishLoading();
                break;

            case taskComment:
                // equals is called on the result, so this branch expects a non-null value, and "1"
                // counts as success.
                if (data.equals("1")) {
                    // Reloads with the cover so the new comment appears. The input is then cleared
                    // and replyToId reset, so the next comment goes to the post again.
                    loadData(taskDetail, true);
                    ToastUtils.showShortToast(context, "评论成功");
                    //后续处理
                    etCommentContent.setText("");
                    etCommentContent.setHint("回复楼主：");
                    KeyboardUtils.hideKeyboard(context, etCommentContent);
                    replyToId = null;
                } else {
                    ToastUtils.showShortToast(context, "评论失败");
                }
                break;

            case taskPraise:
                // Re-enabled before the result is checked, undoing the disable done on click
                // whatever the answer.
                ivPraise.setClickable(true);
                if ("1".equals(data)) {
                    detailAdapter.praise();
                    ToastUtils.showShortToast(context, "点赞成功");
                } else if ("0".equals(data)) {
                    ToastUtils.showShortToast(context, "已经点赞");
                } else {
                    ToastUtils.showShortToast(context, "帖子刚刚被删除了");
                }
                break;
            case taskDelete:
                //刷新界面
                if (data.equals("1")) {
                    ToastUtils.showShortToast(context, "删除成功");
                    // Removes the entry at the index stored by event 111 from the local list
                    // instead of reloading the detail.
                    cardDetail.getListComment().remove(selectedPosition);
                    // All rows are rebound, since each comment row's delete listener holds its
                    // bound position.
                    rvRecycleview.getBaseAdapter().notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true replaces the base layout with this one, so the base title bar is not shown; this
        // layout has its own back icon.
        setLayout(R.layout.activity_carddetail, true);
        ButterKnife.bind(this);
        // Registered after bind so handlers can use the bound views, and released in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_comment, R.id.iv_praise, R.id.tv_commentCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_comment:
                // Posts event 108 with no data. This screen receives it itself and resets the
                // reply target to the post in getMessageEvent.
                EventBus.getDefault().post(new MessageEvent(108, null));
                break;
            case R.id.iv_praise:
                loadData(taskPraise, false);
                // Disabled until onLoaded answers, so repeat taps do not send more like requests
                // while one is open.
                ivPraise.setClickable(false);
                break;
            case R.id.tv_commentCommit:
                commentContent = etCommentContent.getText().toString(); //不管怎么样都需要传输评论内容
                // Empty text shows a toast and sends nothing.
                if (!TextUtils.isEmpty(commentContent)) {
                    try {
                        // URL-encoded before sending, so for example a space becomes "+". If
                        // encoding throws, the raw text is sent.
                        commentContent = URLEncoder.encode(commentContent, "UTF-8");
                        LogUtils.logError(simpleName, "评论内容：" + commentContent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    loadData(taskComment, true);
                } else {
                    ToastUtils.showShortToast(context, "评论内容不能为空");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        switch (event.getEventid()) {
            case 108: //显示软软盘进行编辑评论
                etCommentContent.setText("");
                CardDetailCommentHolder.UserRef userRef = (CardDetailCommentHolder.UserRef) event.getData();
                // A UserRef with a name makes this a reply to that user. Null data, as sent by the
                // comment icon, or a missing name targets the post instead.
                if (userRef != null && userRef.getUName() != null) {
                    replyToId = userRef.getUid();
                    etCommentContent.setHint("回复 " + userRef.getUName());
                } else {
                    replyToId = null;
                    etCommentContent.setHint("回复楼主：");
                }
                // Focus is requested before showKeyboard so the keyboard opens on this field.
                etCommentContent.requestFocus();
                KeyboardUtils.showKeyboard(context, etCommentContent);
                break;
            //删除评论
            case 111:
                // The event data must be an Integer index into the loaded comments, so cardDetail
                // must already be loaded. Both fields are set before loadData because load reads
                // deleteCommentId.
                selectedPosition = (Integer) event.getData();
                deleteCommentId = cardDetail.getListComment().get(selectedPosition).getId();
                loadData(taskDelete, true);
                break;
        }
    }
}
