/*
 * Runs a screen's load method on a pool of four worker threads and always posts the outcome back
 * to the main thread, so callbacks can touch views directly. request checks connectivity first and
 * skips the pool when offline. In every other case the worker turns the result or the thrown error
 * into a code, and deliver routes code 1 to onLoaded and every other code to onLoadFailed. The
 * single shared instance holds only the application context, so it keeps no screen alive.
 */
package com.bradevia.yichenghui.sever.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.ex.HttpException;

/**
 * Runs a LoadCallback's load on a worker thread and hands the outcome to the callback on the main
 * thread: onLoaded for a non-null result, otherwise onLoadFailed with -400 (no network), -200
 * (null result), -404 (server unreachable), -999 (request error) or -500 (error in the code).
 */
public class DataLoader {

    /**
     * Created lazily under the class lock, so concurrent first calls still share one loader.
     */
    private static DataLoader instance;

    private final Context context;
    /**
     * At most four loads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread called
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DataLoader(Context context) {
        this.context = context;
    }

    public static synchronized DataLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, which may be a short-lived
            // activity.
            instance = new DataLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns at once. Every request ends in exactly one onLoaded or onLoadFailed; with
     * reportErrors false the failure code is 0, which no LoadCallback toasts.
     */
    public void request(final int id, final boolean reportErrors, final LoadCallback callback) {
        if (!isOnline()) {
            // Even offline, the failure goes through the main-thread handler, so the callback
            // never runs inside request itself.
            deliver(callback, id, reportErrors ? -400 : 0, null);
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                int code;
                try {
                    result = callback.load(id);
                    code = result == null ? -200 : 1;
                } catch (HttpException e) {
                    result = e;
                    code = e.getCode() == 505 ? -404 : -999;
                } catch (RuntimeException e) {
                    result = e;
                    code = -500;
                } catch (Throwable e) {
                    result = e;
                    code = -999;
                }
                // A success keeps code 1 even when reportErrors is false, so data is still
                // delivered; only failure codes are replaced by 0.
                deliver(callback, id, code == 1 || reportErrors ? code : 0, result);
            }
        });
    }

    /** Code 1 delivers the result to onLoaded, any other code goes to onLoadFailed. */
    private void deliver(final LoadCallback callback, final int id, final int code, final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    callback.onLoaded(id, value);
                } else {
                    callback.onLoadFailed(id, code, value);
                }
            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
