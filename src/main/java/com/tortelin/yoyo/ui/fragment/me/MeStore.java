/*
 * Relays action results to subscribers: each method is bound by @BindAction to one tag and
 * re-emits the received result map as a store change under that same tag, without reading or
 * altering it. MeFragment reacts to the "userdetail" and "integraldetail" tags through its
 * updateView.
 */
package com.tortelin.yoyo.ui.fragment.me;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

public class MeStore extends Store {

    /**
     * Takes the dispatcher only to hand it to Store.
     */
    public MeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * MeFragment.updateView matches tags with contains, not equals; no other tag in this class
     * contains "userdetail" or "integraldetail", so each of these results reaches only its own
     * block there.
     */
    @BindAction("userdetail")
    public void getUserDetail(HashMap<String, Object> result){
        emitStoreChange("userdetail",result);
    }

    @BindAction("integraldetail")
    public void getIntegralDetail(HashMap<String, Object> result){
        emitStoreChange("integraldetail",result);
    }

    @BindAction("updateuserdateil")
    public void updateUserDateil(HashMap<String, Object> result){
        emitStoreChange("updateuserdateil",result);
    }

    @BindAction("fileuploadphoto")
    public void fileUploadPhoto(HashMap<String, Object> result){
        emitStoreChange("fileuploadphoto",result);
    }

    @BindAction("gofeedback")
    public void goFeedback(HashMap<String, Object> result){
        emitStoreChange("gofeedback",result);
    }

    @BindAction("getcollectdata")
    public void getCollectData(HashMap<String, Object> result){
        emitStoreChange("getcollectdata",result);
    }

    @BindAction("getmessagedata")
    public void getMessageData(HashMap<String, Object> result){
        emitStoreChange("getmessagedata",result);
    }

    @BindAction("messagestate")
    public void messageState(HashMap<String, Object> result){
        emitStoreChange("messagestate",result);
    }

    @BindAction("getorderdata")
    public void getOrderData(HashMap<String, Object> result){
        emitStoreChange("getorderdata",result);
    }

    @BindAction("deletecancelorder")
    public void deleteCancelOrder(HashMap<String, Object> result){
        emitStoreChange("deletecancelorder",result);
    }

    @BindAction("deletemessage")
    public void deleteMessage(HashMap<String, Object> result){
        emitStoreChange("deletemessage",result);
    }

    @BindAction("gethelp")
    public void getHelp(HashMap<String, Object> result){
        emitStoreChange("gethelp",result);
    }

    @BindAction("getorderdetail")
    public void getOrderDetail(HashMap<String, Object> result){
        emitStoreChange("getorderdetail",result);
    }

    @BindAction("getmyactivity")
    public void getMyActivity(HashMap<String, Object> result){
        emitStoreChange("getmyactivity",result);
    }

    @BindAction("gotocancelcollcet")
    public void goToCancelCollcet(HashMap<String, Object> result){
        emitStoreChange("gotocancelcollcet",result);
    }

    @BindAction("gouncollect")
    public void goUnCollect(HashMap<String, Object> result){
        emitStoreChange("gouncollect",result);
    }

    @BindAction("getelectronicdetail")
    public void getElectronicDetail(HashMap<String, Object> result){
        // Like every method here, passes the map through unchanged; any check of code or data
        // happens in the subscriber.
        emitStoreChange("getelectronicdetail",result);
    }


}
