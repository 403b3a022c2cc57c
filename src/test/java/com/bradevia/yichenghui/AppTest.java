/*
 * Shared helpers for the screen tests, built mostly on await, which drives the main looper until a
 * condition holds or a value appears. launchNext waits on nextStarted, clickForToast waits for the
 * toast count to rise, and fromTab waits for a list row. The click, type, text and toast helpers
 * wrap Robolectric's shadows. State is static and lasts for the JVM: the server, the last
 * application seen and a counter for new users.
 */
package com.bradevia.yichenghui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradevia.yichenghui.backend.BackendServer;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.sever.model.DataLoader;
import com.bradevia.yichenghui.ui.activity.MainActivity;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen test needs: the replacement server (one per test JVM) with the app's address
 * setting pointed at it, and a way to wait for the app's background requests.
 */
public final class AppTest {
    /**
     * Created once and reused by every test in the JVM, so accounts from earlier tests stay on it.
     */
    private static BackendServer backend;
    /**
     * The application for which DataLoader was last reset.
     */
    private static Application application;
    private static int users;

    private AppTest() {
    }

    /**
     * synchronized so that two callers cannot both start a server.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer();
                backend.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only when the server is first created.
        System.setProperty("yichenghui.host", backend.getBaseUrl());
        // DataLoader is a process singleton. Each test has a new application, and an earlier test's
        // requests may wait there for ever on its discarded preference writes, so each test gets its own.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            try {
                Field instance = DataLoader.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** A new account on the server, logged in through the app's own API as FirstLoginActivity does. */
    public static String loginNewUser() throws Exception {
        // The 139 prefix keeps these apart from AccountJobsTest's 137 numbers; the first call
        // gives 13900000001.
        String phone = String.format("139%08d", ++users);
        backend().addUser(phone, "123456");
        if (!"1".equals(new YichenhuiApi().login(phone, "123456"))) {
            throw new AssertionError("login refused for " + phone);
        }
        // Marks the session as logged in, as the login screen would after a successful call.
        UserPrefs.setLogin(true);
        // Returns the id that the login call stored in UserPrefs.
        return UserPrefs.getUserId();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static <T> T await(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper runs before each check, so callbacks posted by finished background
                // requests can update the screen.
                ShadowLooper.idleMainLooper();
                T value = condition.call();
                // Any non-null value other than Boolean.FALSE ends the wait: a Boolean lambda acts
                // as a condition, and any other lambda acts as a fetch that waits while it returns
                // null.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the app asked to start next, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // and a consumed intent is never seen again.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts, as the system would, the activity that the app asked for next. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launchNext() {
        Intent intent = await(AppTest::nextStarted);
        try {
            // The intent must name a component, whose class picks the activity type; the intent is
            // passed on so extras such as type reach the activity.
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets queued main-thread work and short delays run. */
    public static void settle() {
        // Twenty rounds of idling, each followed by a 20 ms sleep, so work that background threads
        // post in the meantime also gets to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The view tree with each view's id and text, one line each. */
    public static String dump(View view, String indent) {
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are looked up, and ids without a resource name are skipped silently.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        // Children of hidden groups are left out, though the group itself is still listed with its
        // state.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(dump(group.getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }

    /** Clicks the view and runs the main looper, so that the next click counts. */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view and returns the toast it brings. */
    public static String clickForToast(View v) {
        // The count is taken before the click, so a toast from an earlier action cannot end the
        // wait.
        int shown = ShadowToast.shownToastCount();
        click(v);
        // If no new toast appears, await fails after ten seconds.
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String clickForToast(Activity a, int id) {
        return clickForToast(a.findViewById(id));
    }

    /** Sets the text of the screen's field at once. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first text view under root whose whole text is this, or null. */
    public static View viewShowing(View root, String text) {
        return find(root, text, true);
    }

    /** The first text view under root whose text contains this, or null. */
    public static View viewContaining(View root, String text) {
        return find(root, text, false);
    }

    /**
     * Searches depth-first, checking a parent before its children; TextView subclasses such as
     * EditText and Button match too.
     */
    private static View find(View v, String text, boolean whole) {
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row with a text containing this, all rows laid out; null when none has it. */
    public static View rowContaining(Activity a, int listId, String text) {
        RecyclerView rv = a.findViewById(listId);
        // Measured and laid out at 1080 by 8000 pixels, so the list binds many rows at once and
        // rows beyond a phone screen can be searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        View v = viewContaining(rv, text);
        // The matched text view is mapped up to its row, the list's direct child.
        return v == null ? null : rv.findContainingItemView(v);
    }

    /** Starts the activity with this intent and lets it settle. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        // Settles after setup so that loads started while the screen opens can finish.
        settle();
        return a;
    }

    /** The main screen showing this tab. */
    public static MainActivity tab(int tab) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(tab));
        settle();
        return main;
    }

    /** Opens an entry of a main tab as the user taps it. */
    public static <A extends Activity> A fromTab(int tab, int list, String entry) {
        MainActivity main = tab(tab);
        // rowContaining returns null until the row appears, so await keeps waiting while the tab
        // loads its list.
        click(await(() -> rowContaining(main, list, entry)));
        A next = launchNext();
        settle();
        return next;
    }

    /** The gallery's answer picking these files, as PictureSelector returns it. */
    public static Intent galleryAnswer(String... paths) {
        // Only the path is set on each pick; no compressed path is given.
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (String p : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(p);
            picks.add(m);
        }
        return PictureSelector.putIntentResult(picks);
    }

    /** A new small PNG image file; returns its path. */
    public static String pngFile() throws Exception {
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4 by 4 ARGB bitmap compressed at quality 100 makes a real PNG file, which is
            // deleted when the JVM exits.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
