/*
 * Holds no data of its own. Each of its seven methods is bound to one action key and passes the
 * dispatched map on unchanged. The resulting events reach updateView in LifeFragment and
 * LifeHotActivity, which read tag, code, msg and data from them.
 */
package com.tortelin.yoyo.ui.fragment.life;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

/**
 * Re-emits each dispatched action under its own key. The keys must match LifeAction's reqDate tags
 * and the tag checks in the views.
 */
public class LifeStore extends Store {
    public LifeStore(Dispatcher mDispatcher) {
        super(mDispatcher);
    }

    @BindAction("hotcategories")
    public void getHotCategories(HashMap<String, Object> params) {
        // Handled by the hotcategories branch in LifeFragment.
        emitStoreChange("hotcategories", params);
    }

    @BindAction("allnews")
    public void getAllNews(HashMap<String, Object> params) {
        emitStoreChange("allnews", params);
    }

    @BindAction("getinformation")
    public void getInformation(HashMap<String, Object> params) {
        // Only LifeHotActivity checks for this key.
        emitStoreChange("getinformation", params);
    }

    @BindAction("getlifebanner")
    public void getLifeBanner(HashMap<String, Object> params) {
        // Handled by the banner branch in LifeFragment, which rebuilds the image and caption
        // lists.
        emitStoreChange("getlifebanner", params);
    }

    @BindAction("gettravelslist")
    public void getTravelsList(HashMap<String, Object> params) {
        emitStoreChange("gettravelslist", params);
    }

    @BindAction("getbroadcasecontent")
    public void getBroadCaseContent(HashMap<String, Object> params) {
        emitStoreChange("getbroadcasecontent", params);
    }

    @BindAction("setvideodetail")
    public void setVideoDetail(HashMap<String, Object> params) {
        emitStoreChange("setvideodetail", params);
    }
}
