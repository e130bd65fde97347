// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android 15.8.12, which stays on the class
// path): only the members this app calls. The served PayTask cannot finish a payment here: with no Alipay app it
// goes to Alipay's gateway (mobilegw.alipay.com) over the network, and under Robolectric's still clock its
// repeat-request guard answers first. This one reaches no one and answers every payment unpaid, as when the user
// leaves Alipay without paying: resultStatus "6001" (用户取消).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
