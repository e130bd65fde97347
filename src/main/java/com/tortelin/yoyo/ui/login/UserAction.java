/*
 * Builds JSON request bodies for the login, registration, password, SMS-code and phone-binding
 * calls, and sends each one to AppApiService through the inherited reqDate. Every request method
 * except resetPwd has a matching builder. The builder copies a fixed set of keys from the caller's
 * map into a JSONObject, so callers must use exactly those key spellings. The last reqDate
 * argument is a tag string. UserStore binds its handlers to these tag strings and re-emits each
 * result under the same tag.
 */
package com.tortelin.yoyo.ui.login;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关操作
 */

public class UserAction extends ActionsCreator {

    public UserAction(Dispatcher dispatcher, BaseView view) {
        super(dispatcher, view);
    }

    /**
     * Sends openId and type to thirdLogin under the tag "thirdlogin", the value
     * UserStore.thirdLogin is bound to.
     */
    public void thirdLogin(BaseFluxActivity mActivity, Map<String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).thirdLogin(thirdLoginBody(param)),mActivity,true,"thirdlogin");
    }

    /**
     * A key missing from the map gives null, and org.json's put with a null value drops the key.
     * An absent openId or type is therefore left out of the JSON rather than sent as null. For
     * example, a map holding only type yields a body with just the type key.
     */
    public RequestBody thirdLoginBody(Map<String,Object> param){
        // No charset is named, so OkHttp's create(MediaType, String) encodes the string as UTF-8
        // and adds that charset to the content type.
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("openId",param.get("openId"));
            object.put("type",param.get("type"));
        } catch (JSONException e) {
            // The keys are literals, so put throws only for a NaN or infinite number. The error is
            // printed, and the body is still built from the keys put before the failure.
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, object.toString());
    }

    /**
     * "userLogin" is the only camel-case tag in this class, and UserStore binds to that exact
     * spelling.
     */
    public void userLogin(BaseFluxActivity mActivity, Map <String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).userLogin(userLoginBody(param)),mActivity,true, "userLogin");
    }

    /**
     * Values are put as given, so a non-String value such as a number is sent as a JSON number.
     */
    public RequestBody userLoginBody(Map<String,Object> param){
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("username",param.get("username"));
            object.put("password",param.get("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, object.toString());
    }

    /**
     * 验证码登录
     * @param mActivity
     * @param param
     */
    public void userCodeLogin(BaseFluxActivity mActivity, Map <String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).userCodeLogin(userCodeLoginBody(param)),mActivity,true, "usercodelogin");
    }

    /**
     * Uses the same username key as userLoginBody, but pairs it with smsCode instead of password.
     */
    public RequestBody userCodeLoginBody(Map<String,Object> param){
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("username",param.get("username"));
            object.put("smsCode",param.get("smsCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, object.toString());
    }

    /**
     * 注册
     *
     * @param mActivity
     * @param param
     */
    public void userRegister(BaseFluxActivity mActivity, Map <String, Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).userRegister(userRegisterBody(param)),mActivity, true, "userregister");
    }

    /**
     * The phone number goes under mobileTel here, not under username as in the login bodies.
     */
    public RequestBody userRegisterBody(Map<String,Object> param){
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("mobileTel",param.get("mobileTel"));
            object.put("smsCode",param.get("smsCode"));
            object.put("password",param.get("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, object.toString());
    }

    /**
     * 修改用户认证信息
     * @param mActivity
     * @param param
     */
    public void updatePwd(BaseFluxActivity mActivity, Map <String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).updatePwd(updatePwdBody(param)),mActivity, true, "updatepwd");
    }
    /**
     * Sends the same three keys as userRegisterBody, so both screens must fill mobileTel, smsCode and
     * password.
     */
    public RequestBody updatePwdBody(Map<String,Object> param){
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("mobileTel",param.get("mobileTel"));
            object.put("smsCode",param.get("smsCode"));
            object.put("password",param.get("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, object.toString());
    }

    public void resetPwd(BaseFluxActivity mActivity, Map <String, Object> param) {
        // Unlike the other calls, the map itself goes to resetPwd and no JSON body is built here.
        // How its entries are sent is decided by the service method's declaration.
        reqDate(ServiceManager.create(AppApiService.class).resetPwd(param), mActivity, true, "resetpwd");
    }

    public void getAuthCode(BaseFluxActivity mActivity, Map<String,Object> param) {
        // Asks for an SMS code for mobileTel. The path value travels with it and is sent again
        // when the code is checked.
        reqDate(ServiceManager.create(AppApiService.class).getAuthCode(getAuthCodeBody(param)), mActivity, true, "getauthcode");
    }


    /**
     * Sends the same mobileTel and path pair that toCheckSmsCodeBody sends. Code checks that pass
     * these values must keep them identical.
     */
    public RequestBody getAuthCodeBody(Map<String,Object> map) {

        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
                json.put("mobileTel", map.get("mobileTel"));
                json.put("path", map.get("path"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, json.toString());
    }


    public void toCheckSmsCode(BaseFluxActivity mActivity, Map<String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).toCheckSmsCode(toCheckSmsCodeBody(param)), mActivity, true, "check_sms");
    }

    /**
     * Sends the same mobileTel and path as getAuthCodeBody, plus the code the user entered. The
     * result is reported under "check_sms".
     */
    public RequestBody toCheckSmsCodeBody(Map<String,Object> map) {

        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("mobileTel", map.get("mobileTel"));
            json.put("path", map.get("path"));
            json.put("code", map.get("code"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, json.toString());
    }


    public void toBindPhone(BaseFluxActivity mActivity, Map<String,Object> param) {
        reqDate(ServiceManager.create(AppApiService.class).toBindPhone(toBindPhoneBody(param)), mActivity, true, "tobindphone");
    }


    /**
     * The key here is "openid" in lower case, while thirdLoginBody reads "openId". Callers must fill
     * the map with the exact spelling each builder reads.
     */
    public RequestBody toBindPhoneBody(Map<String,Object> map) {

        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {

            // Six keys are copied, and any key missing from the map is dropped by org.json. A bind
            // without headUrl or nickname sends only the remaining keys.
            json.put("phone", map.get("phone"));
            json.put("openid", map.get("openid"));
            json.put("code", map.get("code"));
            json.put("headUrl", map.get("headUrl"));
            json.put("nickname", map.get("nickname"));
            json.put("openType", map.get("openType"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, json.toString());
    }
}
