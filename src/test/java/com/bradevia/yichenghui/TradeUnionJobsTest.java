/*
 * Drives the trade-union screens under Robolectric and checks both what they show and what
 * YichenhuiApi then reports. The private helpers arrange data straight through the api:
 * leaderWithUnion creates and approves a union for a newly logged-in user, applicant files a join
 * request as another new user, and pendingId finds that request so a test can approve it. Each
 * helper logs in a new user, so the order of the helper calls decides who is on the device when a
 * screen opens. After a click, the UI steps wait through launchNext, settle or await before
 * asserting, because the screens update after their calls return.
 */
package com.bradevia.yichenghui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.AddTradeActivity;
import com.bradevia.yichenghui.ui.activity.BaseActivity;
import com.bradevia.yichenghui.ui.activity.CreatTradeUnionActivity;
import com.bradevia.yichenghui.ui.activity.InputInviteCodeActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.TradeUnionListActivity;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.bradevia.yichenghui.AppTest.click;
import static com.bradevia.yichenghui.AppTest.fromTab;
import static com.bradevia.yichenghui.AppTest.galleryAnswer;
import static com.bradevia.yichenghui.AppTest.open;
import static com.bradevia.yichenghui.AppTest.pngFile;
import static com.bradevia.yichenghui.AppTest.rowContaining;
import static com.bradevia.yichenghui.AppTest.toast;
import static com.bradevia.yichenghui.AppTest.type;
import static com.bradevia.yichenghui.AppTest.viewContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J30, J17, J18: trade unions. */
@RunWith(RobolectricTestRunner.class)
public class TradeUnionJobsTest {
    /**
     * The list view id shared by the union list, the search results, the member list and the
     * review list, so rowContaining finds rows by it on all of them.
     */
    private static final int LIST = R.id.pullrecyclerview_recyview;
    /**
     * Used to arrange data and to read back what the screens saved, without going through the UI.
     */
    private final YichenhuiApi api = new YichenhuiApi();

    @Before
    public void setUp() {
        // Called before every test, ahead of any login or api call.
        AppTest.backend();
    }

    /** A new leader (logged in, phone in UserPrefs) with an approved union; returns its id. */
    private String leaderWithUnion(String name) throws Exception {
        String uid = AppTest.loginNewUser();
        // "1" is the success answer; the contact phone 13900001111 is what j27 later expects in
        // the leader's contact dialog.
        assertEquals("1", api.createTradeUnion(uid, null, name, "介绍", "会长", "13900001111", "wx", "qq", null));
        // getCreateTrade looks up the union this user created, giving its id.
        String gid = api.getCreateTrade(uid).getId();
        // A newly created union has status "0" (see j26), so this sets "1" so that the union shows
        // as approved.
        AppTest.backend().setGuildStatus(gid, "1");
        return gid;
    }

    private String applicant(String gid, String name, String sex) throws Exception {
        String uid = AppTest.loginNewUser();
        // The wechat id is "w" + name, which j30 reads back as "微信：w乙"; sex "1" shows the man icon
        // and "0" the women icon there.
        assertEquals("1", api.applyJoinTrade(gid, uid, name, sex, "20", "13911110000", "w" + name, "上海", "自我介绍"));
        return uid;
    }

    private String pendingId(String gid, String name) throws Exception {
        // Returns the id of the first pending member with this name, or null when there is none,
        // so two applicants with the same name in one union resolve to the first.
        for (TradeMember m : api.getPendingTradeMembers(gid)) if (m.getName().equals(name)) return m.getId();
        return null;
    }

