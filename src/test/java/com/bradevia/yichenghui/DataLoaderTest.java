/*
 * Checks DataLoader.request, which hands the result of a LoadCallback's load back as exactly one
 * onLoaded or onLoadFailed on the main thread, turning each kind of failure into a numeric code.
 * Recorder turns every callback into a string that also records the thread, and run waits for the
 * first one and then settles, so a duplicate callback would show up in the list.
 * HttpManager.postSync is checked on its own for how it fails.
 */
package com.bradevia.yichenghui;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bradevia.yichenghui.sever.http.HttpManager;
import com.bradevia.yichenghui.sever.model.DataLoader;
import com.bradevia.yichenghui.sever.model.LoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.ex.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each outcome of a request reaches its LoadCallback once, with the code the screens toast. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    /**
     * Taken from DataLoader.getInstance with the application context in every setUp.
     */
    private DataLoader loader;

    @Before
    public void setUp() throws Exception {
        AppTest.backend();
        loader = DataLoader.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Records what the loader hands back, on which thread. */
    private static class Recorder implements LoadCallback {
        /**
         * Supplies load's outcome, so each case picks a value, a null or an exception.
         */
        final Callable<Object> read;
        final List<String> calls = new ArrayList<>();

        Recorder(Callable<Object> read) {
            this.read = read;
        }

        @Override
        public Object load(int action) throws Exception {
            return read.call();
        }

        @Override
        public void onLoadFailed(int action, int code, Object obj) {
            // The suffix appears only off the main looper, so the expected strings, which lack it,
            // assert main-thread delivery.
            calls.add(action + " fail " + code + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper() ? "" : " off-main"));
        }

        @Override
        public void onLoaded(int action, Object obj) {
            calls.add(action + " ok " + obj + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper() ? "" : " off-main"));
        }
    }

    /**
     * Action 7 is a marker echoed back in each entry; settling after the first entry gives a
     * second callback time to arrive, so an exact list such as "[7 ok result]" proves there was
     * only one.
     */
    private List<String> run(boolean report, Callable<Object> read) {
        final Recorder store = new Recorder(read);
        loader.request(7, report, store);
        AppTest.await(() -> !store.calls.isEmpty());
        AppTest.settle();
        return store.calls;
    }

    @Test
    public void eachOutcomeGetsOneCallbackWithItsCode() {
        // Mapping checked here: a value is success, null gives -200, HttpException 505 with this
        // message gives -404, another HttpException gives -999, and any other exception gives
        // -500.
        assertEquals("[7 ok result]", run(true, () -> "result").toString());
        assertEquals("[7 fail -200]", run(true, () -> null).toString());
        assertEquals("[7 fail -404]", run(true, () -> {
            throw new HttpException(505, "unknownHostException");
        }).toString());
        assertEquals("[7 fail -999]", run(true, () -> {
            throw new HttpException(500, "server");
        }).toString());
        assertEquals("[7 fail -500]", run(true, () -> {
            throw new IllegalStateException("fault in load");
        }).toString());
        // Without error reporting the request still ends, with a code no screen toasts.
        assertEquals("[7 fail 0]", run(false, () -> null).toString());
    }

    @Test
    public void noNetworkFailsWithoutReading() {
        // With no active network the request must fail with -400; the read throws if it is ever
        // called.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("[7 fail -400]", run(true, () -> {
            throw new AssertionError("read without network");
        }).toString());
    }

    @Test
    public void httpManagerFailures() throws Exception {
        try {
            // An unresolvable host comes out as HttpException 505, the code that DataLoader turns
            // into -404 above.
            HttpManager.postSync("http://www.server.example/index.php/api/user/info", null);
            fail("an unknown host must throw");
        } catch (HttpException e) {
            assertEquals(505, e.getCode());
        }
        // Nothing listens on port 1: refused, so null.
        assertNull(HttpManager.postSync("http://127.0.0.1:1/index.php/api/user/info", null));
        // An answer that is not JSON: null.
        assertNull(HttpManager.postSync(AppTest.backend().getBaseUrl() + "static/picture.png", null));
    }
}
