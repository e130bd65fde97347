/*
 * Receives the web page screen's action results and re-emits each one as a store change under its
 * own key. Every handler is bound with @BindAction to a key that WebAction passes to reqDate. Each
 * one forwards its HashMap unchanged to emitStoreChange under that same key, so listeners tell
 * events apart only by the key string. Renaming a key on one side alone breaks the pairing.
 */
package com.tortelin.yoyo.ui.main;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

/**
 * Keeps no fields; every handler only forwards what it receives.
 */
public class WebStore extends Store {

    public WebStore(Dispatcher dispatcher) {
        super(dispatcher);
    }


    //    点赞
    @BindAction("gotozan")
    public void goToZan(HashMap<String, Object> params) {
        emitStoreChange("gotozan", params);
    }

    //取消点赞
    @BindAction("gotocancelzan")
    public void goToCancelZan(HashMap<String, Object> params) {
        emitStoreChange("gotocancelzan", params);
    }

    //    收藏
    @BindAction("gotocollcet")
    public void goToCollcet(HashMap<String, Object> params) {
        emitStoreChange("gotocollcet", params);
    }

    //取消收藏
    @BindAction("gotocancelcollcet")
    public void goToCancelCollcet(HashMap<String, Object> params) {
        emitStoreChange("gotocancelcollcet", params);
    }


    //获取收藏，点赞消息等总数
    @BindAction("getzancollectmsg")
    public void getZanCollectMsg(HashMap<String, Object> params) {
        emitStoreChange("getzancollectmsg", params);
    }


    /**
     * The params map is passed through without any check, so null or empty maps reach listeners as
     * they are.
     */
    @BindAction("pastperiodpurchase")
    public void pastPeriodPurchase(HashMap<String, Object> params) {
        emitStoreChange("pastperiodpurchase", params);
    }

    @BindAction("gettraveldetail")
    public void getTravelDetail(HashMap<String, Object> params) {
        emitStoreChange("gettraveldetail", params);
    }

    @BindAction("getactivitydetail")
    public void getActivityDetail(HashMap<String, Object> params) {
        emitStoreChange("getactivitydetail", params);
    }

    @BindAction("goshielding")
    public void goShielding(HashMap<String, Object> params) {
        emitStoreChange("goshielding", params);
    }

    @BindAction("goreport")
    public void goReport(HashMap<String, Object> params) {
        emitStoreChange("goreport", params);
    }
    @BindAction("getbilling")
    public void getBilling(HashMap<String, Object> params) {
        emitStoreChange("getbilling", params);
    }
    /**
     * "getShare" is mixed-case, unlike the lower-case keys, and must match WebAction's key
     * exactly.
     */
    @BindAction("getShare")
    public void getShare(HashMap<String, Object> params) {
        emitStoreChange("getShare", params);
    }


}
