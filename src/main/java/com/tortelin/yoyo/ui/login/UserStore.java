/*
 * Receives the results UserAction tags and re-emits each one as a store change under the same tag,
 * so a listening view can tell the calls apart by tag. Every handler forwards its map unchanged
 * and keeps no state of its own. The @BindAction value, the emitted tag and the tag UserAction
 * sends must stay spelled alike, including the camel-case "userLogin".
 */
package com.tortelin.yoyo.ui.login;

import com.fennoto.common.flux.annotation.BindAction;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;

/**
 * 用户相关存储
 */

public class UserStore extends Store {

    public UserStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @BindAction("userLogin")
    public void userLogin(HashMap <String, Object> request) {
        emitStoreChange("userLogin", request);
    }

    @BindAction("thirdlogin")
    public void thirdLogin(HashMap <String, Object> request) {
        emitStoreChange("thirdlogin", request);
    }

    /**
     * 注册
     *
     * @param request
     */
    @BindAction("userregister")
    public void userRegister(HashMap <String, Object> request) {
        emitStoreChange("userregister", request);
    }

    /**
     * 验证码登录
     * @param request
     */
    @BindAction("usercodelogin")
    public void userCodeLogin(HashMap <String, Object> request) {
        emitStoreChange("usercodelogin", request);
    }

    @BindAction("updatepwd")
    public void updatePwd(HashMap <String, Object> request) {
        emitStoreChange("updatepwd", request);
    }

    @BindAction("getauthcode")
    public void getAuthCode(HashMap<String,Object> request){
        emitStoreChange("getauthcode",request);
    }
    /**
     * "check_sms" is the only tag here with an underscore, and it must equal the tag
     * UserAction.toCheckSmsCode sends.
     */
    @BindAction("check_sms")
    public void toCheckSmsCode(HashMap<String,Object> request){
        emitStoreChange("check_sms",request);
    }
    @BindAction("tobindphone")
    public void toBindPhone(HashMap<String,Object> request){
        emitStoreChange("tobindphone",request);
    }
}
