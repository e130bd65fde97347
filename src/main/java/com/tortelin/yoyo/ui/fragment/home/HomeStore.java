/*
 * Flux store for the home screens that keeps no state. Each method is tied by its BindAction
 * annotation to an action name and re-emits the received data as a store change with that same
 * name as its tag. Views such as HomeSearchActivity tell the events apart by tag in updateView.
 */
package com.tortelin.yoyo.ui.fragment.home;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

public class HomeStore extends Store {

    public HomeStore(Dispatcher mDispatcher) {
        super(mDispatcher);
    }

    @BindAction("gethomedata")
    public void getHomeData(HashMap<String, Object> data) {
        emitStoreChange("gethomedata", data);

    }

    /**
     * HomeSearchActivity checks event.tag for "getsearchdata" and "getfindlabel" to route results.
     */
    @BindAction("getsearchdata")
    public void getSearchData(HashMap<String, Object> data) {
        emitStoreChange("getsearchdata", data);
    }

    @BindAction("getfindlabel")
    public void getFindLabel(HashMap<String, Object> data) {
        emitStoreChange("getfindlabel", data);
    }

    @BindAction("submitorder")
    public void submitOrder(HashMap<String, Object> data) {
        emitStoreChange("submitorder", data);
    }

    @BindAction("gotopay")
    public void goToPay(HashMap<String, Object> data) {
        emitStoreChange("gotopay", data);
    }

    @BindAction("getelectronicdetail")
    public void getElectronicDetail(HashMap<String, Object> data) {
        emitStoreChange("getelectronicdetail", data);
    }

    @BindAction("getorderdetail")
    public void getOrderDetail(HashMap<String, Object> data) {

        emitStoreChange("getorderdetail", data);
    }

    @BindAction("getmagazinedate")
    public void getMagazineDate(HashMap<String, Object> data) {
        emitStoreChange("getmagazinedate", data);
    }

    @BindAction("gethomefeatureddata")
    public void getHomeFeaturedData(HashMap<String, Object> data) {
        emitStoreChange("gethomefeatureddata", data);
    }

    /**
     * This tag uses camel case, unlike the others. A listener that matches with contains, as
     * HomeSearchActivity does, must use this exact casing, because String.contains is
     * case-sensitive.
     */
    @BindAction("getCommonVersion")
    public void getCommonVersion(HashMap<String, Object> data) {
        emitStoreChange("getCommonVersion", data);
    }
}
