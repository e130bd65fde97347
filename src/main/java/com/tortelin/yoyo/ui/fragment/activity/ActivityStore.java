/*
 * Turns dispatched action results into store-change events for the activity screens. Each method
 * is bound to a tag by @BindAction and emits its payload under that same tag. For a response to
 * reach a screen, the tag string must be identical in ActivityAction's reqDate call, here, and in
 * that screen's updateView.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

public class ActivityStore extends Store {

    public ActivityStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @BindAction("getactivitylist")
    public void getActivityList(HashMap<String, Object> map) {
        emitStoreChange("getactivitylist", map);
    }

    @BindAction("getactivitydetail")
    public void getActivityDetail(HashMap<String, Object> map) {
        emitStoreChange("getactivitydetail", map);
    }

    @BindAction("gotoenrollactivity")
    public void goToEnrollActivity(HashMap<String, Object> map) {
        emitStoreChange("gotoenrollactivity", map);
    }

    @BindAction("getlifebanner")
    public void getLifeBanner(HashMap<String, Object> map) {
        emitStoreChange("getlifebanner", map);
    }

    /**
     * Shared with goToSearchActivity in ActivityAction and with ActSearchActivity, whose
     * updateView checks for no other tag.
     */
    @BindAction("gotodeletetravel")
    public void goToSearchActivity(HashMap<String, Object> map) {
        emitStoreChange("gotodeletetravel", map);
    }

    @BindAction("gotopayzero")
    public void goToPayZero(HashMap<String, Object> map) {
        emitStoreChange("gotopayzero", map);
    }


}
