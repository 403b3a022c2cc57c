/*
 * Exercises StartActivity's routing and MainActivity's tab bar against the local backend. launch
 * builds the start screen and returns whatever activity it starts next, so the routing tests only
 * compare classes. The tab test moves through the bottom buttons and the ViewPager in both
 * directions and checks that exactly one button title is orange, the one matching the current
 * page.
 */
package com.bradevia.yichenghui;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bradevia.yichenghui.ui.activity.FirstLoginActivity;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.ui.activity.StartActivity;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes by the server's answer, and the main screen keeps its tabs in step. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppTest.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private Activity launch() {
        // setup runs the start screen through resume; launchNext then returns the activity it
        // started.
        Robolectric.buildActivity(StartActivity.class).setup();
        return AppTest.launchNext();
    }

    @Test
    public void routesToLoginWithoutAValidLogin() {
        // With the stored login flag cleared, the route goes to the first-login screen.
        UserPrefs.setLogin(false);
        assertEquals(FirstLoginActivity.class, launch().getClass());
    }

    @Test
    public void routesToMainWhenTheServerAcceptsTheStoredLogin() throws Exception {
        // A freshly registered user is logged in on the server, so the stored login is accepted.
        AppTest.loginNewUser();
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void tabsAndButtonsStayInStep() throws Exception {
        AppTest.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.settle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] buttons = {R.id.btn_home, R.id.btn_task, R.id.btn_find, R.id.btn_mine};
        // Each round clicks button (tab + 1) % 4, so from home it visits task, find and mine and
        // ends back on home at index 0, checking page and colours each time.
        for (int tab = 0; tab < 4; tab++) {
            main.findViewById(buttons[(tab + 1) % 4]).performClick();
            ShadowLooper.idleMainLooper();
            assertChecked(main, buttons, (tab + 1) % 4);
            assertEquals((tab + 1) % 4, pager.getCurrentItem());
        }
        // A swipe moves the buttons too.
        pager.setCurrentItem(2);
        // The page change reaches the buttons through the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertChecked(main, buttons, 2);
    }

    /**
     * Passes only when the button at index checked has the orange title and every other button
     * does not; the message names the failing index.
     */
    private static void assertChecked(Activity main, int[] buttons, int checked) {
        int orange = main.getResources().getColor(R.color.orange);
        for (int i = 0; i < buttons.length; i++) {
            TextView title = main.findViewById(buttons[i]).findViewById(R.id.tv_tabbutton_title);
            assertEquals("tab " + i, i == checked, title.getCurrentTextColor() == orange);
        }
    }
}
