/*
 * Walks the money and messaging flows end to end: buying VIP, balance and records, withdrawals to
 * WeChat and Alipay with their amount checks, invite codes, the message screen, tapped pushes and
 * the notification reminder. BackendServer credits balances directly while YichenhuiApi seeds and
 * checks server state around the screens. The helpers wait on what the screen shows: idle waits
 * for the loading cover to go, shows lays the window out and polls until the given texts appear,
 * and dialog reads the latest centre dialog. A test uses at most one MainActivity through entry,
 * and every withdrawal screen is recorded so tearDown can drop its EventBus subscription.
 */
package com.bradevia.yichenghui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bradevia.yichenghui.backend.BackendServer;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.InputInviteCodeActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.MessageActivity;
import com.bradevia.yichenghui.ui.activity.MyAccountActivity;
import com.bradevia.yichenghui.ui.activity.OpenVipActivity;
import com.bradevia.yichenghui.ui.activity.WithDrawCashActivity;
import com.bradevia.yichenghui.ui.curview.TitleView;
import com.bradevia.yichenghui.ui.fragment.FindFragment;
import com.bradevia.yichenghui.ui.fragment.HomeFragment;
import com.bradevia.yichenghui.ui.fragment.MineFragment;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.bradevia.yichenghui.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.bradevia.yichenghui.AppTest.click;
import static com.bradevia.yichenghui.AppTest.clickForToast;
import static com.bradevia.yichenghui.AppTest.text;
import static com.bradevia.yichenghui.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J35-J41: VIP, balance and records, withdrawals and their checks, invites, messages and pushes. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * Kept from setUp to credit users' balances directly.
     */
    private BackendServer server;
    private final YichenhuiApi api = new YichenhuiApi();

    /**
     * Every WithDrawCashActivity a test makes; the default EventBus is shared between tests, so
     * tearDown unregisters them.
     */
    private final List<Activity> withdrawals = new ArrayList<>();
    /**
     * Built on the first call to entry and reused after that.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTest.backend();
    }

    /** Withdrawal screens of one test must not take the WeChat answers of the next. */
    @After
    public void tearDown() {
        // Only screens still registered are unregistered.
        for (Activity a : withdrawals) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
    }

    /**
     * Records the screen for tearDown and returns it, so it can wrap a creation expression.
     */
    private WithDrawCashActivity cash(WithDrawCashActivity a) {
        withdrawals.add(a);
        return a;
    }

    /** Taps the view, waits for the screen's requests to come back and checks that no toast came. */
    private static void tapQuietly(Activity a, View v) {
        // Compares the toast count before and after; the failure message is the latest toast, so a
        // failure shows what was said.
        int shown = ShadowToast.shownToastCount();
        click(v);
        idle(a);
        assertEquals(ShadowToast.getTextOfLatestToast(), shown, ShadowToast.shownToastCount());
    }

    /** Waits until the screen's loading cover, shown while its requests run, is gone. */
    private static void idle(Activity a) {
        // Counts the children of android.R.id.content; a count of 1 means only the screen's own
        // layout is there.
        ViewGroup content = a.findViewById(android.R.id.content);
        AppTest.await(() -> content.getChildCount() == 1);
    }

    /** The screen's views with their texts, laid out so that list rows exist. */
    private static String screen(Activity a) {
        // Settles so pending answers have reached the views, then measures the decor view exactly
        // at 1080 by 5000 pixels and lays it out so RecyclerViews create their rows before
        // AppTest.dump walks the tree.
        AppTest.settle();
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 5000);
        return AppTest.dump(decor, "");
    }

    /** Waits until the screen shows each of these as a view's whole text; returns the screen. */
    private static String shows(Activity a, String... texts) {
        return AppTest.await(() -> {
            String screen = screen(a);
            for (String t : texts) {
                // Looking for the text inside double quotes relies on dump quoting each view's
                // text, so a text that merely contains it does not count; returning null keeps
                // AppTest.await polling.
                if (!screen.contains("\"" + t + "\"")) return null;
            }
            return screen;
        });
    }

    /** The dialog's title and message, or null when none is showing. */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog is still the latest one, so isShowing decides whether it counts as
        // gone.
        if (d == null || !d.isShowing()) return null;
        return ((TextView) d.findViewById(R.id.center_dialog_title)).getText() + ":"
                + ((TextView) d.findViewById(R.id.center_dialog_content)).getText();
    }

    private static String awaitDialog() {
        return AppTest.await(MoneyJobsTest::dialog);
    }

    private static View dialogButton(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Clicks the bottom button, settles, and returns the first attached fragment of the requested
     * class, failing when there is none.
     */
    private static <F extends Fragment> F tab(MainActivity main, int button, Class<F> type) {
        click(main.findViewById(button));
        AppTest.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type);
    }

    /** Opens the main screen's tab and taps its entry with this title; one main screen a test. */
    private <A extends Activity> A entry(int button, Class<? extends Fragment> type, int list, String title) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) tab(main, button, type).getView().findViewById(list);
        // Laying out the main screen makes the tab list's rows exist before they are matched by
        // their tv_title text.
        screen(main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                click(row);
                return AppTest.launchNext();
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private <A extends Activity> A mineEntry(String title) {
        return entry(R.id.btn_mine, MineFragment.class, R.id.rv_mine, title);
    }

    /** The sign-in answer as WeChat sends it back to the app's WXEntryActivity. */
    private static Intent wechatAnswer(int errCode, String code) {
        // Packs a SendAuth response into extras through the SDK's toBundle and adds the message
        // fields WXEntryActivity reads, so building that activity with this intent delivers the
        // sign-in answer.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private String serverMoney(String uid) throws Exception {
        return api.getUserInfo(uid).getMoney();
    }

    /** A logged-in user with this balance, on My account. */
    private MyAccountActivity account(String money) throws Exception {
        String uid = AppTest.loginNewUser();
        server.addMoney(uid, money);
        api.getUserInfo(uid);
        return Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    }

    /**
     * Taps withdraw on My account and records the screen it starts for tearDown.
     */
    private WithDrawCashActivity withdrawal(MyAccountActivity account) {
        click(account, R.id.tv_withdrawCash);
        return cash(AppTest.<WithDrawCashActivity>launchNext());
    }

    @Test
    public void vipFromFindTabOpensOnlyWhenPaid() throws Exception {
        String uid = AppTest.loginNewUser();
        OpenVipActivity vip = entry(R.id.btn_find, FindFragment.class, R.id.rv_find, "VIP");
        assertEquals("成为VIP", vip.titleView.getTextViewCenter().getText().toString());
        // A new user has no invitees, so the screen asks for 5 more and prices VIP at 30.00 a
        // month.
        shows(vip, "您还不是VIP", "1、再邀请5人即可免费开通一个月的VIP\n2、通过支付费用成为VIP(30.00元/月）", "开通VIP");
        click(vip, R.id.btn_open_VIP);
        assertEquals("选择支付方式:需支付 30.00 元", dialog());
        // Alipay's stand-in answers unpaid: nothing is said and nothing changes
        tapQuietly(vip, dialogButton(R.id.center_dialog_btn1));
        // The second payment button, too, leaves VIP off both locally and on the server, and the
        // screen still offers to open it.
        click(vip, R.id.btn_open_VIP);
        tapQuietly(vip, dialogButton(R.id.center_dialog_btn2));
        assertFalse(UserPrefs.isVip());
        assertFalse(api.getUserInfo(uid).isVip());
        shows(vip, "您还不是VIP", "开通VIP");
        // paid, as only a test may set it: VIP opens on the server and the screen offers renewal
        PayTask.setNextResultStatus("9000");
        click(vip, R.id.btn_open_VIP);
        assertEquals("支付成功", clickForToast(dialogButton(R.id.center_dialog_btn1)));
        // idle waits for the VIP request to come back before the renewal text and end date are
        // checked.
        idle(vip);
        shows(vip, "续费");
        assertTrue(text(vip, R.id.tv_end_time).startsWith("您的VIP到期时间：20"));
        assertTrue(api.getUserInfo(uid).isVip());
    }

    @Test
    public void accountShowsBalanceAndRecordsFromMineTab() throws Exception {
        String uid = AppTest.loginNewUser();
        server.addMoney(uid, "12.50");
        // A withdrawal answered "2" takes its amount at once: 12.50 minus 1.50 leaves the 11.00
        // the account screen shows.
        assertEquals("2", api.withdrawToAlipay(uid, "acc", "赵四", "1.5"));
        api.getUserInfo(uid);
        MyAccountActivity account = mineEntry("我的账户");
        assertEquals("11.00元", text(account, R.id.tv_accountMoney));
        click(account, R.id.tv_incomeRecord);
        // Each records list holds only its own kind of entry, checked by the other list's amount
        // not appearing.
        String income = shows(AppTest.launchNext(), "收入记录", "任务佣金", "+12.50");
        assertFalse(income, income.contains("1.50"));
        click(account, R.id.tv_withdrawRecord);
        String withdrawals = shows(AppTest.launchNext(), "提现记录", "提现到支付宝 acc", "-1.50");
        assertFalse(withdrawals, withdrawals.contains("12.50"));
    }

    @Test
    public void withdrawToWechatWithTheSignInAnswer() throws Exception {
        MyAccountActivity account = account("10.00");
        WithDrawCashActivity cash = withdrawal(account);
        assertEquals("余额提现", cash.titleView.getTextViewCenter().getText().toString());
        assertEquals("10.00元", text(cash, R.id.tv_accountMoney));
        type(cash, R.id.et_money, "3.5");
        // The WeChat button starts a sign-in; building WXEntryActivity with an OK answer and a
        // code completes it, and that screen finishes at once.
        click(cash, R.id.btn_withdrawToWX);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK, "c1")).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("提现成功:等待管理员审核，审核通过后将直接到账", awaitDialog());
        // 10.00 minus 3.5 leaves 6.50 on the server, and My account, still open beneath, shows the
        // same.
        assertEquals("6.50", serverMoney(UserPrefs.getUserId()));
        shows(account, "6.50元");
    }

    @Test
    public void wechatSignInRefusalsWithdrawNothing() throws Exception {
        WithDrawCashActivity cash = withdrawal(account("10.00"));
        type(cash, R.id.et_money, "2");
        click(cash, R.id.btn_withdrawToWX);
        // Each refusal code has its own toast and finishes the entry screen; none leads to a
        // withdrawal, so no result dialog shows and the balance stays 10.00.
        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_UNSUPPORT};
        String[] toasts = {"授权失败，请重新请求", "授权失败，取消授权", "当前微信版本过低，请更新微信版本"};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(codes[i], null)).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        idle(cash);
        assertNull(dialog());
        assertEquals("10.00", serverMoney(UserPrefs.getUserId()));
    }

    @Test
    public void withdrawToAlipayLowersTheBalance() throws Exception {
        MyAccountActivity account = account("10.00");
        WithDrawCashActivity cash = withdrawal(account);
        type(cash, R.id.et_money, "2");
        click(cash, R.id.btn_withdrawZFB);
        Activity alipay = AppTest.launchNext();
        // The Alipay screen shows the typed amount 2 as 2.0.
        shows(alipay, "提现到支付宝", "2.0");
        assertEquals("请输入完整信息", clickForToast(alipay, R.id.btn_commit));
        type(alipay, R.id.et_zfb_account, "pay@example.com");
        // A name of only spaces counts as missing.
        type(alipay, R.id.et_real_name, "  ");
        assertEquals("请输入完整信息", clickForToast(alipay, R.id.btn_commit));
        type(alipay, R.id.et_real_name, "张三");
        click(alipay, R.id.btn_commit);
        assertEquals("提现成功:等待管理员审核，审核通过后将直接到账", awaitDialog());
        // 10.00 minus 2 leaves 8.00 both on screen and on the server, and the records list the
        // account with -2.00.
        shows(account, "8.00元");
        assertEquals("8.00", serverMoney(UserPrefs.getUserId()));
        click(account, R.id.tv_withdrawRecord);
        shows(AppTest.launchNext(), "提现到支付宝 pay@example.com", "-2.00");
    }

    @Test
    public void amountChecksAndServerRefusal() throws Exception {
        // Balance 5.00; the withdrawal screen is built directly rather than from My account.
        account("5.00");
        WithDrawCashActivity cash = cash(Robolectric.buildActivity(WithDrawCashActivity.class).setup().get());
        // Checks in order: empty amount, below the minimum of 1 (0.99), then more than the balance
        // (5.01 of 5.00), the last shown as a dialog instead of a toast.
        assertEquals("请输入提现金额", clickForToast(cash, R.id.btn_withdrawToWX));
        type(cash, R.id.et_money, "0.99");
        assertEquals("最低提现1元", clickForToast(cash, R.id.btn_withdrawZFB));
        type(cash, R.id.et_money, "5.01");
        click(cash, R.id.btn_withdrawZFB);
        assertEquals("余额不足:最低满1元就可以提现哦\n你可以：\n1、邀请朋友赚钱\n2、做任务赚钱", dialog());
        // The dialog's first button only closes it; nothing is started.
        click(dialogButton(R.id.center_dialog_btn1));
        assertNull(AppTest.nextStarted());
        // two decimals at most, as typed
        EditText money = cash.findViewById(R.id.et_money);
        money.setText("");
        money.getText().append("1.23");
        money.getText().append("4");
        assertEquals("1.23", money.getText().toString());
        // the server refuses what the balance shown here no longer covers
        assertEquals("2", api.withdrawToAlipay(UserPrefs.getUserId(), "acc", "李四", "4"));
        // The API withdrawal took 4 of the 5.00 behind the screen, which still shows the old
        // balance, so 3 passes the client check and the server refuses, leaving 1.00.
        type(cash, R.id.et_money, "3");
        click(cash, R.id.btn_withdrawZFB);
        Activity alipay = AppTest.launchNext();
        type(alipay, R.id.et_zfb_account, "acc");
        type(alipay, R.id.et_real_name, "李四");
        click(alipay, R.id.btn_commit);
        assertEquals("余额不足:您的账户余额不足", awaitDialog());
        assertEquals("1.00", serverMoney(UserPrefs.getUserId()));
    }

    @Test
    public void inviteCodeBindsTheInviter() throws Exception {
        // The inviter's code is read while the inviter is logged in; the second login is the user
        // who enters codes.
        String inviter = AppTest.loginNewUser();
        String code = UserPrefs.getInviteCode();
        String me = AppTest.loginNewUser();
        InputInviteCodeActivity input = mineEntry("填写邀请码");
        assertEquals("输入邀请码", input.titleView.getTextViewCenter().getText().toString());
        assertEquals("请输入邀请码", clickForToast(input, R.id.btn_commit));
        type(input, R.id.et_invitecode, UserPrefs.getInviteCode());
        // The user's own code is refused with its own toast.
        assertEquals("不能拜自己为师", clickForToast(input, R.id.btn_commit));
        type(input, R.id.et_invitecode, "NO" + code);
        assertEquals("邀请码错误", clickForToast(input, R.id.btn_commit));
        // The refused attempts bound nothing.
        assertTrue(api.getInvitePersons(inviter).isEmpty());
        // Surrounding spaces do not stop the bind, and success shows no toast.
        type(input, R.id.et_invitecode, " " + code + " ");
        tapQuietly(input, input.findViewById(R.id.btn_commit));
        // The bind shows on both sides: in the inviter's list and as the invitee's teacher id.
        assertEquals(me, api.getInvitePersons(inviter).get(0).getId());
        assertEquals(inviter, api.getUserInfo(me).getTeacherId());
    }

    @Test
    public void invitedPeopleListedAndFreeVipNearer() throws Exception {
        String inviter = AppTest.loginNewUser();
        String inviterPhone = UserPrefs.getUserAccount();
        String code = UserPrefs.getInviteCode();
        AppTest.loginNewUser();
        String invitee = UserPrefs.getUserAccount();
        assertEquals("1", api.bindInviteCode(UserPrefs.getUserId(), code));
        // Logs back in as the inviter, so the Mine tab's list is the inviter's.
        assertEquals("1", api.login(inviterPhone, "123456"));
        // The invitee is listed under a name made of the prefix and the account from index 7 on,
        // next to the full account.
        shows(mineEntry("我邀请的人"), "我邀请的人", "用户" + invitee.substring(7), invitee);
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // One invitee so far, so the screen asks for 4 more of the 5.
        shows(vip, "1、再邀请4人即可免费开通一个月的VIP\n2、通过支付费用成为VIP(30.00元/月）");
        // the fifth invitee opens a month of VIP for the inviter
        for (int i = 0; i < 4; i++) assertEquals("1", api.bindInviteCode(AppTest.loginNewUser(), code));
        assertTrue(api.getUserInfo(inviter).isVip());
    }

    /** A user who asked for a withdrawal, so the user list has a message. */
    private void userWithMessage() throws Exception {
        // The accepted withdrawal leaves a user message, which the message tests look for.
        String uid = AppTest.loginNewUser();
        server.addMoney(uid, "3");
        assertEquals("2", api.withdrawToAlipay(uid, "acc", "王五", "1"));
    }

    @Test
    public void messagesFromHomeTitle() throws Exception {
        userWithMessage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = tab(main, R.id.btn_home, HomeFragment.class);
        // The message screen opens from the right image of the home tab's title bar.
        click(((TitleView) home.getView().findViewById(R.id.v_home_title)).getImageViewRight());
        MessageActivity messages = AppTest.launchNext();
        // The first page shows the two categories and no list; tapping one swaps in its list, and
        // back first returns to the categories and only then finishes.
        assertFalse(shows(messages, "消息", "系统消息", "用户消息").contains("PullRecyclerView"));
        click(messages, R.id.tv_system_message);
        String system = shows(messages, "系统维护", "本周日凌晨系统维护一小时。");
        assertFalse(system, system.contains("提现申请已提交"));
        click(messages, R.id.tv_user_message);
        String user = shows(messages, "提现申请已提交");
        assertFalse(user, user.contains("系统维护"));
        messages.onBackPressed();
        assertFalse(screen(messages).contains("PullRecyclerView"));
        assertFalse(messages.isFinishing());
        messages.onBackPressed();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void tappedPushOpensTheRightList() throws Exception {
        userWithMessage();
        Context app = RuntimeEnvironment.getApplication();
        // Five payloads: code 101 opens the user messages, code 102 the system messages, and a
        // payload without a code, broken JSON or an empty string starts nothing.
        String[] extras = {"{\"code\":\"101\"}", "{\"code\":\"102\"}", "{\"id\":\"7\"}", "{code", ""};
        String[] lists = {"提现申请已提交", "系统维护", null, null, null};
        for (int i = 0; i < extras.length; i++) {
            // The payload rides in the JPush extra key; a known code starts MainActivity, which
            // then launches MessageActivity on the matching list.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", extras[i]));
            AppTest.settle();
            Intent opened = AppTest.nextStarted();
            if (lists[i] == null) {
                assertNull(extras[i], opened);
                continue;
            }
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(MainActivity.class, opened).setup();
            shows(AppTest.<MessageActivity>launchNext(), lists[i]);
        }
    }

    @Test
    public void reminderWhenNotificationsAreOff() throws Exception {
        AppTest.loginNewUser();
        Context app = RuntimeEnvironment.getApplication();
        // With notifications off, each new main screen shows the reminder: the first button opens
        // the settings, the second turns the reminder off, after which a third main screen shows
        // none.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals("通知:您未开启通知权限，可能会错过重要通知，快去开启吧", dialog());
            click(dialogButton(R.id.center_dialog_btn1));
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, AppTest.nextStarted().getAction());
            assertNull(dialog());
            Robolectric.buildActivity(MainActivity.class).setup();
            click(dialogButton(R.id.center_dialog_btn2));
            assertFalse(UserPrefs.isAllowShowNotify());
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertNull(dialog());
        } finally {
            // Restores the flag that the second button turned off, even when an assertion failed.
            UserPrefs.setAllowShowNotify(true);
        }
    }
}
