/*
 * Drives the account screens through Robolectric against the shared server from AppTest. Each test
 * seeds users on the server, types into the real activities, clicks, then reads back the toast,
 * the next started activity and UserPrefs. Phone numbers come from a static counter, so users
 * never clash on the one server kept for the whole JVM, and SMS codes are read straight from the
 * server. A wrong code is always whichever of two constants differs from the real one. Started
 * activities are launched by hand through AppTest.launchNext, since Robolectric does not start
 * them itself.
 */
package com.bradevia.yichenghui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradevia.yichenghui.backend.BackendServer;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.activity.AgreementActivity;
import com.bradevia.yichenghui.ui.activity.CustomServiceActivity;
import com.bradevia.yichenghui.ui.activity.EditMyInfoActivity;
import com.bradevia.yichenghui.ui.activity.FindPasswordActivity;
import com.bradevia.yichenghui.ui.activity.FirstLoginActivity;
import com.bradevia.yichenghui.ui.activity.LoginActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.SettingActivity;
import com.bradevia.yichenghui.ui.curview.TitleView;
import com.bradevia.yichenghui.ui.fragment.MineFragment;
import com.bradevia.yichenghui.utils.prefs.SharedPreferencesHelper;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.bradevia.yichenghui.AppTest.clickForToast;
import static com.bradevia.yichenghui.AppTest.text;
import static com.bradevia.yichenghui.AppTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J2-J5, J42, J43, J45: logging in, registering, passwords, agreements, settings, profile, chat. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Counts the numbers handed out by newPhone; it is static, so it keeps growing across tests
     * just as the server's users do.
     */
    private static int phones;
    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before each test so the host setting and DataLoader are ready for this test's
        // application.
        server = AppTest.backend();
    }

    private static String newPhone() {
        // The 137 prefix keeps these apart from AppTest.loginNewUser's 139 numbers; the third call
        // gives 13700000003, eleven digits.
        return String.format("137%08d", ++phones);
    }

    private static FirstLoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginOpensMainScreen() {
        String phone = newPhone();
        String uid = server.addUser(phone, "654321");
        FirstLoginActivity login = loginScreen();
        type(login, R.id.et_telnumber, phone);
        // The padded password still logs in, so the app trims the field before checking it.
        type(login, R.id.et_password, " 654321 ");
        assertEquals("登录成功", clickForToast(login, R.id.btn_login_by_password));
        // launchNext waits for the MainActivity intent and starts it.
        MainActivity main = AppTest.launchNext();
        assertFalse(main.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserPrefs.isLogin());
        assertEquals(uid, UserPrefs.getUserId());
        assertEquals(phone, UserPrefs.getUserAccount());
        // The password must not stay in preferences after login.
        assertEquals("", SharedPreferencesHelper.getInstance().get("userpassword", ""));
    }

    @Test
    public void passwordLoginRefusals() {
        String phone = newPhone();
        server.addUser(phone, "654321");
        String banned = newPhone();
        server.setUserStatus(server.addUser(banned, "654321"), "-1");
        FirstLoginActivity login = loginScreen();
        // The number has eleven digits but starts with 12, and is refused as a phone number.
        type(login, R.id.et_telnumber, "12345678901");
        type(login, R.id.et_password, "654321");
        assertEquals("请输入正确的手机号", clickForToast(login, R.id.btn_login_by_password));
        type(login, R.id.et_telnumber, phone);
        // Trimmed, this is five characters, one below the six-character minimum.
        type(login, R.id.et_password, " 12345 ");
        assertEquals("请输入6-20位密码", clickForToast(login, R.id.btn_login_by_password));
        // Twenty-one characters, one above the maximum.
        type(login, R.id.et_password, "123456789012345678901");
        assertEquals("请输入6-20位密码", clickForToast(login, R.id.btn_login_by_password));
        type(login, R.id.et_password, "6543210");
        assertEquals("密码错误", clickForToast(login, R.id.btn_login_by_password));
        // A fresh number from the counter is unknown to the server.
        type(login, R.id.et_telnumber, newPhone());
        assertEquals("账号不存在", clickForToast(login, R.id.btn_login_by_password));
        type(login, R.id.et_telnumber, banned);
        type(login, R.id.et_password, "654321");
        assertEquals("账号已停止使用", clickForToast(login, R.id.btn_login_by_password));
        assertFalse(login.isFinishing());
        // nextStarted returning null shows that none of the refusals started another screen.
        assertNull(AppTest.nextStarted());
    }

    @Test
    public void codeLoginRegistersNewAccountWithFirstPassword() throws Exception {
        FirstLoginActivity first = loginScreen();
        first.findViewById(R.id.btn_login_by_vcode).performClick();
        ShadowLooper.idleMainLooper();
        LoginActivity login = AppTest.launchNext();
        String phone = newPhone();
        type(login, R.id.et_login_telnum, phone);
        assertEquals("验证码发送成功", clickForToast(login, R.id.btn_login_submit));
        // Once the code is sent, the same submit button becomes the confirm step.
        assertEquals("确认", text(login, R.id.btn_login_submit));
        type(login, R.id.v_login_vcode, server.getSmsCode(phone));
        login.findViewById(R.id.btn_login_submit).performClick();
        // A new account has no password yet, so the test waits for the set-password panel to
        // appear after the code is accepted.
        AppTest.await(() -> login.findViewById(R.id.FL_setting_password).getVisibility() == View.VISIBLE);
        type(login, R.id.et_password, "abcdef");
        assertEquals("登录成功", clickForToast(login, R.id.btn_setting_password));
        Intent main = AppTest.await(AppTest::nextStarted);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Both login screens close once the main screen starts.
        assertTrue(first.isFinishing());
        assertTrue(UserPrefs.isLogin());
        assertEquals(phone, UserPrefs.getUserAccount());
        // The API login with the chosen password returns "1", which shows that the server stored
        // it.
        assertEquals("1", new YichenhuiApi().login(phone, "abcdef"));
    }

    @Test
    public void codeLoginChecksAndRefusals() {
        // Starts logged out, so the later isLogin checks can only change through this screen.
        UserPrefs.setLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_telnum, "1380000");
        assertEquals("请输入正确的手机号", clickForToast(login, R.id.btn_login_submit));
        String banned = newPhone();
        server.setUserStatus(server.addUser(banned, "654321"), "-1");
        type(login, R.id.et_login_telnum, banned);
        // Sending a code succeeds even for a banned account; the ban shows only when the code is
        // checked.
        assertEquals("验证码发送成功", clickForToast(login, R.id.btn_login_submit));
        // A two-character code is refused before any server check.
        type(login, R.id.v_login_vcode, "12");
        assertEquals("请输入验证码", clickForToast(login, R.id.btn_login_submit));
        String code = server.getSmsCode(banned);
        // If the real code is 1111 the test types 2222, otherwise 1111, so the typed code is
        // always wrong.
        type(login, R.id.v_login_vcode, code.equals("1111") ? "2222" : "1111");
        // The expected text ends in a space and must match exactly.
        assertEquals("验证码错误 ", clickForToast(login, R.id.btn_login_submit));
        type(login, R.id.v_login_vcode, code);
        assertEquals("账号已被封", clickForToast(login, R.id.btn_login_submit));
        // back goes down a step: the phone field again
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_telnum).getVisibility());
        assertFalse(UserPrefs.isLogin());
        // an account that has a password logs in at once
        String phone = newPhone();
        server.addUser(phone, "654321");
        type(login, R.id.et_login_telnum, phone);
        assertEquals("验证码发送成功", clickForToast(login, R.id.btn_login_submit));
        type(login, R.id.v_login_vcode, server.getSmsCode(phone));
        // With a password already set, a right code logs in at once without the set-password
        // panel.
        assertEquals("登录成功", clickForToast(login, R.id.btn_login_submit));
        assertEquals(MainActivity.class.getName(), AppTest.await(AppTest::nextStarted).getComponent().getClassName());
        assertEquals(phone, UserPrefs.getUserAccount());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "654321");
        FirstLoginActivity first = loginScreen();
        first.findViewById(R.id.tv_find_password).performClick();
        ShadowLooper.idleMainLooper();
        FindPasswordActivity find = AppTest.launchNext();
        type(find, R.id.et_telnumber, phone);
        assertEquals("验证码发送成功", clickForToast(find, R.id.btn_get_vcode));
        // The send button stays unclickable after sending, so a second code cannot be asked for
        // right away.
        assertFalse(find.findViewById(R.id.btn_get_vcode).isClickable());
        type(find, R.id.et_vcode, server.getSmsCode(phone));
        type(find, R.id.et_password, "newpass1");
        assertEquals("密码重置成功", clickForToast(find, R.id.btn_login_by_password));
        // The reset closes the screen and returns to FirstLoginActivity, which then logs in with
        // the new password.
        assertTrue(find.isFinishing());
        type(first, R.id.et_telnumber, phone);
        type(first, R.id.et_password, "newpass1");
        assertEquals("登录成功", clickForToast(first, R.id.btn_login_by_password));
    }

    @Test
    public void passwordResetChecksAndRefusals() {
        String phone = newPhone();
        server.addUser(phone, "654321");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // Ten digits starting with 2 fail the phone check on both buttons.
        type(find, R.id.et_telnumber, "2380000000");
        assertEquals("请输入正确的手机号", clickForToast(find, R.id.btn_get_vcode));
        assertEquals("请输入正确的手机号", clickForToast(find, R.id.btn_login_by_password));
        type(find, R.id.et_telnumber, phone);
        type(find, R.id.et_password, "newpass1");
        // Confirming with no code typed is refused before any code has been sent.
        assertEquals("请输入正确的验证码", clickForToast(find, R.id.btn_login_by_password));
        assertEquals("验证码发送成功", clickForToast(find, R.id.btn_get_vcode));
        String code = server.getSmsCode(phone);
        type(find, R.id.et_vcode, code);
        type(find, R.id.et_password, "12345");
        assertEquals("请输入6-20位密码", clickForToast(find, R.id.btn_login_by_password));
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_vcode, code.equals("1111") ? "2222" : "1111");
        assertEquals("验证码错误", clickForToast(find, R.id.btn_login_by_password));
        // The unknown account is reported even though the typed code is also wrong.
        type(find, R.id.et_telnumber, newPhone());
        assertEquals("账号不存在", clickForToast(find, R.id.btn_login_by_password));
        assertFalse(find.isFinishing());
    }

    @Test
    public void agreementsShowTheirTitlesAndTexts() {
        // The three arrays match by index: type 2 expects the first title and text, type 8 the
        // last.
        int[] types = {2, 3, 5, 6, 7, 8};
        String[] titles = {"关于我们", "用户协议", "常见问题", "认证条款", "发布任务条款", "创建工会条款"};
        String[] texts = {"本平台提供任务发布与领取服务。", "用户协议：", "常见问题：", "认证须知：", "发布须知：", "创建工会须知："};
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_servercontent).performClick();
        ShadowLooper.idleMainLooper();
        // The agreement link on the login screen asks for type 3.
        assertEquals(3, AppTest.nextStarted().getIntExtra("type", 0));
        for (int i = 0; i < types.length; i++) {
            AgreementActivity.start(login, types[i]);
            final AgreementActivity page = AppTest.launchNext();
            assertEquals(titles[i], page.titleView.getTextViewCenter().getText().toString());
            // The text arrives from the server, so await keeps polling while the content is empty
            // and then returns it.
            String shown = AppTest.await(() -> text(page, R.id.tv_content).isEmpty() ? null : text(page, R.id.tv_content));
            assertTrue(shown, shown.startsWith(texts[i]));
            // The content must be shown as rendered text, not as raw paragraph tags.
            assertFalse(shown.contains("<p>"));
        }
    }

    @Test
    public void settingsChangePhoneToggleNotificationsAndLogOut() throws Exception {
        String uid = AppTest.loginNewUser();
        String old = UserPrefs.getUserAccount();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The number is masked on screen, for example 13900000001 shows as 139****0001.
        assertEquals(old.substring(0, 3) + "****" + old.substring(7), text(settings, R.id.tv_telNumber));
        settings.findViewById(R.id.tv_userAgreement).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, AppTest.nextStarted().getIntExtra("type", 0));
        settings.findViewById(R.id.tv_aboutUs).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, AppTest.nextStarted().getIntExtra("type", 0));

        settings.findViewById(R.id.LL_setTelNumber).performClick();
        ShadowLooper.idleMainLooper();
        // The phone change opens as a dialog, taken from ShadowDialog as the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String phone = newPhone();
        ((TextView) dialog.findViewById(R.id.et_telnumber)).setText(phone);
        assertEquals("发送成功", clickForToast(dialog.findViewById(R.id.tv_get_vcode)));
        ((TextView) dialog.findViewById(R.id.et_vcode)).setText(server.getSmsCode(phone));
        assertEquals("修改成功", clickForToast(dialog.findViewById(R.id.btn_commit)));
        assertFalse(dialog.isShowing());
        assertEquals(phone, UserPrefs.getUserAccount());
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(settings, R.id.tv_telNumber));
        // The new number logs in with the password that loginNewUser gave the account.
        assertEquals("1", new YichenhuiApi().login(phone, "123456"));

        boolean allowed = UserPrefs.isAllowNotify();
        settings.findViewById(R.id.sb_setNotify).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!allowed, UserPrefs.isAllowNotify());
        // After the first toggle the alias is the user id when notifications are now on, and empty
        // when they are now off.
        assertEquals(allowed ? "" : uid, pushAlias());
        settings.findViewById(R.id.sb_setNotify).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(allowed, UserPrefs.isAllowNotify());
        // The switch's selected state follows the preference.
        assertEquals(allowed, settings.findViewById(R.id.sb_setNotify).isSelected());
        assertEquals(allowed ? uid : "", pushAlias());

        settings.findViewById(R.id.btn_exit).performClick();
        ShadowLooper.idleMainLooper();
        // center_dialog_btn1 confirms the exit dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertFalse(UserPrefs.isLogin());
        assertEquals(FirstLoginActivity.class.getName(), AppTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneChangeChecksAndRefusals() throws Exception {
        AppTest.loginNewUser();
        String taken = newPhone();
        server.addUser(taken, "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.LL_setTelNumber).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tel = (TextView) dialog.findViewById(R.id.et_telnumber);
        TextView code = (TextView) dialog.findViewById(R.id.et_vcode);
        tel.setText("1234");
        assertEquals("请输入正确的手机号", clickForToast(dialog.findViewById(R.id.tv_get_vcode)));
        // The send and commit buttons use slightly different wording for a bad number.
        assertEquals("请输入正确手机号", clickForToast(dialog.findViewById(R.id.btn_commit)));
        String phone = newPhone();
        tel.setText(phone);
        // A valid number without a code is refused on commit.
        assertEquals("请输入验证码", clickForToast(dialog.findViewById(R.id.btn_commit)));
        assertEquals("发送成功", clickForToast(dialog.findViewById(R.id.tv_get_vcode)));
        code.setText(server.getSmsCode(phone).equals("1111") ? "2222" : "1111");
        assertEquals("验证码错误", clickForToast(dialog.findViewById(R.id.btn_commit)));
        // A wrong code also clears the code field.
        assertEquals("", code.getText().toString());
        tel.setText(taken);
        assertEquals("发送成功", clickForToast(dialog.findViewById(R.id.tv_get_vcode)));
        code.setText(server.getSmsCode(taken));
        // A number that is already registered is refused, and the dialog stays open.
        assertEquals("该号码已经注册过", clickForToast(dialog.findViewById(R.id.btn_commit)));
        assertTrue(dialog.isShowing());
        // the answer comes after the user has closed the dialog
        tel.setText(phone);
        code.setText(server.getSmsCode(phone).equals("1111") ? "2222" : "1111");
        dialog.findViewById(R.id.btn_commit).performClick();
        dialog.cancel();
        // The latest toast before this was the registered-number refusal, so the check only turns
        // true once this late answer's toast is shown.
        AppTest.await(() -> "验证码错误".equals(AppTest.toast()));
    }

    private static String pushAlias() throws Exception {
        // Reads the private static alias field of JPushInterface by reflection.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        return (String) alias.get(null);
    }

    private static MineFragment mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        ShadowLooper.idleMainLooper();
        // The tab fragment is looked up among the support fragments after the click, and a missing
        // tab fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no mine tab");
    }

    /** Taps the mine tab's row with this title. */
    private static void tapRow(MineFragment mine, String title) {
        RecyclerView rows = (RecyclerView) mine.getView().findViewById(R.id.rv_mine);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and settled first, because findViewHolderForAdapterPosition
            // gives null for rows that are not laid out.
            rows.scrollToPosition(i);
            AppTest.settle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (title.equals(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString())) {
                row.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void profileEditShowsNewNameAndAvatarOnMineTab() throws Exception {
        AppTest.loginNewUser();
        String oldAvatar = UserPrefs.getAvatar();
        MineFragment mine = mineTab();
        mine.getView().findViewById(R.id.LL_userInfo).performClick();
        ShadowLooper.idleMainLooper();
        EditMyInfoActivity edit = AppTest.launchNext();
        // The edit button switches into edit mode, and its label changes to the finish text.
        edit.findViewById(R.id.btn_edit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", text(edit, R.id.btn_edit));
        edit.findViewById(R.id.iv_avatar).performClick();
        ShadowLooper.idleMainLooper();
        // The avatar tap starts the gallery for a result, and its intent is kept to answer it.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // The bytes need not form a real image; the test only checks that they reach the server
        // unchanged.
        byte[] png = "not really a png".getBytes("UTF-8");
        Files.write(picked.toPath(), png);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setCompressed(true);
        // The media is marked compressed with a real file path, and the byte check below expects
        // that file, not the content uri, to be uploaded.
        media.setCompressPath(picked.getAbsolutePath());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        type(edit, R.id.et_name, "新昵称");
        assertEquals("修改成功", clickForToast(edit, R.id.btn_edit));
        assertEquals("修改", text(edit, R.id.btn_edit));
        final TextView name = (TextView) mine.getView().findViewById(R.id.tv_name);
        // The mine tab must show both the new name and a new avatar url, which may arrive some
        // time after the save.
        AppTest.await(() -> name.getText().toString().equals("新昵称") && !UserPrefs.getAvatar().equals(oldAvatar));
        // The avatar url is fetched and compared byte for byte with the picked file.
        try (InputStream in = new URL(UserPrefs.getAvatar()).openStream()) {
            assertArrayEquals(png, readAll(in));
        }
    }

    @Test
    public void profileEditNeedsAName() throws Exception {
        AppTest.loginNewUser();
        EditMyInfoActivity edit = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        edit.findViewById(R.id.btn_edit).performClick();
        ShadowLooper.idleMainLooper();
        // A name of only spaces counts as empty, and the screen stays in edit mode.
        type(edit, R.id.et_name, "  ");
        assertEquals("请输入姓名", clickForToast(edit, R.id.btn_edit));
        assertEquals("完成", text(edit, R.id.btn_edit));
        type(edit, R.id.et_name, "有名字");
        assertEquals("修改成功", clickForToast(edit, R.id.btn_edit));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void customServiceChatOpensFromMineTabAndCloses() throws Exception {
        AppTest.loginNewUser();
        MineFragment mine = mineTab();
        tapRow(mine, "在线客服");
        Intent chat = AppTest.await(AppTest::nextStarted);
        // The chat intent is checked by resolving it through the package manager rather than by
        // reading its component.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(CustomServiceActivity.class.getName(), target.activityInfo.name);
        // The intent gets the resolved class name before the activity is built with it.
        chat.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class, chat).setup().get();
        ((TitleView) service.findViewById(R.id.v_title)).getImageViewLeft().performClick();
        // Tapping the title's left image must finish the chat screen.
        assertTrue(service.isFinishing());
    }
}
