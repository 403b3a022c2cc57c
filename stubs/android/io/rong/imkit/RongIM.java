// Stands in for RongCloud IMKit: no IM server. connect answers on the main thread, and the customer
// service chat opens the app's conversation screen through the rong:// Uri, as the kit does.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static boolean initialized;

    public static void init(Context context) {
        // RongIM.init in IMKit sets up the SDK from the context; this stub ignores the context and
        // only sets the flag that connect checks.
        initialized = true;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** With no server to resolve the token, the token itself is reported as the user id. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // With no callback, this stub does nothing at all, not even a pretend connection.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INITIALIZED);
                } else if (TextUtils.isEmpty(token)) {
                    // Any non-empty token succeeds here, whereas IMKit has RongCloud's server
                    // check the token before answering.
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * info is ignored in this stub, while IMKit hands the visitor info on to the conversation
     * screen.
     */
    public void startCustomerServiceChat(Context context, String id, String title, CSCustomServiceInfo info) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("customer_service")
                .appendQueryParameter("targetId", id).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
