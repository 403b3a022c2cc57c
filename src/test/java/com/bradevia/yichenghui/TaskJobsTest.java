/*
 * Exercises the task features by driving the app's real activities under Robolectric against the
 * AppTest backend: home, class lists, the task tab, detail, sign-up, doing and committing items,
 * examples and the mine tab. Each test starts as a freshly logged-in user, seeds data through
 * YichenhuiApi or backend setters, then taps views and polls with AppTest.await until the screens
 * reflect the server. Every activity is opened through openTracked or launchNextTracked, which
 * record its controller in one shared static list that tearDown destroys newest first. Helpers
 * walk view trees to find views by id or by shown text, and publish creates running tasks under a
 * second account.
 */
package com.bradevia.yichenghui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradevia.yichenghui.adapter.TaskInfoAdapter;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.BannerActivity;
import com.bradevia.yichenghui.ui.activity.ClassifyTaskActivity;
import com.bradevia.yichenghui.ui.activity.DoTaskActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.MineTaskActivity;
import com.bradevia.yichenghui.ui.activity.SearchTaskResultActivity;
import com.bradevia.yichenghui.ui.activity.SignUpTaskActivity;
import com.bradevia.yichenghui.ui.activity.TaskDetailActivity;
import com.bradevia.yichenghui.ui.activity.VideoPlayerActivity;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.dialog.LookPictureDialog;
import com.bradevia.yichenghui.ui.dialog.RecordDialog;
import com.bradevia.yichenghui.ui.dialog.UpLoadDialog;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bradevia.yichenghui.AppTest.click;
import static com.bradevia.yichenghui.AppTest.text;
import static com.bradevia.yichenghui.AppTest.viewShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, browsing and doing tasks, through the app's own screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TaskJobsTest {
    /**
     * Controllers of every activity a test opened, in opening order. It is static so the static
     * helpers can add to it, and tearDown empties it after each test. screenTurnedWhileRecording
     * reads its last entry to recreate the newest screen.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend comes first, so the login that follows has a server to reach; each test then
        // acts as a newly logged-in user.
        AppTest.backend();
        AppTest.loginNewUser();
    }

    /** Destroys the screens the test opened, so that none stays on the event bus for the next test. */
    @After
    public void tearDown() {
        // Walks backwards so the newest screens are taken down before the ones that opened them,
        // each through pause, stop and destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens the screen and keeps its controller, so that tearDown destroys it. */
    static <A extends Activity> A openTracked(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // returned activity already has its view tree.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the app asked for next, as AppTest.launchNext does, keeping it for tearDown. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A launchNextTracked() throws Exception {
        // Waits until the app has started an intent, then builds that intent's component class
        // with the same intent, so its extras reach the new screen.
        Intent intent = AppTest.await(AppTest::nextStarted);
        // The cast is unchecked; a target type that does not match the started class surfaces as a
        // ClassCastException where the result is assigned.
        return openTracked((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** J6, J46: banners, classes, hot tasks, pull to refresh; a banner tap opens its content. */
    @Test
    public void homeShowsBannersClassesTasksAndOpensBanner() throws Exception {
        MainActivity main = openTracked(MainActivity.class, null);
        final PullRecyclerView list = main.findViewById(R.id.rv_home);
        // Waiting for the seeded task title shows the home request has completed before the class
        // names are checked.
        AppTest.await(() -> texts(list, R.id.tv_task_title).contains("下载App并注册"));
        assertTrue(texts(list, R.id.classify_name).containsAll(Arrays.asList("下载注册", "其他任务", "工会任务")));
        // Scrolling far past the end brings up the load-more footer; with no further page there
        // must be exactly one footer, showing the no-more text.
        list.getRecyclerView().scrollBy(0, 5000);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("没有更多了"), texts(list, R.id.item_load_tv));
        // A task published after the first load appears only if onRefresh really reloads;
        // scrolling back to the top brings its row into view.
        publish("5", "刷新出现", "1.00", "5", null);
        list.onRefresh();
        list.getRecyclerView().scrollToPosition(0);
        AppTest.await(() -> texts(list, R.id.tv_task_title).contains("刷新出现"));
        AppTest.settle();
        // With the list at the top, its first child is the banner, whose ViewPager must hold two
        // pages; clicking the first page starts BannerActivity.
        Banner banner = (Banner) list.getRecyclerView().getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        BannerActivity page = launchNextTracked();
        // The banner screen loads its content through loadDataWithBaseURL; await polls until the
        // WebView shadow has recorded that call, then its HTML is checked.
        String html = AppTest.await(() -> shadowOf((WebView) page.findViewById(R.id.webview_banner)).getLastLoadDataWithBaseURL()).data;
        assertTrue(html.contains("新手福利"));
        // Tapping a task row must start the detail; only the started intent's target is checked,
        // and the screen itself is not opened.
        clickText(list, "下载App并注册");
        assertEquals(TaskDetailActivity.class.getName(), AppTest.nextStarted().getComponent().getClassName());
    }

    /** J7: a class's tasks in the three two-way sorts; union tasks only for union members. */
    @Test
    public void classTasksSortBothWaysAndUnionTasksNeedMembership() throws Exception {
        publish("2", "排序甲", "7.00", "300", null);
        // Sleeping over a second gives the two tasks distinct publish times. 排序甲 is older but has
        // the higher money (7.00 against 0.20) and the higher number (300 against 30), so every
        // sort key tells the two apart.
        Thread.sleep(1100);
        publish("2", "排序乙", "0.20", "30", null);
        MainActivity main = openTracked(MainActivity.class, null);
        final PullRecyclerView home = main.findViewById(R.id.rv_home);
        AppTest.await(() -> texts(home, R.id.classify_name).contains("关注点赞"));
        clickText(home, "关注点赞");
        final ClassifyTaskActivity screen = launchNextTracked();
        assertEquals("关注点赞", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
        AppTest.await(() -> texts(screen.findViewById(R.id.rv_tasks), R.id.tv_task_title).contains("排序乙"));
        // Each sort tab is tapped twice, and the expected first title alternates, so the second
        // tap on a tab must reverse the order the first tap chose.
        int[] tabs = {R.id.v_time, R.id.v_time, R.id.v_money, R.id.v_money, R.id.v_number, R.id.v_number};
        // each tap turns the order of the two tasks around
        String[] first = {"排序甲", "排序乙", "排序甲", "排序乙", "排序甲", "排序乙"};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            final String want = first[i];
            final String other = want.equals("排序甲") ? "排序乙" : "排序甲";
            AppTest.await(() -> {
                List<String> titles = texts(screen.findViewById(R.id.rv_tasks), R.id.tv_task_title);
                // Both titles must be listed and want must come first; if other is missing its
                // index is -1, which no index of want is below, so the check stays false.
                return titles.indexOf(want) >= 0 && titles.indexOf(want) < titles.indexOf(other);
            });
        }

        // The user is in no union yet, so the union class shows a toast, hides the sort bar and
        // lists no tasks.
        clickText(home, "工会任务");
        ClassifyTaskActivity union = launchNextTracked();
        AppTest.await(() -> "您还没有加入工会".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, union.findViewById(R.id.LL_tabBar).getVisibility());
        assertTrue(texts(union.findViewById(R.id.rv_tasks), R.id.tv_task_title).isEmpty());

        String uid = UserPrefs.getUserId();
        YichenhuiApi api = new YichenhuiApi();
        // Creating a union through the API returns "1" here. Setting that union's status to "1" on
        // the backend makes the next visit to the union class list the union-only task.
        assertEquals("1", api.createTradeUnion(uid, null, "我的工会", "简介", "张三", "13900000000", "wx", "10000", null));
        AppTest.backend().setGuildStatus(api.getCreateTrade(uid).getId(), "1");
        clickText(home, "工会任务");
        final ClassifyTaskActivity member = launchNextTracked();
        AppTest.await(() -> texts(member.findViewById(R.id.rv_tasks), R.id.tv_task_title).contains("工会专属任务"));
        // The title's parent is the row, and a union task's row hides its money field.
        View row = (View) viewShowing(member.findViewById(R.id.rv_tasks), "工会专属任务").getParent();
        assertEquals(View.GONE, row.findViewById(R.id.tv_task_money).getVisibility());
    }

    /** J8: the task tab filtered by class and sorted; closing the drop-down keeps the filter; search. */
    @Test
    public void taskTabFiltersSortsAndSearches() throws Exception {
        MainActivity main = openTracked(MainActivity.class, null);
        // Switches to the task tab and waits until more than one task has loaded.
        main.findViewById(R.id.btn_task).performClick();
        ShadowLooper.idleMainLooper();
        final View list = main.findViewById(R.id.rv_taskdatas);
        AppTest.await(() -> texts(list, R.id.tv_task_title).size() > 1);
        TextView classify = main.findViewById(R.id.tv_taskclassify);
        classify.performClick();
        // Advancing the main looper's clock one second lets delayed work from opening the
        // drop-down run before its entries are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View dropDown = main.findViewById(R.id.slv_selecttype);
        // The same drop-down view serves both the class menu and the order menu; its entries
        // depend on which header opened it.
        clickText(dropDown, "体验评测");
        AppTest.await(() -> onlyClass4(texts(list, R.id.tv_task_title)));
        assertEquals("体验评测", classify.getText().toString());

        main.findViewById(R.id.tv_task_order).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(dropDown, "佣金最高");
        assertEquals("佣金最高", ((TextView) main.findViewById(R.id.tv_task_order)).getText().toString());
        // Reopening the class menu and then tapping the cover behind it to close it must leave the
        // chosen class and the filtered list as they were.
        classify.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.v_cover).performClick();
        AppTest.settle();
        assertEquals("体验评测", classify.getText().toString());
        assertTrue(onlyClass4(texts(list, R.id.tv_task_title)));

        classify.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back to all classes with the order still set by highest commission, so each row's base
        // price must be no lower than the next row's.
        clickText(dropDown, "全部任务");
        AppTest.await(() -> texts(list, R.id.tv_task_title).size() > 1);
        List<String> money = texts(list, R.id.tv_task_money);
        for (int i = 1; i < money.size(); i++) {
            assertTrue(money.toString(), price(money.get(i - 1)) >= price(money.get(i)));
        }

        EditText search = main.findViewById(R.id.et_search);
        // An empty search starts nothing, which shows as no next started intent.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(AppTest.nextStarted());
        search.setText("问卷");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final SearchTaskResultActivity found = launchNextTracked();
        // The results must include the questionnaire task and exclude a task whose title lacks the
        // search word.
        AppTest.await(() -> {
            List<String> titles = texts(found.findViewById(R.id.rv_recycleview), R.id.tv_task_title);
            return titles.contains("填写问卷（需报名）") && !titles.contains("关注公众号");
        });
    }

    /** The list of class 4 (体验评测) holds its seeded task and no task of another class. */
    static boolean onlyClass4(List<String> titles) {
        // Decides by titles alone: the seeded class-4 task is titled like its class, and two
        // titles from other classes must be absent.
        return titles.contains("体验评测") && !titles.contains("下载App并注册") && !titles.contains("关注公众号");
    }

    /** The ordinary commission shown in a task row, " 5.00~6.00 /任务". */
    static double price(String money) {
        // Trims the text and keeps what comes before the first '~'. For " 5.00~6.00 /任务", trimming
        // gives "5.00~6.00 /任务", the split gives "5.00", and the result is 5.0. The number must be
        // followed directly by '~', because parseDouble rejects any trailing text.
        return Double.parseDouble(money.trim().split("~")[0]);
    }

    /** J9, J10, J11: the detail, the terms panel, taking a task and cancelling it. */
    @Test
    public void detailTakeAndCancelTask() throws Exception {
        // Published with a count of 2, so the remaining count reads 2 before the task is taken and
        // 1 after.
        String tid = publish("5", "领取测试", "1.50", "2", null);
        final TaskDetailActivity detail = openDetail(tid);
        assertEquals("  领取次数还剩余2次", text(detail, R.id.tv_remainderNum));
        assertEquals("做任务赚1.50元", text(detail, R.id.tv_taskStatus));
        // The close icon that leads to cancelling stays hidden until the task has been taken.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_closeOrder).getVisibility());

        // The first tap on the status only opens the terms panel and loads its text. Disagreeing
        // hides the panel; agreeing sends the take request and hides it once the request succeeds.
        click(detail, R.id.tv_taskStatus);
        View terms = detail.findViewById(R.id.LL_agreement);
        assertEquals(View.VISIBLE, terms.getVisibility());
        AppTest.await(() -> text(detail, R.id.tv_agreement).length() > 0);
        click(detail, R.id.btn_unagree);
        assertEquals(View.GONE, terms.getVisibility());
        click(detail, R.id.tv_taskStatus);
        click(detail, R.id.btn_agree);
        AppTest.await(() -> "去提交".equals(text(detail, R.id.tv_taskStatus)));
        assertEquals("领取任务成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals("  领取次数还剩余1次", text(detail, R.id.tv_remainderNum));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_countDown).getVisibility());

        // The close icon opens the cancel panel; its close entry hides it again without
        // cancelling.
        click(detail, R.id.iv_closeOrder);
        View cancel = detail.findViewById(R.id.RL_cancleTask);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(detail, R.id.tv_closeCancle);
        assertEquals(View.GONE, cancel.getVisibility());
        click(detail, R.id.iv_closeOrder);
        click(detail, R.id.tv_cancleTask);
        // A confirmed cancel returns the status text and count to their untaken values.
        AppTest.await(() -> "已取消任务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("做任务赚1.50元", text(detail, R.id.tv_taskStatus));
        assertEquals("  领取次数还剩余2次", text(detail, R.id.tv_remainderNum));
        // The server's remainder is stripped to its digits, so any text around the number is
        // ignored.
        assertEquals("2", new YichenhuiApi().getTaskDetail(UserPrefs.getUserId(), tid).getRemainderNum().replaceAll("\\D", ""));
    }

    /** J10, J11 refusals: no places left, a task closed meanwhile, a cancel the server refuses. */
    @Test
    public void takeAndCancelRefusals() throws Exception {
        String full = publish("5", "名额已满", "1.00", "1", null);
        YichenhuiApi api = new YichenhuiApi();
        // Another user takes the only place through the API. The screen's first tap is then
        // refused at once with a toast, and no terms panel is shown.
        api.receiveTask(AppTest.backend().addUser("13500000000", "123456"), full, "0");
        TaskDetailActivity detail = openDetail(full);
        click(detail, R.id.tv_taskStatus);
        assertEquals("领取失败，暂无领取次数", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.LL_agreement).getVisibility());

        String closed = publish("5", "中途下线", "1.00", "5", null);
        detail = openDetail(closed);
        // Closing the task after its detail has loaded leaves the screen offering it, so the
        // refusal comes from the take request itself.
        AppTest.backend().setTaskStatus(closed, "0");
        click(detail, R.id.tv_taskStatus);
        click(detail, R.id.btn_agree);
        AppTest.await(() -> "领取任务失败".equals(ShadowToast.getTextOfLatestToast()));

        String taken = publish("5", "别处取消", "1.00", "5", null);
        // The task is taken, its detail loaded in the held state, then cancelled behind the
        // screen, so the screen's own cancel is refused.
        api.receiveTask(UserPrefs.getUserId(), taken, "0");
        detail = openDetail(taken);
        api.cancelTask(UserPrefs.getUserId(), taken);
        click(detail, R.id.iv_closeOrder);
        click(detail, R.id.tv_cancleTask);
        AppTest.await(() -> "取消任务失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J12: taking a task with questions opens the sign-up; blank answers and a refusal; the review. */
    @Test
    public void signUpAnswersQuestions() throws Exception {
        // The sign-up argument is a JSON object of numbered questions; passing it also makes
        // publish set the sign-up flag to "1".
        String tid = publish("3", "报名测试", "2.00", "5", "{\"0\":\"您的年龄？\",\"1\":\"您的职业？\"}");
        final TaskDetailActivity detail = openDetail(tid);
        click(detail, R.id.tv_taskStatus);
        click(detail, R.id.btn_agree);
        // Agreeing to a task with questions opens the sign-up screen, and the detail's status
        // switches to the sign-up prompt.
        final SignUpTaskActivity signUp = launchNextTracked();
        AppTest.await(() -> "提交报名信息".equals(text(detail, R.id.tv_taskStatus)));
        click(detail, R.id.tv_taskStatus);
        // A second tap on the status opens the sign-up again; only the started intent's target is
        // checked.
        assertEquals(SignUpTaskActivity.class.getName(), AppTest.nextStarted().getComponent().getClassName());
        final View questions = signUp.findViewById(R.id.rv_recycleview);
        AppTest.await(() -> texts(questions, R.id.tv_title).equals(Arrays.asList("您的年龄？", "您的职业？")));
        List<EditText> answers = views(questions, R.id.et_content);
        answers.get(0).setText("30");
        // An answer of only spaces counts as blank, so the commit is refused with the
        // fill-everything toast.
        answers.get(1).setText("  ");
        click(signUp, R.id.tv_commit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        TaskJobsTest.<EditText>views(questions, R.id.et_content).get(1).setText("教师");
        YichenhuiApi api = new YichenhuiApi();
        // Cancelling the task on the server makes the next commit come back refused; taking the
        // task again lets the commit after that pass.
        api.cancelTask(UserPrefs.getUserId(), tid);
        click(signUp, R.id.tv_commit);
        AppTest.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        api.receiveTask(UserPrefs.getUserId(), tid, "0");
        click(signUp, R.id.tv_commit);
        // The confirmation dialog's first button finishes the sign-up. The detail then shows the
        // under-review status, which matches the first entry of the API's state-"2" list.
        Dialog done = AppTest.await(ShadowDialog::getLatestDialog);
        assertEquals("已提交", ((TextView) done.findViewById(R.id.center_dialog_title)).getText().toString());
        done.findViewById(R.id.center_dialog_btn1).performClick();
        assertTrue(signUp.isFinishing());
        AppTest.await(() -> "报名信息审核中".equals(text(detail, R.id.tv_taskStatus)));
        assertEquals("报名信息审核中", api.getMyTasks(UserPrefs.getUserId(), "2").get(0).getContent().toString());

        // Rejecting with a reason through the API returns "1". A freshly opened detail then shows
        // the refused status and a dialog quoting the reason.
        assertEquals("1", api.verifyTaskSignUpPerson(UserPrefs.getUserId(), tid, "资料不符", false));
        TaskDetailActivity refused = openDetail(tid);
        assertEquals("报名信息被拒绝", text(refused, R.id.tv_taskStatus));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("拒绝原因：资料不符", ((TextView) reason.findViewById(R.id.center_dialog_content)).getText().toString());
    }

    /** J13, J14: every kind of item filled, uploaded in turn and committed; an emptied item is refused. */
    @Test
    public void doTaskFillsEveryItemAndCommits() throws Exception {
        // This seeded task has one item of each kind, which come back below as a screenshot, a
        // recording, a video and a text.
        String tid = seededTask("体验评测");
        final DoTaskActivity doTask = openDoTask(tid);
        final View items = doTask.findViewById(R.id.rv_recycleview);
        // Request code 102 answers the video item's picker and 100 the screenshot item's, each
        // asserted inside pick.
        pick(doTask, rowShowing(items, "上传视频"), 102, file("clip.mp4"));
        ((EditText) rowShowing(items, "文字评价").findViewById(R.id.et_content)).setText("界面清楚");

        String[] mic = {Manifest.permission.RECORD_AUDIO};
        rowShowing(items, "录音评价").findViewById(R.id.iv_addAudio).performClick();
        // The denial is passed straight into the callback with request code 7, which must bring up
        // the warning dialog. Its second button dismisses the dialog before the permission is
        // granted for real.
        doTask.onRequestPermissionsResult(7, mic, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("需要录音权限，否则无法录制音频", ((TextView) warning.findViewById(R.id.center_dialog_content)).getText().toString());
        warning.findViewById(R.id.center_dialog_btn2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(mic);
        rowShowing(items, "录音评价").findViewById(R.id.iv_addAudio).performClick();
        ShadowLooper.idleMainLooper();
        // The record dialog is a fragment, found by its tag after the main looper has run its
        // transaction.
        RecordDialog record = (RecordDialog) doTask.getSupportFragmentManager().findFragmentByTag("recordDialog");
        Button button = record.getView().findViewById(R.id.btn_start);
        // a file where the recordings' folder should be: nothing can be recorded
        File folder = new File(Environment.getExternalStorageDirectory(), "yichenghui/record");
        // mkdirs creates the parent folder and createNewFile puts a plain file at the folder's
        // path. The start press then shows the failure toast, and the button keeps its start text.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录音", button.getText().toString());
        // Once that file is deleted, the next press starts recording and the button switches to
        // its finish text. The press after that stops recording, and the row then shows its play
        // control.
        assertTrue(folder.delete());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", button.getText().toString());
        button.performClick();
        AppTest.settle();
        assertEquals(View.VISIBLE, rowShowing(items, "录音评价").findViewById(R.id.v_play).getVisibility());

        // A screenshot that is picked and then deleted leaves the item empty, so the commit is
        // refused with the incomplete toast; a new pick fills the item again.
        pick(doTask, rowShowing(items, "上传截图"), 100, file("wrong.png"));
        rowShowing(items, "上传截图").findViewById(R.id.iv_delete).performClick();
        click(doTask, R.id.tv_commit);
        assertEquals("资料未填写完整", ShadowToast.getTextOfLatestToast());
        pick(doTask, rowShowing(items, "上传截图"), 100, file("shot.png"));
        click(doTask, R.id.tv_commit);
        // The upload dialog appears on commit and is found by its tag.
        UpLoadDialog upload = (UpLoadDialog) doTask.getSupportFragmentManager().findFragmentByTag("upLoadDialog");
        upload.getView().findViewById(R.id.btn_start).performClick(); // closes the progress only
        // The activity finishes once every upload has gone through; only then is what the server
        // stored read back.
        AppTest.await(doTask::isFinishing);
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        List<DoTaskInfo> sent = new YichenhuiApi().getTaskInfo(UserPrefs.getUserId(), tid);
        // Contents come back in item order: the screenshot as an uploaded .png address, the
        // recording as .mp3, the video as .mp4, and the text as typed. The task then heads the
        // user's state-"2" list.
        assertTrue(sent.get(0).getContent().matches("http.*/upload/\\d+\\.png"));
        assertTrue(sent.get(1).getContent().endsWith(".mp3"));
        assertTrue(sent.get(2).getContent().endsWith(".mp4"));
        assertEquals("界面清楚", sent.get(3).getContent());
        assertEquals(tid, new YichenhuiApi().getMyTasks(UserPrefs.getUserId(), "2").get(0).getId());
    }

    /** J13: a refused upload names the item, and the next commit goes on from it. */
    @Test
    public void refusedUploadResumesOnNextCommit() throws Exception {
        String tid = publish("1", "上传失败", "1.00", "5", null);
        DoTaskActivity doTask = openDoTask(tid);
        View items = doTask.findViewById(R.id.rv_recycleview);
        pick(doTask, rowShowing(items, "上传完成截图"), 100, file("done.png"));
        YichenhuiApi api = new YichenhuiApi();
        // Cancelling before the commit refuses the first file, and the toast names it by its
        // position, 1.
        api.cancelTask(UserPrefs.getUserId(), tid);
        click(doTask, R.id.tv_commit);
        AppTest.await(() -> "上传的第1个文件失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        UpLoadDialog upload = (UpLoadDialog) doTask.getSupportFragmentManager().findFragmentByTag("upLoadDialog");
        // Closing the progress leaves the screen ready for another commit.
        upload.getView().findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();

        // the upload goes through, and the task is given up before the commit
        api.receiveTask(UserPrefs.getUserId(), tid, "0");
        doTask.findViewById(R.id.tv_commit).performClick();
        // Polls the server every 20 ms until the first item's content is stored. Cancelling right
        // after that means only the step following the upload is refused.
        while (api.getTaskInfo(UserPrefs.getUserId(), tid).get(0).getContent() == null) {
            Thread.sleep(20);
        }
        api.cancelTask(UserPrefs.getUserId(), tid);
        AppTest.await(() -> "上传失败了，返回后重新打开试试".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is looked up again by tag for this commit and closed.
        upload = (UpLoadDialog) doTask.getSupportFragmentManager().findFragmentByTag("upLoadDialog");
        upload.getView().findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();

        // With the task taken once more, this commit must finish the activity, and the dialog's
        // counter must read 1/1 for the single file.
        api.receiveTask(UserPrefs.getUserId(), tid, "0");
        click(doTask, R.id.tv_commit);
        AppTest.await(doTask::isFinishing);
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        upload = (UpLoadDialog) doTask.getSupportFragmentManager().findFragmentByTag("upLoadDialog");
        assertEquals("1/1", ((TextView) upload.getView().findViewById(R.id.tv_time)).getText().toString());
    }

    /** J15, J16: an item's example video plays and its example picture is saved; no address, no saving. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void examplesPlayVideoAndSavePicture() throws Exception {
        DoTaskActivity doTask = openDoTask(seededTask("体验评测"));
        View items = doTask.findViewById(R.id.rv_recycleview);
        // Tapping the example video starts the player, which must show no error toast when it is
        // given an address.
        rowShowing(items, "上传视频").findViewById(R.id.iv_playExample).performClick();
        VideoPlayerActivity player = launchNextTracked();
        assertEquals(0, ShadowToast.shownToastCount());
        ((StandardGSYVideoPlayer) player.findViewById(R.id.video_player)).getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // A player opened without an intent has no address and reports that in a toast.
        openTracked(VideoPlayerActivity.class, null);
        assertEquals("播放地址出错了", ShadowToast.getTextOfLatestToast());

        // External storage is marked as mounted so that the save can write to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rowShowing(items, "上传截图").findViewById(R.id.iv_exampleImage).performClick();
        ShadowLooper.idleMainLooper();
        LookPictureDialog picture = (LookPictureDialog) doTask.getSupportFragmentManager().findFragmentByTag("lookpicturedialog");
        // A long press on the picture asks whether to save, and pressing the dialog's negative
        // button starts the save.
        picture.getView().performLongClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The success toast carries the saved file's path after its prefix. Until the latest toast
        // starts with that prefix, the lambda yields null and await keeps polling.
        String saved = AppTest.await(() -> ShadowToast.getTextOfLatestToast().startsWith("保存成功") ? ShadowToast.getTextOfLatestToast() : null);
        assertTrue(new File(saved.substring("保存成功".length())).length() > 0);

        // Replacing the DCIM/YiChengHui folder with a plain file of the same name makes the second
        // save impossible.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YiChengHui");
        for (File old : folder.listFiles()) {
            old.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile());
        // Counting toasts before the save and after settling checks that exactly one toast, the
        // failure, is shown.
        int toasts = ShadowToast.shownToastCount();
        picture.getView().performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        AppTest.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A plain tap on the picture dismisses the dialog, so its tag no longer resolves.
        picture.getView().performClick();
        ShadowLooper.idleMainLooper();
        assertNull(doTask.getSupportFragmentManager().findFragmentByTag("lookpicturedialog"));
    }

    /** J13: turning the screen while recording stops the recording with its dialog's view. */
    @Test
    public void screenTurnedWhileRecording() throws Exception {
        DoTaskActivity doTask = openDoTask(seededTask("体验评测"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        rowShowing(doTask.findViewById(R.id.rv_recycleview), "录音评价").findViewById(R.id.iv_addAudio).performClick();
        ShadowLooper.idleMainLooper();
        RecordDialog record = (RecordDialog) doTask.getSupportFragmentManager().findFragmentByTag("recordDialog");
        record.getView().findViewById(R.id.btn_start).performClick();
        // The last tracked controller belongs to the DoTaskActivity, since openDoTask opens it
        // after the host and the detail. recreate destroys and rebuilds it, as turning the screen
        // does.
        opened.get(opened.size() - 1).recreate();
        Thread.sleep(1500); // a tick of the recording's timer
        ShadowLooper.idleMainLooper();
        // After the recording timer's next tick has run, the record dialog must hold no view.
        assertNull(record.getView());
    }

    /** J13: a text item's row, reused for another item, shows and edits that item only. */
    @Test
    public void reusedTextRowKeepsToItsItem() {
        // Two text items of type "4", of which only the first has content.
        List<DoTaskInfo> items = new Gson().fromJson("[{\"type\":\"4\",\"content_a\":\"第一条\"},{\"type\":\"4\"}]",
                new TypeToken<List<DoTaskInfo>>() {}.getType());
        TaskInfoAdapter adapter = new TaskInfoAdapter(RuntimeEnvironment.getApplication(), "", items);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is created for the view type at position 1 and bound first to position 1,
        // then to 2, as happens when a row is reused. The assertions treat those positions as
        // items 0 and 1.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        EditText field = row.itemView.findViewById(R.id.et_content);
        // After rebinding, the field must be empty, and text typed into it must land only in the
        // second item while the first keeps its content.
        assertEquals("", field.getText().toString());
        field.setText("第二条");
        assertEquals("第一条", items.get(0).getContent());
        assertEquals("第二条", items.get(1).getContent());
    }

    /** J44: my tasks from the mine tab in four tabs; a commit moves the task from the first tab to the second. */
    @Test
    public void myTasksByStateFollowACommit() throws Exception {
        String tid = publish("1", "我的任务测试", "1.00", "5", null);
        // Taking the task through the API before opening puts it on the first tab, whose status
        // text asks for a quick commit.
        new YichenhuiApi().receiveTask(UserPrefs.getUserId(), tid, "0");
        MainActivity main = openTracked(MainActivity.class, null);
        main.findViewById(R.id.btn_mine).performClick();
        ShadowLooper.idleMainLooper();
        clickText(main.findViewById(R.id.rv_mine), "我的任务");
        final MineTaskActivity mine = launchNextTracked();
        final ViewPager pager = mine.findViewById(R.id.v_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        AppTest.await(() -> texts(page(pager, 0), R.id.tv_title).contains("我的任务测试"));
        assertEquals("请尽快提交并完成", ((TextView) rowShowing(page(pager, 0), "我的任务测试").findViewById(R.id.tv_status)).getText().toString());

        View tabs = mine.findViewById(R.id.tabview_title);
        // This class runs without native graphics, so the canvas is backed by ShadowLegacyCanvas,
        // which records each line drawn. There must be one indicator line per tab, and the fourth,
        // unselected one is white.
        Canvas canvas = new Canvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888));
        tabs.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(4, drawn.getLinePaintHistoryCount());
        // the indicator line under the last, unselected tab
        assertEquals(ContextCompat.getColor(mine, R.color.white), drawn.getDrawnLine(3).paint.getColor());
        // An up event in the middle of the third quarter selects page 2. For a 720-pixel strip,
        // tab is 180 and x is 360 + 90 = 450, inside 360 to 540.
        int tab = tabs.getWidth() / 4;
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tab * 2 + tab / 2, 10, 0));
        assertEquals(2, pager.getCurrentItem());

        // Opens the task from the first page, goes through the detail to its items and commits one
        // screenshot. The mine screen stays open underneath and must then list the task on the
        // second page instead of the first.
        clickText(page(pager, 0), "我的任务测试");
        TaskDetailActivity detail = launchNextTracked();
        AppTest.await(() -> "去提交".equals(text(detail, R.id.tv_taskStatus)));
        click(detail, R.id.tv_taskStatus);
        final DoTaskActivity doTask = launchNextTracked();
        AppTest.await(() -> viewShowing(doTask.findViewById(R.id.rv_recycleview), "上传完成截图"));
        pick(doTask, rowShowing(doTask.findViewById(R.id.rv_recycleview), "上传完成截图"), 100, file("mine.png"));
        click(doTask, R.id.tv_commit);
        AppTest.await(() -> texts(page(pager, 1), R.id.tv_title).contains("我的任务测试")
                && !texts(page(pager, 0), R.id.tv_title).contains("我的任务测试"));
        assertEquals("资料已提交，请耐心等待审核", ((TextView) rowShowing(page(pager, 1), "我的任务测试").findViewById(R.id.tv_status)).getText().toString());
    }

    /** The list view of a MineTaskActivity page. */
    static View page(ViewPager pager, int position) {
        // Takes the fragment from the adapter's getItem and returns its view, which holds the
        // page's list.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The id of the task seed.json holds under this title. */
    static String seededTask(String title) throws Exception {
        // Search results are filtered down to an exact title match; if none matches, an
        // AssertionError carrying the title is thrown.
        for (Task task : new YichenhuiApi().searchTasks(title)) {
            if (task.getTitle().equals(title)) {
                return task.getId();
            }
        }
        throw new AssertionError(title);
    }

    /** Takes the task and opens its items from the detail's button, as the user does. */
    static DoTaskActivity openDoTask(String tid) throws Exception {
        // Taking the task through the API first makes the detail show the commit status, whose tap
        // opens the item screen. The wait then holds until at least one item title has loaded.
        new YichenhuiApi().receiveTask(UserPrefs.getUserId(), tid, "0");
        TaskDetailActivity detail = openDetail(tid);
        assertEquals("去提交", text(detail, R.id.tv_taskStatus));
        click(detail, R.id.tv_taskStatus);
        final DoTaskActivity doTask = launchNextTracked();
        AppTest.await(() -> texts(doTask.findViewById(R.id.rv_recycleview), R.id.tv_title).size() > 0);
        return doTask;
    }

    /** The item row showing this title. */
    static View rowShowing(View items, String title) {
        // Climbs from the view showing the title to the RecyclerView's direct child, which is the
        // whole row. The title must lie inside a RecyclerView, otherwise the climb leaves the view
        // tree and the cast throws.
        View view = viewShowing(items, title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A local file with a few bytes in it. */
    static String file(String name) throws Exception {
        // Writes four bytes to a file in the app's cache, so the pickers get a real, non-empty
        // path; an existing file of the same name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file.getAbsolutePath();
    }

    /** Taps an item's add area and answers the gallery, as PictureSelector returns one pick. */
    static void pick(Activity activity, View row, int requestCode, String path) throws Exception {
        Thread.sleep(900); // PictureSelector ignores a gallery opened within 800 ms of the last one
        row.findViewById(R.id.iv_contentImage).performClick();
        // The tap must have started an activity for result with the expected request code. That
        // result is answered with RESULT_OK and AppTest.galleryAnswer's data for the path, and the
        // looper is run so the row updates.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, AppTest.galleryAnswer(path));
        ShadowLooper.idleMainLooper();
    }

    /** The views with this id anywhere under the view. */
    @SuppressWarnings("unchecked")
    static <V extends View> List<V> views(View view, int id) {
        // Searches depth-first in child order and includes the view itself. The cast is unchecked,
        // so a wrong V shows up as a ClassCastException where an element is used.
        List<V> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add((V) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(TaskJobsTest.<V>views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Opens a task's detail as the task rows do, once it has loaded. */
    static TaskDetailActivity openDetail(String tid) throws Exception {
        // A bare Activity is opened and tracked as the caller of TaskDetailActivity.start, with
        // request code 201. The detail is then built from the intent that call started, and
        // waiting for its title shows the detail request has loaded.
        TaskDetailActivity.start(openTracked(Activity.class, null), tid, 201);
        final TaskDetailActivity detail = launchNextTracked();
        AppTest.await(() -> text(detail, R.id.tv_taskTitle).length() > 0);
        return detail;
    }

    /** A running task published by another account; returns its id. */
    static String publish(String classId, String title, String money, String num, String signUp) throws Exception {
        // Every call registers the same publisher number through addUser and uses the id that call
        // returns.
        String uid = AppTest.backend().addUser("13600000000", "123456");
        YichenhuiApi api = new YichenhuiApi();
        api.publishTask(uid, classId, title, num, money, "任务说明", null, "1", "2", "0", "0",
                signUp == null ? "0" : "1", signUp, null);
        // The first entry of the publisher's list is taken as the new task. Setting its status to
        // "1" makes it running, so it can be taken.
        String tid = api.getPublishedTasks(uid).get(0).getId();
        AppTest.backend().setTaskStatus(tid, "1");
        return tid;
    }

    /** Clicks the first view under root showing this text, or its clickable parent. */
    static void clickText(View root, String text) {
        View view = viewShowing(root, text);
        // Climbs until a view is both clickable and has a click listener, so text inside a row
        // reaches the row's handler. If no ancestor qualifies, the climb passes the root and
        // throws.
        while (!view.isClickable() || !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Texts of the text views with this id anywhere under the view. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Every view with the id must be a TextView, or the cast throws; the texts follow the
        // depth-first order of views.
        for (View text : views(view, id)) {
            out.add(((TextView) text).getText().toString());
        }
        return out;
    }
}