    private static TradeUnionListActivity unionList() {
        return open(TradeUnionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TradeUnionListActivity.class));
    }

    private static <A extends Activity> A openRow(Activity a, String text) {
        // The activity this row starts is returned as the caller's type A, after settle has let
        // its screen load.
        click(rowContaining(a, LIST, text));
        A next = AppTest.launchNext();
        AppTest.settle();
        return next;
    }

    private static TextView titleRight(Activity a) {
        // The right-hand text of the BaseActivity title bar, which serves as the create button on
        // the union list and the contact button on the detail screen.
        return ((BaseActivity) a).titleView.getTextViewRight();
    }

    private static String dialogText(int id) {
        // Reads from the most recent dialog; this throws a NullPointerException if no dialog was
        // created or the id is missing from it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Fills the form, answering the gallery and the recorder as they answer. */
    private static void fillCreateForm(CreatTradeUnionActivity create, String name) throws Exception {
        type(create, R.id.et_title, name);
        type(create, R.id.et_introduce, "做木工");
        type(create, R.id.et_contactPerson, "张三");
        type(create, R.id.et_contactTel, "13912345678");
        type(create, R.id.et_contactWX, "wx1");
        type(create, R.id.et_contactQQ, "12345");
        click(create.findViewById(R.id.iv_addIcon));
        // The avatar click starts the gallery, which is answered with a PNG file.
        Intent gallery = AppTest.await(AppTest::nextStarted);
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, galleryAnswer(pngFile()));

        // Each test has new storage folders, while FileProvider keeps the roots it read first.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it needs setAccessible, and get(null) reads it
        // without an instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        click(create.findViewById(R.id.iv_videoimage));
        String[] camera = {Manifest.permission.CAMERA};
        // The video click asks for the camera permission first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Robolectric does not deliver a permission result by itself, so the activity's handler is
        // called directly with request code 6 and a granted result.
        create.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent recorder = AppTest.await(AppTest::nextStarted);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
        Uri output = recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Four bytes are written to the path that the activity expects to read the video from, so
        // it finds a non-empty file there.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "yichenghui/recordvideo.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        // The result carries the recorder's output uri as its data.
        shadowOf(create).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(output));
        // The record prompt is hidden once the video has been accepted.
        assertEquals(View.GONE, create.findViewById(R.id.tv_doRecordVideo).getVisibility());
    }

    @Test
    public void j25BrowseSearchAndCreateOnlyOnceVerified() throws Exception {
        // The nanoTime suffix keeps this name distinct from other unions, so the row and the
        // search match only this one.
        String name = "搜索工会" + System.nanoTime();
        leaderWithUnion(name);
        // This switches to a new user with no union, who sees the two "not yet" rows and is not
        // identity-verified.
        AppTest.loginNewUser();
        TradeUnionListActivity list = fromTab(R.id.btn_find, R.id.rv_find, "加入自己的工会");
        assertNotNull(rowContaining(list, LIST, "还没有创建工会"));
        assertNotNull(rowContaining(list, LIST, "还没有加入工会"));
        assertNotNull(rowContaining(list, LIST, name).findViewById(R.id.tv_number));

        EditText search = list.findViewById(R.id.et_search);
        search.setText(name);
        // The keyboard's search action is fired directly, which opens the results in a new
        // activity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppTest.launchNext();
        AppTest.settle();
        assertNotNull(rowContaining(results, LIST, name));

        click(list.titleView.getTextViewRight());
        AppTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无权限", dialogText(R.id.center_dialog_title));
        assertNull(AppTest.nextStarted());
    }

    @Test
    public void j26CreateUnionWithAvatarAndVideo() throws Exception {
        String uid = AppTest.loginNewUser();
        // Identify status "1" is what lets this user reach the create screen, unlike the user in
        // j25.
        AppTest.backend().setIdentifyStatus(uid, "1");
        click(unionList().titleView.getTextViewRight());
        CreatTradeUnionActivity create = AppTest.launchNext();
        AppTest.settle();
        // An empty form is submitted first to get the incomplete-form toast.
        click(create.titleView.getTextViewRight());
        assertEquals("信息未填写完整", toast());

        fillCreateForm(create, "木工会" + uid);
        click(create.titleView.getTextViewRight());
        assertEquals("需同意创建工会条款", toast());
        // The terms box is ticked only now, so the submit before it gets the terms toast.
        click(create.findViewById(R.id.cb_rull));
        click(create.titleView.getTextViewRight());
        AppTest.await(create::isFinishing);
        assertEquals("申请成功", toast());
        // The new union waits for review with status "0", and its license holds the uploaded
        // video's path.
        assertEquals("0", api.getCreateTrade(uid).getStatus());
        assertTrue(api.getCreateTrade(uid).getLicense().endsWith(".mp4"));

        // Reopening the create screen while the union is under review shows the 审核中 dialog, whose
        // button closes the screen.
        CreatTradeUnionActivity again = open(CreatTradeUnionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatTradeUnionActivity.class));
        assertEquals("审核中", dialogText(R.id.center_dialog_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_btn1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void j26MemberOfAUnionIsToldOneExists() throws Exception {
        String gid = leaderWithUnion("已有工会" + System.nanoTime());
        String uid = applicant(gid, "成员", "1");
        // The applicant is approved and so already belongs to a union; the server then refuses the
        // second union with "已经存在工会".
        api.verifyTradeMember(pendingId(gid, "成员"), true);
        AppTest.backend().setIdentifyStatus(uid, "1");
        CreatTradeUnionActivity create = open(CreatTradeUnionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatTradeUnionActivity.class));
        fillCreateForm(create, "第二工会" + uid);
        click(create.findViewById(R.id.cb_rull));
        click(create.titleView.getTextViewRight());
        AppTest.await(create::isFinishing);
        assertEquals("已经存在工会", toast());
    }

    /** A member of a new union, on its detail screen reached from the union list. */
    private Activity memberOnDetail(String name) throws Exception {
        String gid = leaderWithUnion(name);
        // After this call the current user is 成员甲, so the detail screen is seen by a member.
        applicant(gid, "成员甲", "1");
        api.verifyTradeMember(pendingId(gid, "成员甲"), true);
        return openRow(unionList(), name);
    }

    @Test
    public void j27DetailMembersAndLeaderContact() throws Exception {
        Activity detail = memberOnDetail("详情工会" + System.nanoTime());
        assertEquals("退出工会", ((TextView) detail.findViewById(R.id.btn_addTradeUnion)).getText().toString());
        // The member count shows one member before the slash.
        assertTrue(((TextView) detail.findViewById(R.id.tv_number)).getText().toString().contains("： 1/"));

        click(titleRight(detail));
        AppTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("电话：13900001111", dialogText(R.id.tv_telnumber));

        click(detail.findViewById(R.id.tv_number));
        Activity members = AppTest.launchNext();
        AppTest.settle();
        assertNotNull(rowContaining(members, LIST, "成员甲"));
    }

    @Test
    public void j29LeaveUnion() throws Exception {
        Activity detail = memberOnDetail("退出工会" + System.nanoTime());
        TextView button = detail.findViewById(R.id.btn_addTradeUnion);
        click(button);
        // Leaving flips the button back to the join label; the next click opens the application
        // form.
        AppTest.await(() -> "加入工会".equals(button.getText().toString()));
        // The contact action leaves the title with the membership.
        assertEquals(View.GONE, titleRight(detail).getVisibility());
        click(button);
        assertEquals(AddTradeActivity.class.getName(), AppTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void j28ApplyToJoin() throws Exception {
        String name = "申请工会" + System.nanoTime();
        String gid = leaderWithUnion(name);
        // The second union is kept for the duplicate application at the end.
        String other = leaderWithUnion("另一工会" + System.nanoTime());
        // A new user with no union opens the detail screen as an outsider, with no contact action
        // in the title.
        String uid = AppTest.loginNewUser();
        Activity detail = openRow(unionList(), name);
        TextView button = detail.findViewById(R.id.btn_addTradeUnion);
        assertEquals("申请入会", button.getText().toString());
        assertEquals("", titleRight(detail).getText().toString());
        click(button);
        AddTradeActivity add = AppTest.launchNext();
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_age, "30");
        type(add, R.id.et_telnumber, "123");
        type(add, R.id.et_weixin, "wx5");
        type(add, R.id.et_address, "北京");
        type(add, R.id.et_content, "我会砌墙");
        // 296 is what the counter shows after the four characters of 我会砌墙.
        assertEquals("296", ((TextView) add.findViewById(R.id.tv_textNumber)).getText().toString());
        click(add.findViewById(R.id.btn_commit));
        // No sex has been chosen yet, so the form counts as incomplete.
        assertEquals("信息未填写完整", toast());
        click(add.findViewById(R.id.rb_women));
        click(add.findViewById(R.id.btn_commit));
        // "123" is rejected as a phone number before anything is sent.
        assertEquals("电话号码输入不正确", toast());
        type(add, R.id.et_telnumber, "13911112222");
        click(add.findViewById(R.id.btn_commit));
        AppTest.await(add::isFinishing);
        assertEquals("已提交申请", toast());
        AppTest.await(() -> "已申请入会，等审批".equals(button.getText().toString()));
        // The rb_women choice is saved as sex "0".
        assertEquals("0", api.getPendingTradeMembers(gid).get(0).getSex());

        // Applying to a second union while the first is pending.
        AddTradeActivity second = open(AddTradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTradeActivity.class).putExtra("tradeId", other));
        type(second, R.id.et_name, "王五");
        click(second.findViewById(R.id.rb_man));
        type(second, R.id.et_age, "30");
        type(second, R.id.et_telnumber, "13911112222");
        type(second, R.id.et_weixin, "wx5");
        type(second, R.id.et_address, "北京");
        type(second, R.id.et_content, "再申请");
        click(second.findViewById(R.id.btn_commit));
        AppTest.await(() -> "已经加入了工会".equals(toast()));
    }

    @Test
    public void j30LeaderApprovesAndRefusesApplicants() throws Exception {
        // Another leader used the device first.
        String other = leaderWithUnion("别的工会" + System.nanoTime());
        MainActivity otherMain = AppTest.tab(R.id.btn_mine);
        // Waiting for the review entry shows that the first leader's Mine tab loaded before other
        // users logged in.
        AppTest.await(() -> rowContaining(otherMain, R.id.rv_mine, "审核成员"));
        applicant(other, "丁", "1");
        String gid = leaderWithUnion("审核工会" + System.nanoTime());
        // The phone is read while the second leader is still logged in, because applicant switches
        // users next.
        String leaderPhone = UserPrefs.getUserAccount();
        String jiaUid = applicant(gid, "甲", "1");
        // The current user here is 甲, so this is 甲's invite code.
        String teacherCode = UserPrefs.getInviteCode();
        applicant(gid, "乙", "0");
        applicant(gid, "丙", "1");
        // A member's Mine tab has no leader entries.
        MainActivity main = AppTest.tab(R.id.btn_mine);
        assertNotNull(rowContaining(main, R.id.rv_mine, "我的任务"));
        assertNull(rowContaining(main, R.id.rv_mine, "审核成员"));
        assertNull(rowContaining(main, R.id.rv_mine, "领取工会任务"));

        // Logs the second leader back in, so the Mine tab shows the leader entries again.
        api.login(leaderPhone, "123456");
        MainActivity leaderMain = AppTest.tab(R.id.btn_mine);
        AppTest.await(() -> rowContaining(leaderMain, R.id.rv_mine, "审核成员"));
        // Binding a teacher's invite code leaves the union the review list reads.
        click(rowContaining(leaderMain, R.id.rv_mine, "填写邀请码"));
        InputInviteCodeActivity invite = AppTest.launchNext();
        type(invite, R.id.et_invitecode, teacherCode);
        click(invite.findViewById(R.id.btn_commit));
        // Waits until the backend has recorded the leader as invited by 甲.
        AppTest.await(() -> !api.getInvitePersons(jiaUid).isEmpty());

        click(rowContaining(leaderMain, R.id.rv_mine, "审核成员"));
        Activity verify = AppTest.launchNext();
        AppTest.settle();
        // 丁 applied to the other leader's union, so that applicant must not appear in this list.
        assertNull(rowContaining(verify, LIST, "丁"));
        TextView jia = rowContaining(verify, LIST, "甲").findViewById(R.id.tv_name);
        TextView yi = rowContaining(verify, LIST, "乙").findViewById(R.id.tv_name);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which shows the man icon for
        // sex "1" and the women icon for "0".
        assertEquals(R.mipmap.icon_man, shadowOf(jia.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(R.mipmap.icon_women, shadowOf(yi.getCompoundDrawables()[2]).getCreatedFromResId());

        click(rowContaining(verify, LIST, "甲").findViewById(R.id.tv_doagree));
        AppTest.await(() -> rowContaining(verify, LIST, "甲") == null);
        // Clicking the row itself opens a detail dialog, and 乙 is refused from there.
        click(rowContaining(verify, LIST, "乙"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("微信：w乙", dialogText(R.id.tv_weixin));
        assertEquals(R.mipmap.icon_women, shadowOf(((TextView) dialog.findViewById(R.id.tv_name))
                .getCompoundDrawables()[2]).getCreatedFromResId());
        click(dialog.findViewById(R.id.tv_dounagree));
        AppTest.await(() -> rowContaining(verify, LIST, "乙") == null);
        assertNotNull(rowContaining(verify, LIST, "丙"));

        // Approved meanwhile elsewhere: the server refuses and the row stays.
        api.verifyTradeMember(pendingId(gid, "丙"), true);
        click(rowContaining(verify, LIST, "丙").findViewById(R.id.tv_dounagree));
        AppTest.await(() -> "处理失败，请重新处理".equals(toast()));
        assertNotNull(rowContaining(verify, LIST, "丙"));
        List<String> names = new ArrayList<>();
        for (TradeMember m : api.getTradeMembers(gid)) names.add(m.getName());
        // 乙 was refused and 丙 was approved through the api, so only 甲 and 丙 remain as members, in
        // that order.
        assertEquals("[甲, 丙]", names.toString());
    }

    @Test
    public void j17LeaderClaimsUnionTask() throws Exception {
        leaderWithUnion("领取工会" + System.nanoTime());
        // A new leader's Mine tab offers the union task list.
        Activity tasks = fromTab(R.id.btn_mine, R.id.rv_mine, "领取工会任务");
        Activity detail = openRow(tasks, "工会专属任务");
        TextView status = detail.findViewById(R.id.tv_taskStatus);
        assertEquals("领取任务到工会", status.getText().toString());
        click(status);
        AppTest.await(() -> "已领取".equals(status.getText().toString()));
        // The task id comes from the intent extra that opened the detail screen.
        assertTrue(api.isUnionTaskReceived(UserPrefs.getUserId(), detail.getIntent().getStringExtra("taskId")));
    }

    @Test
    public void j18UnionTasks() throws Exception {
        leaderWithUnion("任务工会" + System.nanoTime());
        String tid = null;
        // Takes the id of the last task with this title; if none matches, tid stays null.
        for (Task t : api.getGuildTaskList()) if (t.getTitle().equals("工会专属任务")) tid = t.getId();
        api.receiveUnionTask(UserPrefs.getUserId(), tid);
        Activity mine = fromTab(R.id.btn_mine, R.id.rv_mine, "我的工会任务");
        View row = rowContaining(mine, LIST, "工会专属任务");
        // A task just taken by the union shows zero claimed and zero done.
        assertNotNull(viewContaining(row, "已领取：0人    已完成：0人"));
    }
}
