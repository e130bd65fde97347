/*
 * Turns dispatched magazine actions into store change events. Each method is bound to one action
 * key and calls emitStoreChange with that same key and the map it was given. Screens such as
 * ElectronicJFragment receive these events in updateView and branch on the tag, so a key must
 * match in MagazineAction, here, and the screen. Nine keys are bound, one per method.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

public class MagazineStore extends Store {

    public MagazineStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @BindAction("periodtype")
    public void getPeriodType(HashMap<String, Object> map) {
        emitStoreChange("periodtype", map);
    }

    @BindAction("periodlist")
    public void getPeriodList(HashMap<String, Object> map) {
        emitStoreChange("periodlist", map);
    }

    @BindAction("bookshelf")
    public void getBookShelf(HashMap<String, Object> map) {
        emitStoreChange("bookshelf", map);
    }

    @BindAction("subscribelist")
    public void getSubscribeList(HashMap<String, Object> map) {
        emitStoreChange("subscribelist", map);
    }

    @BindAction("getelectronicdetail")
    public void getElectronicDetail(HashMap<String, Object> map) {
        // Both getElectronicDetail overloads in MagazineAction arrive here, so fragments and
        // activities get the same tag.
        emitStoreChange("getelectronicdetail", map);
    }
    @BindAction("gocollect")
    public void goCollect(HashMap<String, Object> map) {
        emitStoreChange("gocollect", map);
    }

    @BindAction("gouncollect")
    public void goUnCollect(HashMap<String, Object> map) {
        emitStoreChange("gouncollect", map);
    }

    @BindAction("pastperiodpurchase")
    public void pastPeriodPurchase(HashMap<String, Object> map) {
        emitStoreChange("pastperiodpurchase", map);
    }

    @BindAction("getperiodcatalog")
    public void getPeriodCatalog(HashMap<String, Object> map) {
        emitStoreChange("getperiodcatalog", map);
    }
}
