/*
 * Drives the community board screens against the local backend that AppTest.backend starts: the
 * post list, publishing with images, comments, replies and likes on the detail screen, and the
 * user's own posts. Cards and comments are seeded straight through YichenhuiApi so each test
 * starts from server state it knows, then the screens are opened and both the views and the API's
 * answers are checked afterwards. Several users are made per test with AppTest.loginNewUser, and
 * whichever logged in last is the one acting on screen.
 */
package com.bradevia.yichenghui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.bean.CardComment;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.AddCardActivity;
import com.bradevia.yichenghui.ui.activity.BBSActivity;
import com.bradevia.yichenghui.ui.activity.CardDetailActivity;
import com.bradevia.yichenghui.ui.activity.MyPublishCardActivity;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.bradevia.yichenghui.AppTest.click;
import static com.bradevia.yichenghui.AppTest.fromTab;
import static com.bradevia.yichenghui.AppTest.galleryAnswer;
import static com.bradevia.yichenghui.AppTest.open;
import static com.bradevia.yichenghui.AppTest.pngFile;
import static com.bradevia.yichenghui.AppTest.rowContaining;
import static com.bradevia.yichenghui.AppTest.toast;
import static com.bradevia.yichenghui.AppTest.viewContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31-J34: the community board. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Talks to the same backend the screens use, so tests can seed and verify server state without
     * going through the UI.
     */
    private final YichenhuiApi api = new YichenhuiApi();

    @Before
    public void setUp() {
        // Every test needs the backend up before its first API call or screen request.
        AppTest.backend();
    }

    /**
     * Publishes a card with no images for uid, requires the server's "1" answer, and returns the
     * id at index 0 of the user's published list; the tests here use that result only for a user's
     * first post, when the list holds that one card.
     */
    private String post(String uid, String text) throws Exception {
        assertEquals("1", api.publishCard(uid, text, new ArrayList<String>()));
        return api.getPublishedCards(uid).get(0).getId();
    }

    /**
     * The card id travels as the "cardId" extra, the same key that j31 sees on the intent a list
     * row starts.
     */
    private CardDetailActivity detail(String cardId) {
        return open(CardDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("cardId", cardId));
    }

    /**
     * Types into the comment box and taps commit, then settles so the request and any list reload
     * have finished before the caller reads toasts or rows.
     */
    private void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_commentContent)).setText(text);
        click(detail.findViewById(R.id.tv_commentCommit));
        AppTest.settle();
    }

    @Test
    public void j31PostListWithNoticeAndLikeFromList() throws Exception {
        // The author posts first, and the second login switches to another user, so the likes
        // below come from someone who is not the author.
        String author = AppTest.loginNewUser();
        String cardId = post(author, "列表里的帖子" + author);
        AppTest.loginNewUser();
        BBSActivity bbs = fromTab(R.id.btn_find, R.id.rv_find, "社区");
        // The board's notice bar sits in the outer recycler, apart from the post list.
        assertTrue(viewContaining(bbs.findViewById(R.id.rv_recycleview), "公告栏：") != null);
        View row = rowContaining(bbs, R.id.pullrecyclerview_recyview, "列表里的帖子" + author);
        TextView praise = row.findViewById(R.id.tv_praise);
        // The first tap raises the count from 0 to 1; the second is refused with a different toast
        // and the count stays 1, so a user can like a card only once.
        click(praise);
        AppTest.await(() -> "点赞成功".equals(toast()));
        assertEquals("1", praise.getText().toString());
        click(praise);
        AppTest.await(() -> "已经点过赞了".equals(toast()));
        assertEquals("1", praise.getText().toString());
        // Tapping the row starts the detail screen for this card's id.
        click(row);
        Intent opened = AppTest.nextStarted();
        assertEquals(CardDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(cardId, opened.getStringExtra("cardId"));

        // a refresh that cannot reach the server stops its indicator
        System.setProperty("yichenghui.host", "http://127.0.0.1:1/");
        // Nothing listens on port 1 of the loopback address, so the refresh request is refused;
        // turning the indicator on by hand lets the test see the failure path turn it off.
        SwipeRefreshLayout pull = bbs.findViewById(R.id.pullrecyclerview_swflyout);
        pull.setRefreshing(true);
        ((PullRecyclerView) bbs.findViewById(R.id.rv_recycleview)).onRefresh();
        AppTest.await(() -> !pull.isRefreshing());
        // The host property is process-wide, so this call comes after changing it and before later
        // tests run.
        AppTest.backend();
    }

    @Test
    public void j33PublishTextAndImagesAndListReloads() throws Exception {
        String uid = AppTest.loginNewUser();
        BBSActivity bbs = open(BBSActivity.class, new Intent(RuntimeEnvironment.getApplication(), BBSActivity.class));
        // The title bar's right image opens the add-card screen; committing with no text only
        // toasts and leaves the screen open.
        click(bbs.titleView.getImageViewRight());
        AddCardActivity add = AppTest.launchNext();
        click(add.titleView.getTextViewRight());
        assertEquals("请输入内容", toast());

        // The add-image cell starts a picker; the result handed back carries two PNG files, so the
        // new card should have two images.
        click(rowContaining(add, R.id.v_addimage, "").findViewById(R.id.iv_image));
        Intent picker = AppTest.await(AppTest::nextStarted);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, galleryAnswer(pngFile(), pngFile()));
        ((EditText) add.findViewById(R.id.et_content)).setText("新帖子" + uid);
        click(add.titleView.getTextViewRight());
        // Publishing finishes the add screen; the board behind it must then reload by itself for
        // the row lookup below to find the new card.
        AppTest.await(add::isFinishing);
        assertEquals("发布成功", toast());
        AppTest.settle();
        View row = rowContaining(bbs, R.id.pullrecyclerview_recyview, "新帖子" + uid);
        // Both the row's image grid and the server's record hold 2 images.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.v_images)).getAdapter().getItemCount());
        assertEquals(2, api.getPublishedCards(uid).get(0).getImages().length);
    }

    @Test
    public void j32CommentReplyLikeAndDeleteComments() throws Exception {
        // other logs in first and me second, so the screen acts as me, the card's author, while
        // the seeded comment belongs to other.
        String other = AppTest.loginNewUser();
        String me = AppTest.loginNewUser();
        String cardId = post(me, "详情帖");
        // Seeded before the screen opens, so it is part of the first load.
        api.replyPost(other, cardId, null, "他的评论");
        CardDetailActivity detail = detail(cardId);
        EditText box = detail.findViewById(R.id.et_commentContent);

        // The comment icon aims the next send at the card's author, which the hint shows.
        click(detail.findViewById(R.id.iv_comment));
        assertEquals("回复楼主：", box.getHint().toString());
        send(detail, "好帖 子");
        assertEquals("评论成功", toast());
        TextView his = (TextView) viewContaining(rowContaining(detail, R.id.pullrecyclerview_recyview, "他的评论"), "他的评论");
        ((Spanned) his.getText()).getSpans(0, his.length(), ClickableSpan.class)[0].onClick(his);
        ShadowLooper.idleMainLooper();
        assertTrue(box.getHint().toString().startsWith("回复 用户"));
        send(detail, "谢谢");
        // A reply appears as its own row carrying the reply marker and the target's name.
        assertTrue(rowContaining(detail, R.id.pullrecyclerview_recyview, " 回复 用户") != null);
        assertTrue(rowContaining(detail, R.id.pullrecyclerview_recyview, "好帖 子") != null);

        // On the detail screen a second like is refused with a toast that differs from the list
        // screen's refusal.
        click(detail.findViewById(R.id.iv_praise));
        AppTest.await(() -> "点赞成功".equals(toast()));
        click(detail.findViewById(R.id.iv_praise));
        AppTest.await(() -> "已经点赞".equals(toast()));

        // Deleting one comment and then the next: each deletes its own comment.
        click(rowContaining(detail, R.id.pullrecyclerview_recyview, "他的评论").findViewById(R.id.btn_delete));
        // The second delete waits for its row to vanish instead of a toast, because the toast
        // would read the same as the first one.
        AppTest.await(() -> "删除成功".equals(toast()));
        click(rowContaining(detail, R.id.pullrecyclerview_recyview, "好帖 子").findViewById(R.id.btn_delete));
        AppTest.await(() -> rowContaining(detail, R.id.pullrecyclerview_recyview, "好帖 子") == null);
        // Three comments were made (seeded, top-level, reply) and two deleted, so only the reply
        // is left on the server.
        List<CardComment> left = api.getPostDetail(cardId).getListComment();
        assertEquals(1, left.size());
        assertEquals("谢谢", left.get(0).getDecodedContent());
    }

    @Test
    public void j32EmptyCommentOthersPostAndDeletedPost() throws Exception {
        // The author seeds a post and a comment on it, then another user opens the detail screen,
        // so this viewer owns neither.
        String author = AppTest.loginNewUser();
        String cardId = post(author, "别人的帖子");
        api.replyPost(author, cardId, null, "楼主自评");
        AppTest.loginNewUser();
        CardDetailActivity detail = detail(cardId);
        // Empty text is refused on the client with a toast, before any request.
        send(detail, "");
        assertEquals("评论内容不能为空", toast());
        // A comment by someone else on someone else's card has its delete button hidden.
        assertEquals(View.GONE, rowContaining(detail, R.id.pullrecyclerview_recyview, "楼主自评").findViewById(R.id.btn_delete).getVisibility());

        // The card is deleted behind the open screen; a like and a comment then each fail with
        // their own toast.
        api.deleteCard(cardId);
        click(detail.findViewById(R.id.iv_praise));
        AppTest.await(() -> "帖子刚刚被删除了".equals(toast()));
        send(detail, "还在吗");
        assertEquals("评论失败", toast());
    }

    @Test
    public void j34MyPostsAndDeleteThem() throws Exception {
        String uid = AppTest.loginNewUser();
        String first = post(uid, "第一帖");
        post(uid, "第二帖");
        post(uid, "第三帖");
        // Reached through the Mine tab's entry; the title confirms it is the screen of the user's
        // own posts.
        MyPublishCardActivity mine = fromTab(R.id.btn_mine, R.id.rv_mine, "我的帖子");
        assertEquals("我发布的帖子", ((TextView) mine.findViewById(R.id.tv_title_center)).getText().toString());

        // Deleting the newest post removes its row after the success toast; the second delete
        // waits on the row because the toast would repeat.
        click(rowContaining(mine, R.id.pullrecyclerview_recyview, "第三帖").findViewById(R.id.btn_delete));
        AppTest.await(() -> "删除成功".equals(toast()));
        assertNull(rowContaining(mine, R.id.pullrecyclerview_recyview, "第三帖"));
        click(rowContaining(mine, R.id.pullrecyclerview_recyview, "第二帖").findViewById(R.id.btn_delete));
        AppTest.await(() -> rowContaining(mine, R.id.pullrecyclerview_recyview, "第二帖") == null);
        // One of the three posts remains, and it is the first one posted.
        List<CardBean> left = api.getPublishedCards(uid);
        assertEquals(1, left.size());
        assertEquals(first, left.get(0).getId());

        // Deleted meanwhile elsewhere: the server refuses.
        api.deleteCard(first);
        // The row is still shown after the API deletion, so its delete button still reaches the
        // server, which refuses.
        click(rowContaining(mine, R.id.pullrecyclerview_recyview, "第一帖").findViewById(R.id.btn_delete));
        AppTest.await(() -> "删除失败".equals(toast()));
    }
}
