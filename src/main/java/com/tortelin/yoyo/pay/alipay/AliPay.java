package com.tortelin.yoyo.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a server-signed Alipay order string with the Alipay SDK and reports the outcome on the main
 * thread.
 */
public class AliPay {

    // resultStatus of payV2: paid, and being processed (the server's notice decides).
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CONFIRM = "8000";

    private final Activity activity;
    private final String orderString;
    private final AliPayCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AliPay(Activity activity, String orderString, AliPayCallBack callBack) {
        this.activity = activity;
        this.orderString = orderString;
        this.callBack = callBack;
    }

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread. Any
     * status other than "9000" and "8000" (cancelled, failed, network error) is a failure. Nothing
     * is reported once the activity is finishing.
     */
    public void pay() {
        if (TextUtils.isEmpty(orderString)) {
            report(null);
            return;
        }
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            Map<String, String> result = payTask.payV2(orderString, true);
            report(result == null ? null : result.get("resultStatus"));
        }).start();
    }

    private void report(String resultStatus) {
        handler.post(() -> {
            if (callBack == null || activity.isFinishing()) {
                return;
            }
            if (STATUS_SUCCESS.equals(resultStatus)) {
                callBack.paySuccess();
            } else if (STATUS_CONFIRM.equals(resultStatus)) {
                callBack.payConfirm();
            } else {
                callBack.payFail();
            }
        });
    }

    public interface AliPayCallBack {
        void paySuccess();

        void payFail();

        void payConfirm();
    }
}
