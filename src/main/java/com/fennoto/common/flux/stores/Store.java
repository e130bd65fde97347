/*
 * Registers with its dispatcher in the constructor. emitStoreChange turns a result map into a
 * StoreChangeEvent and hands it to the single listener, which the base screens set to their
 * updateView. unregister cuts both links.
 */
package com.fennoto.common.flux.stores;

import com.fennoto.common.constant.Constants;
import com.fennoto.common.flux.dispatcher.Dispatcher;

import java.util.HashMap;

/**
 * Receives the results its screen's dispatcher hands on and passes each to that screen only.
 */
public class Store {

    public interface OnStoreChangeListener {
        void onStoreChange(StoreChangeEvent event);
    }

    private final Dispatcher dispatcher;
    private OnStoreChangeListener listener;

    public Store(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.register(this);
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void register(OnStoreChangeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
        dispatcher.unregister(this);
    }

    protected void emitStoreChange(String tag, HashMap<String, Object> map) {
        StoreChangeEvent event = new StoreChangeEvent();
        event.tag = tag;
        Object code = map.get(Constants.CODE);
        // A missing code or one that is not an Integer becomes 0.
        event.code = code instanceof Integer ? (Integer) code : 0;
        // A MSG value that is not a String throws ClassCastException here.
        event.msg = (String) map.get(Constants.MSG);
        event.data = map.get(Constants.DATA);
        // After unregister, events are built and then dropped.
        if (listener != null) {
            listener.onStoreChange(event);
        }
    }

    public static class StoreChangeEvent {
        /** the request's tag */
        public String tag;
        public int code;
        public String msg;
        public Object data;
    }
}
