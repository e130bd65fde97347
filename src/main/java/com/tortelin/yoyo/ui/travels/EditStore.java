/*
 * Receives the data dispatched for each request tag and re-emits it as a store change under that
 * same tag. The tags equal those EditAction passes to reqDate, so each response reaches the view
 * that checks for it.
 */
package com.tortelin.yoyo.ui.travels;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

public class EditStore extends Store {
    public EditStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The emitted tag must match the string EditLabelActivity.updateView tests for, or the label
     * result is not handled.
     */
    @BindAction("gettravellabel")
    public void getTravelLabel(HashMap<String, Object> data) {
        emitStoreChange("gettravellabel", data);
    }

    @BindAction("gotopublishtravel")
    public void goToPublishTravel(HashMap<String, Object> data) {
        emitStoreChange("gotopublishtravel", data);
    }

    @BindAction("imgupload")
    public void imgUpload(HashMap<String, Object> data) {
        emitStoreChange("imgupload", data);
    }

    @BindAction("gettravellist")
    public void getTravelList(HashMap<String, Object> data) {
        emitStoreChange("gettravellist", data);
    }

    @BindAction("gotodeletetravel")
    public void goToDeleteTravel(HashMap<String, Object> data) {
        emitStoreChange("gotodeletetravel", data);
    }
}
