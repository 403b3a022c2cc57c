// Stands in for RongCloud IMLib's client types used by the app: the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /**
     * IMLib defines many more error codes than this single one.
     */
    public enum ErrorCode {
        /** connect was called before RongIM.init. */
        NOT_INITIALIZED
    }
}
