// Stands in for the Alipay SDK's PayTask: there is no Alipay here, so every payment answers unpaid
// ("6001", cancelled by the user). Only a test may set the next answer, through setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers this resultStatus (e.g. "9000"), once. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /**
     * orderInfo and showLoading are ignored, and the answer comes back at once; the real payV2
     * blocks while the Alipay checkout runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
