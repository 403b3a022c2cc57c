/*
 * Robolectric tests that drive identity verification, task publishing, paying for a task, the list
 * of the user's published tasks and the review of people who signed up, all through the app's
 * activities. Each test logs in a fresh user through AppTest and reaches screens either by clicks
 * or by building an activity directly. It then checks the screen's toasts, dialogs and views
 * against the server's data, read through YichenhuiApi. Every screen opened by a click is taken
 * with AppTest.launchNext, so queued start intents are drained first to keep that call on the
 * intended screen. Server state such as identity and task status is forced through
 * AppTest.backend() to reach each branch.
 */
package com.bradevia.yichenghui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bradevia.yichenghui.b.ClassifyDao;
import com.bradevia.yichenghui.bean.IdentifyInfo;
import com.bradevia.yichenghui.bean.MyPublishedTask;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;
import com.bradevia.yichenghui.bean.TaskSignUpPerson;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.IdentifyActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.MyPublishedTaskActivity;
import com.bradevia.yichenghui.ui.activity.MyTaskSignUpPersonListActivity;
import com.bradevia.yichenghui.ui.activity.PayPublishTaskActivity;
import com.bradevia.yichenghui.ui.activity.PublishTaskActivity;
import com.bradevia.yichenghui.ui.activity.TaskSignUpPersonDetailInfoActivity;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

