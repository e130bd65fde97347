/*
 * Turns the server's signed pay order into a WeChat PayReq and sends it through the WeChat open
 * SDK. It shows a toast instead when there is no order, WeChat is not installed, the arguments
 * fail the check, or the send fails.
 */
package com.tortelin.yoyo.util;

import android.content.Context;
import android.widget.Toast;

import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.bean.GoToPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat app payment from the parameters the server signed.
 */
public class PayHelper {

    /**
     * Hands the order to WeChat. The result comes back to the app's WXPayEntryActivity, not here.
     */
    public static void payByWx(GoToPayBean bean, Context context) {
        if (bean == null) {
            Toast.makeText(context, "支付信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The API object uses the app id from Contents. The request below carries the appid the
        // server returned.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Contents.APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers the app id with WeChat before any request is sent.
        api.registerApp(Contents.APP_ID);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // checkArgs only checks the filled-in fields on the device. Nothing is sent when it fails.
        if (!req.checkArgs()) {
            Toast.makeText(context, "支付信息有误", Toast.LENGTH_SHORT).show();
        } else if (!api.sendReq(req)) {
            Toast.makeText(context, "无法打开微信支付", Toast.LENGTH_SHORT).show();
        }
    }
}
