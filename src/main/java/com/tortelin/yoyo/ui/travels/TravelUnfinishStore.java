package com.tortelin.yoyo.ui.travels;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;

import java.util.HashMap;

/**
 * EditStore plus the travel detail a draft needs before it can be edited again.
 */
public class TravelUnfinishStore extends EditStore {
    public TravelUnfinishStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @BindAction("gettraveldetail")
    public void getTravelDetail(HashMap<String, Object> data) {
        emitStoreChange("gettraveldetail", data);
    }
}