import static com.bradevia.yichenghui.AppTest.await;
import static com.bradevia.yichenghui.AppTest.click;
import static com.bradevia.yichenghui.AppTest.galleryAnswer;
import static com.bradevia.yichenghui.AppTest.pngFile;
import static com.bradevia.yichenghui.AppTest.text;
import static com.bradevia.yichenghui.AppTest.type;
import static com.bradevia.yichenghui.AppTest.viewShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification and publishing tasks (J19-J24), through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    /**
     * Calls the server directly, both to set up data without the screens and to read back what a
     * screen submitted.
     */
    private final YichenhuiApi api = new YichenhuiApi();

    @Before
    public void setUp() {
        // Runs before every test; the object AppTest.backend() returns is the one the tests later
        // use to force identity and task statuses.
        AppTest.backend();
    }

    @Test
    public void verifyIdentityFromFindTab() throws Exception {
        String uid = AppTest.loginNewUser();
        MainActivity main = main();
        click(main.findViewById(R.id.btn_find));
        click(await(() -> withText(main, "发布")));
        Dialog denied = await(ShadowDialog::getLatestDialog);
        assertEquals("还没有提交认证，认证后才可以发布任务", text(denied.findViewById(R.id.center_dialog_content)));
        // Discards earlier start intents so the launchNext below returns the activity opened by
        // the dialog button.
        drain();
        click(denied.findViewById(R.id.center_dialog_btn1));
        IdentifyActivity id = AppTest.launchNext();
        await(() -> "提交".equals(text(id.findViewById(R.id.btn_commit))));
        await(() -> "20.00".equals(text(id.findViewById(R.id.tv_identify_fee))));
        assertEquals("账    号：6222000000000000000", text(id.findViewById(R.id.tv_bank_account)));
        // Switching to the company type raises the fee from 20.00 to 100.00, relabels the name
        // field and hides the third image slot, and switching back restores the personal labels.
        click(id.findViewById(R.id.rb_company));
        assertEquals("100.00", text(id.findViewById(R.id.tv_identify_fee)));
        assertEquals("公司名称", text(id.findViewById(R.id.tv_name)));
        assertEquals(View.GONE, id.findViewById(R.id.RL_image3).getVisibility());
        click(id.findViewById(R.id.rb_person));
        assertEquals("身份证号码", text(id.findViewById(R.id.tv_fourth)));

        type(id, R.id.et_name, "张三");
        type(id, R.id.et_tel, "13900000000");
        type(id, R.id.et_addr, "示例路2号");
        type(id, R.id.et_fourth, "110101199001011234");
        type(id, R.id.et_bank_account, "6222111122223333");
        // Checks the terms box now, so the first failure below comes only from the missing third
        // image.
        click(id.findViewById(R.id.cb_rull));
        // a first application needs all three images
        pick(id, R.id.iv_add_image_1, pngFile());
        pick(id, R.id.iv_add_image_2, pngFile());
        click(id.findViewById(R.id.btn_commit));
        assertEquals("信息输入不完整", ShadowToast.getTextOfLatestToast());
        pick(id, R.id.iv_add_image_3, pngFile());
        // Unchecks the box that was checked earlier, so the next commit fails on the terms alone.
        click(id.findViewById(R.id.cb_rull));
        click(id.findViewById(R.id.btn_commit));
        assertEquals("须同意条款内容", ShadowToast.getTextOfLatestToast());
        // Checks the box again; with every field, image and the terms in place the submit goes
        // through.
        click(id.findViewById(R.id.cb_rull));
        click(id.findViewById(R.id.btn_commit));
        await(() -> "审核中…".equals(text(id.findViewById(R.id.btn_commit))));
        assertEquals("感谢您的申请，我方会在24小时内进行审核",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_content)));
        IdentifyInfo info = api.getIdentifyInfo(uid);
        // A fresh submission is recorded with status "0", which the screen shows as under review.
        assertEquals("0", info.getIdentifyStatus());
        assertEquals("张三", info.getGeren_name());
        assertTrue(info.getGeren_sfz_shouchi().endsWith(".png"));
    }

    @Test
    public void rejectedIdentityIsResubmittedAndVerifiedIsLocked() throws Exception {
        String uid = AppTest.loginNewUser();
        // Submits a company application (type "2") through the API with only two images, so the
        // test starts from an existing submission.
        assertEquals("1", api.submitIdentify(uid, "2", "示例公司", "010-1234", "示例路3号", "李四",
                pngFile(), pngFile(), null, "1100"));
        AppTest.backend().setIdentifyStatus(uid, "-2");
        IdentifyActivity id = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        await(() -> "重新提交".equals(text(id.findViewById(R.id.btn_commit))));
        assertEquals("申请被拒绝", text(ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_title)));
        assertEquals("示例公司", text(id.findViewById(R.id.et_name)));
        await(() -> "100.00".equals(text(id.findViewById(R.id.tv_identify_fee))));
        // In company mode the fourth field carries the contact name, which the server stores as
        // company_username.
        type(id, R.id.et_fourth, "王五");
        click(id.findViewById(R.id.btn_commit));
        await(() -> "审核中…".equals(text(id.findViewById(R.id.btn_commit))));
        assertEquals("王五", api.getIdentifyInfo(uid).getCompany_username());

        AppTest.backend().setIdentifyStatus(uid, "1");
        IdentifyActivity done = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        await(() -> "已认证".equals(text(done.findViewById(R.id.btn_commit))));
        // A verified form can no longer be edited, which the test checks by the name field no
        // longer taking focus.
        assertFalse(done.findViewById(R.id.et_name).isFocusable());
    }

    @Test
    public void publishTaskWithItsChecksInOrder() throws Exception {
        String uid = verifiedUser();
        MainActivity main = main();
        click(main.findViewById(R.id.btn_find));
        drain();
        click(await(() -> withText(main, "发布")));
        PublishTaskActivity p = AppTest.launchNext();
        View pay = p.findViewById(R.id.btn_gotoPay);
        click(pay);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_title, "试用评测");
        type(p, R.id.et_introduce, "下载试用并评价");
        type(p, R.id.et_needNumber, "3");
        // Sets the commission to "0" by typing keys, so that every other check can pass and the
        // zero-commission toast is reached last.
        typeKeys(p, R.id.et_commision, "0");
        type(p, R.id.et_verifyDayNum, "2");
        type(p, R.id.et_completeHourNum, "5");
        click(p.findViewById(R.id.rb_top_yes));
        click(p.findViewById(R.id.rb_addtrade_no));
        // Sign-up is turned on, so pay also demands at least one sign-up question.
        click(p.findViewById(R.id.rb_signup_yes));
        click(pay);
        // no end time yet
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Date picker months count from zero, so month 0 is January and the field shows 2030-01-15
        // 10:30.
        pickDeadline(p, 2030, 0, 15, 10, 30);
        assertEquals("2030-01-15 10:30", text(p.findViewById(R.id.tv_overTime)));
        click(pay);
        assertEquals("请选择任务图片", ShadowToast.getTextOfLatestToast());
        pick(p, R.id.iv_addIcon, pngFile());
        click(pay);
        assertEquals("需同意发布任务协议", ShadowToast.getTextOfLatestToast());
        click(p.findViewById(R.id.cb_rull));
        click(pay);
        assertEquals("未填写报名信息", ShadowToast.getTextOfLatestToast());
        addQuestions(p, "您的年龄？", "您的职业？");
        click(pay);
        assertEquals("佣金需大于0", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_commision, "");
        // Typed key by key, the last digit is rejected by the field's input filter, which keeps
        // two decimals and leaves 12.34.
        typeKeys(p, R.id.et_commision, "12.345");
        assertEquals("12.34", text(p.findViewById(R.id.et_commision)));
        ((Spinner) p.findViewById(R.id.spinner_classify)).setSelection(2);
        drain();
        click(pay);

        Intent payIntent = await(AppTest::nextStarted);
        // The publish screen closes itself once it hands the order to the pay screen.
        assertTrue(p.isFinishing());
        MyPublishedTask mine = api.getPublishedTasks(uid).get(0);
        assertEquals(PayPublishTaskActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(mine.getOrderId(), payIntent.getStringExtra("orderId"));
        // A task that is published but not paid for has status "-3".
        assertEquals("-3", mine.getStatus());
        // 3 people x 12.34, plus the top fee 10.00
        assertEquals("47.02", payIntent.getStringExtra("money"));
        Task task = api.getTaskDetail(mine.getId());
        assertEquals(ClassifyDao.loadAll().get(2).getClassifyId(), task.getClassifyId());
        assertTrue(task.isTop());
        assertFalse(task.isAddTrade());
        assertEquals(2, task.getSignUpInfo().size());
        // The server keeps the deadline as Unix seconds, so the text is parsed in the default time
        // zone and divided by 1000 before comparing.
        long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-15 10:30").getTime() / 1000;
        assertEquals(String.valueOf(deadline), task.getOverTime());
    }

    @Test
    public void payForPublishedTaskStaysUnpaid() throws Exception {
        String uid = verifiedUser();
        publish(uid, "2", "关注账号", "-3");
        // an unpaid task's row opens it with "支付", which opens the pay screen
        MyPublishedTaskActivity list = Robolectric.buildActivity(MyPublishedTaskActivity.class).setup().get();
        click(await(() -> withText(list, "关注账号")));
        PublishTaskActivity task = AppTest.launchNext();
        await(() -> "支付".equals(text(task.findViewById(R.id.btn_gotoPay))));
        click(task.findViewById(R.id.btn_gotoPay));
        PayPublishTaskActivity pay = AppTest.launchNext();
        // 15.00 is what the publish helper sends: 3 people at 5.00 each.
        assertEquals("15.00 元", text(pay.findViewById(R.id.tv_money)));
        View btn = pay.findViewById(R.id.btn_pay);
        click(btn);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.rb_pay_weixin));
        click(btn);
        assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the assertNull below proves this attempt showed none.
        ShadowToast.reset();
        click(pay.findViewById(R.id.rb_pay_zfb));
        click(btn);
        // Alipay's stand-in answers unpaid: nothing is said and the task stays unpaid
        await(() -> ((ViewGroup) pay.findViewById(android.R.id.content)).getChildCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("-3", api.getPublishedTasks(uid).get(0).getStatus());
        // only a test may have Alipay answer paid
        com.alipay.sdk.app.PayTask.setNextResultStatus("9000");
        click(btn);
        await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPublishedTasksByStateAndRejectedOneResubmitted() throws Exception {
        String uid = verifiedUser();
        publish(uid, "1", "进行中的任务", "1");
        publish(uid, "1", "审核中的任务", "-1");
        String refused = publish(uid, "3", "被拒绝的任务", "-2");
        publish(uid, "1", "未支付的任务", "-3");
        MainActivity main = main();
        click(main.findViewById(R.id.btn_mine));
        drain();
        click(await(() -> withText(main, "我发布的任务")));
        MyPublishedTaskActivity list = AppTest.launchNext();
        View row = await(() -> withText(list, "被拒绝的任务"));
        assertTrue(text(row.findViewById(R.id.tv_status)).startsWith("已拒绝"));
        assertEquals("审核中", text(withText(list, "审核中的任务").findViewById(R.id.tv_status)));
        // The sign-up people link shows on the in-progress row and stays hidden on the refused
        // one.
        assertEquals(View.VISIBLE, withText(list, "进行中的任务").findViewById(R.id.tv_signUpPerson).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_signUpPerson).getVisibility());

        drain();
        click(row);
        PublishTaskActivity p = AppTest.launchNext();
        await(() -> "重新提交".equals(text(p.findViewById(R.id.btn_gotoPay))));
        assertEquals("发布申请拒绝", text(ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_title)));
        assertEquals("被拒绝的任务", text(p.findViewById(R.id.et_title)));
        // the class shown is the task's own, class "3"
        assertEquals(ClassifyDao.loadAll().get(2).getTitle(), ((Spinner) p.findViewById(R.id.spinner_classify)).getSelectedItem());
        type(p, R.id.et_title, "改过的任务");
        EditText question = (EditText) ((ViewGroup) p.findViewById(R.id.v_add_signup_info)).getChildAt(0).findViewById(R.id.et_content);
        question.setText("您的\"年龄\"？");
        // While the server holds the task at "-1" rather than refused, the resubmission is turned
        // down with the failure toast; the test then puts it back to "-2" and resubmits.
        AppTest.backend().setTaskStatus(refused, "-1");
        click(p.findViewById(R.id.btn_gotoPay));
        await(() -> "提交修改失败".equals(ShadowToast.getTextOfLatestToast()));
        AppTest.backend().setTaskStatus(refused, "-2");
        click(p.findViewById(R.id.btn_gotoPay));
        await(() -> "审核中".equals(text(p.findViewById(R.id.btn_gotoPay))));
        assertEquals("提交修改成功", ShadowToast.getTextOfLatestToast());
        Task task = api.getTaskDetail(refused);
        assertEquals("改过的任务", task.getTitle());
        assertEquals("3", task.getClassifyId());
        assertEquals("-1", task.getTaskStatus());
        // The embedded double quotes check that the question text reaches the server unchanged.
        assertEquals("您的\"年龄\"？", task.getSignUpInfo().get(0).getQuestionTitle());
        // the list reloads on the change
        await(() -> withText(list, "改过的任务"));

        drain();
        click(withText(list, "进行中的任务"));
        PublishTaskActivity locked = AppTest.launchNext();
        await(() -> "进行中".equals(text(locked.findViewById(R.id.btn_gotoPay))));
        assertFalse(locked.findViewById(R.id.et_title).isFocusableInTouchMode());
        click(locked.findViewById(R.id.btn_gotoPay));
        // Pressing the button on an in-progress task starts no activity.
        assertNull(AppTest.nextStarted());
    }

    /** An empty list of my published tasks, refreshed into one longer than the screen, scrolls to its end. */
    @Test
    public void emptyPublishedListRefreshedLongScrollsToItsEnd() throws Exception {
        // Publishes nothing at first, so the list shows its empty image as its first child until
        // the refresh loads twelve rows.
        String uid = verifiedUser();
        MyPublishedTaskActivity list = Robolectric.buildActivity(MyPublishedTaskActivity.class).setup().get();
        PullRecyclerView rows = list.findViewById(R.id.rv_recycleview);
        await(() -> rows.getRecyclerView().getChildAt(0) instanceof ImageView);
        for (int i = 0; i < 12; i++) {
            publish(uid, "1", "长列表" + i, "1");
        }
        rows.onRefresh();
        await(() -> withText(list, "长列表11"));
        rows.getRecyclerView().scrollBy(0, 100);
        rows.getRecyclerView().scrollBy(0, 20000);
        // Runs the work posted by the scrolls before checking that the end-of-list text is shown.
        ShadowLooper.idleMainLooper();
        assertNotNull(viewShowing(rows, "没有更多了"));
    }

    @Test
    public void reviewPeopleWhoSignedUp() throws Exception {
        String uid = verifiedUser();
        // Reads the account while the publisher is still logged in, because signUp logs in other
        // users; the api.login call below logs the publisher back in.
        String phone = UserPrefs.getUserAccount();
        String tid = publish(uid, "1", "报名任务", "1");
        String first = signUp(tid, "28");
        String second = signUp(tid, "35");
        assertEquals("1", api.login(phone, "123456"));
        MyPublishedTaskActivity list = Robolectric.buildActivity(MyPublishedTaskActivity.class).setup().get();
        drain();
        click(await(() -> withText(list, "报名任务")).findViewById(R.id.tv_signUpPerson));
        MyTaskSignUpPersonListActivity people = AppTest.launchNext();
        await(() -> withText(people, "待审核"));

        // Agreeing sends an empty reason, so the server reason is "" and state returns "2"
        // followed by a space.
        assertEquals("已通过", text(decide(review(people, 0, "28"), R.id.tv_agree, "").findViewById(R.id.tv_agree)));
        assertEquals("2 ", state(tid, first));
        TaskSignUpPersonDetailInfoActivity refused = review(people, 1, "35");
        // agreeing, then closing the dialog unsent, decides nothing
        click(refused.findViewById(R.id.tv_agree));
        ShadowDialog.getLatestDialog().cancel();
        decide(refused, R.id.tv_unagree, "名额已满");
        assertEquals("已拒绝", text(refused.findViewById(R.id.tv_agree)));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_unagree).getVisibility());
        assertEquals("-1 名额已满", state(tid, second));
    }

    // ---- helpers

    private static MainActivity main() throws Exception {
        // Waits for the classify list to load, because the spinner indexes and class checks in the
        // tests read ClassifyDao.loadAll().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ClassifyDao.loadAll().size() > 0);
        return main;
    }

    /** A new user whose identity the operator has verified. */
    private String verifiedUser() throws Exception {
        String uid = AppTest.loginNewUser();
        AppTest.backend().setIdentifyStatus(uid, "1");
        return uid;
    }

    /** A task as PublishTaskActivity sends it (3 people at 5.00, one sign-up question), then reviewed. */
    private String publish(String uid, String classId, String title, String status) throws Exception {
        // The question is sent as a JSON object that maps index "0" to its text, the only sign-up
        // question of the task.
        assertNotNull(api.publishTask(uid, classId, title, "3", "5.00", "关注并截图", "", "1", "2", "0", "0", "1",
                "{\"0\":\"您的年龄？\"}", pngFile()));
        String tid = api.getPublishedTasks(uid).get(0).getId();
        if (!"-3".equals(status)) {
            AppTest.backend().setTaskStatus(tid, status);
        }
        return tid;
    }

    /** A new user takes the task and answers its sign-up question; returns the uid. */
    private String signUp(String tid, String answer) throws Exception {
        String uid = AppTest.loginNewUser();
        // The task must be received before its sign-up info can be read and answered.
        assertEquals("1", api.receiveTask(uid, tid, "0"));
        List<TaskSignUpInfo> infos = api.getSignUpInfo(uid, tid);
        infos.get(0).setAnswer(answer);
        assertEquals("1", api.signUpTask(uid, infos));
        return uid;
    }

    /** Opens a row's detail and checks the answer. */
    private static TaskSignUpPersonDetailInfoActivity review(Activity people, int row, String answer) {
        drain();
        // Rows are taken by their child position in the list, so row 0 and row 1 follow the
        // server's order of the sign-ups.
        RecyclerView rows = (RecyclerView) people.findViewById(R.id.pullrecyclerview_recyview);
        click(rows.getChildAt(row));
        TaskSignUpPersonDetailInfoActivity detail = AppTest.launchNext();
        await(() -> withText(detail, answer));
        // The question is shown numbered from 1, as "1、" followed by its text.
        assertNotNull(withText(detail, "1、您的年龄？"));
        return detail;
    }

    /** Agrees or refuses through the reason dialog. */
    private static TaskSignUpPersonDetailInfoActivity decide(TaskSignUpPersonDetailInfoActivity detail, int button,
                                                             String reason) {
        // Both agree and refuse open the same reason dialog, which is taken as the latest dialog.
        click(detail.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(reason);
        click(dialog.findViewById(R.id.btn_commit));
        // Waits until the dialog has closed, so the callers see the screen after the server has
        // answered.
        await(() -> !dialog.isShowing());
        return detail;
    }

    /** The sign-up's state and refusal reason on the server. */
    private String state(String tid, String uid) throws Exception {
        for (TaskSignUpPerson p : api.getSignUpPersons(tid)) {
            if (p.getUid().equals(uid)) {
                return p.getStatus() + " " + p.getJj_content();
            }
        }
        return null;
    }

    /**
     * The form starts with one question row; each later question adds a row by tapping the right
     * icon of the row before it, then fills the new one.
     */
    private static void addQuestions(Activity a, String... questions) {
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.v_add_signup_info);
        for (int i = 0; i < questions.length; i++) {
            if (i > 0) {
                click(rows.getChildAt(i - 1).findViewById(R.id.iv_icon_right));
            }
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_content)).setText(questions[i]);
        }
    }

    private static void pickDeadline(Activity a, int year, int month, int day, int hour, int minute) {
        // Tapping the end time field opens a date dialog; confirming it opens a time dialog, each
        // taken as the latest dialog.
        click(a.findViewById(R.id.tv_overTime));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types key by key, so the field's input filters apply. */
    static void typeKeys(Activity a, int id, String text) {
        // Appending one character at a time runs the field's input filters on each key, which a
        // single setText would bypass.
        EditText field = (EditText) a.findViewById(id);
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    static void drain() {
        // Empties AppTest's queue of started intents, so that a following nextStarted or
        // launchNext sees only intents started after this call.
        while (AppTest.nextStarted() != null) {
        }
    }

    static View withText(Activity a, String text) {
        // Searches the window's whole view tree, which covers the list rows as well as the form.
        return withText(a.getWindow().getDecorView(), text);
    }

    /** The clickable view showing the text, or holding a view that shows it. */
    static View withText(View root, String text) {
        View found = viewShowing(root, text);
        // Walks up from the matching view to root and returns the first clickable one; if none is
        // clickable it returns the match itself, or null when nothing shows the text.
        for (View v = found; v != null; v = v == root ? null : (View) v.getParent()) {
            if (v.isClickable()) {
                return v;
            }
        }
        return found;
    }

    /** Picks one image as the gallery answers: the started request gets the file back. */
    static void pick(Activity activity, int imageView, String path) throws Exception {
        // Waits longer than that window, so back-to-back picks in one test are not ignored.
        Thread.sleep(820); // the gallery ignores a second start within 800 ms
        drain();
        click(activity.findViewById(imageView));
        // The click starts a gallery request, and replying to that same intent with RESULT_OK
        // hands the file path back to the activity.
        Intent started = await(AppTest::nextStarted);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, galleryAnswer(path));
    }
}
