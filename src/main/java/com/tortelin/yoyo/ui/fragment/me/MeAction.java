/*
 * Builds AppApiService calls and passes each to the inherited reqDate, along with the calling
 * fragment or activity, the flag true, and a fixed lowercase tag that screens use to recognise the
 * reply. Some methods hand the caller's map straight to the service. Others first turn it into a
 * JSON RequestBody through a matching Body method, which copies only the keys that method names.
 * Fragment and activity overloads of the same request share one tag, so either kind of caller sees
 * the reply under the same name.
 */
package com.tortelin.yoyo.ui.fragment.me;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request goes through reqDate with a string tag. Screens match results by checking that
 * event.tag contains that tag, so a renamed tag must also change in their updateView checks.
 */
public class MeAction extends ActionsCreator {

    public MeAction(Dispatcher dispatcher, BaseView baseView) {
        // Hands the dispatcher and view to ActionsCreator, whose reqDate every request method here
        // uses.
        super(dispatcher, baseView);
    }

    public void getUserDetail(BaseFluxFragment fragment) {
        // ServiceManager.create is called anew for each request; this class keeps no service
        // reference.
        reqDate(ServiceManager.create(AppApiService.class).getUserDetail(), fragment, true, "userdetail");
    }

    public void getUserDetail(BaseFluxActivity activity) {
        reqDate(ServiceManager.create(AppApiService.class).getUserDetail(), activity, true, "userdetail");
    }

    public void getIntegralDetail(BaseFluxFragment fragment) {
        reqDate(ServiceManager.create(AppApiService.class).getIntegralDetail(), fragment, true, "integraldetail");
    }

    public void getIntegralDetail(BaseFluxActivity activity) {
        reqDate(ServiceManager.create(AppApiService.class).getIntegralDetail(), activity, true, "integraldetail");
    }

    public void updateUserDateil(BaseFluxActivity activity, Map<String, Object> map) {
        // The map is converted by updateUserDateilBody first, so only the seven keys it copies
        // reach the service.
        reqDate(ServiceManager.create(AppApiService.class).updateUserDateil(updateUserDateilBody(map)), activity, true, "updateuserdateil");
    }

    public RequestBody updateUserDateilBody(Map<String, Object> map) {
        // Each key is read with map.get, so a missing key yields null, and org.json's put removes
        // a name whose value is null. For example, a map holding only nickName and sex gives a
        // body with just those two fields.
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("headImgUrl", map.get("headImgUrl"));
            jsonObject.put("sex", map.get("sex"));
            jsonObject.put("nickName", map.get("nickName"));
            jsonObject.put("province", map.get("province"));
            jsonObject.put("provinceId", map.get("provinceId"));
            jsonObject.put("city", map.get("city"));
            jsonObject.put("cityId", map.get("cityId"));
        } catch (JSONException e) {
            // put throws JSONException only for a null name or a non-finite number. The names here
            // are literals, so only a NaN or infinite Double value can cause it, and the body is
            // still built from the fields already put.
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    public void fileUploadPhoto(BaseFluxActivity activity, Map<String, RequestBody> map) {
        // The parts are already RequestBody values, so the map is passed on without conversion.
        reqDate(ServiceManager.create(AppApiService.class).fileUploadPhoto(map), activity, true, "fileuploadphoto");
    }

    public void goFeedback(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).goFeedback(goFeedbackBody(map)), activity, true, "gofeedback");
    }

    public RequestBody goFeedbackBody(Map<String, Object> map) {
        // Only content and email are sent; any other keys in the map are ignored.
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", map.get("content"));
            jsonObject.put("email", map.get("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    //拉取我的收藏
    public void getCollectData(BaseFluxActivity activity, Map<String, Object> map) {
        // Here, and in the other map-taking queries that have no Body method, the caller's map
        // reaches the service unchanged.
        reqDate(ServiceManager.create(AppApiService.class).getCollectData(map), activity, true, "getcollectdata");
    }

    //拉取我的信息
    public void getMessageData(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getMessageData(map), activity, true, "getmessagedata");
    }

    //修改我的信息状态，
    public void messageState(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).messageState(map), activity, true, "messagestate");
    }

    public void getOrderData(BaseFluxFragment fragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getOrderData(map), fragment, true, "getorderdata");
    }

    //删除/取消 订单详情
    public void deleteCancelOrderDetail(BaseFluxActivity activity, Map<String, Object> map) {
        // Uses the same body builder and deletecancelorder tag as the fragment overload below, so
        // an activity and FinishFragment both match that tag.
        reqDate(ServiceManager.create(AppApiService.class).deleteCancelOrder(deleteCancelOrderBody(map)), activity, true, "deletecancelorder");
    }

    //删除/取消 订单
    public void deleteCancelOrder(BaseFluxFragment fragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).deleteCancelOrder(deleteCancelOrderBody(map)), fragment, true, "deletecancelorder");
    }

    public RequestBody deleteCancelOrderBody(Map<String, Object> map) {
        // Example: orderId 42 and state 3 produce {"orderId":42,"state":3}. FinishFragment sends
        // state 3 from its delete button and 0 from its cancel button.
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", map.get("orderId"));
            jsonObject.put("state", map.get("state"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    //删除消息
    public void deleteMessage(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).deleteMessage(deleteMessageBody(map)), activity, true, "deletemessage");
    }

    public RequestBody deleteMessageBody(Map<String, Object> map) {
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only msgId is copied into the body.
            jsonObject.put("msgId", map.get("msgId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    //在线帮助
    public void getHelp(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getHelp(map), activity, true, "gethelp");
    }

    //订单详情
    public void getOrderDetail(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getOrderDetail(map), activity, true, "getorderdetail");
    }

    //我的活动
    public void getMyActivity(BaseFluxActivity activity) {
        // Takes no parameters, like getUserDetail and getIntegralDetail.
        reqDate(ServiceManager.create(AppApiService.class).getMyActivity(), activity, true, "getmyactivity");
    }

    //取消收藏
    public void goToCancelCollcet(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).goToCancelCollcet(goToCancelCollcetBody(map)), activity, true, "gotocancelcollcet");
    }


    /**
     * Builds the same oid-only body as goUnCollectBody, but it is sent to a different endpoint.
     */
    public RequestBody goToCancelCollcetBody(Map<String, Object> map) {
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", map.get("oid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    public void goUnCollect(BaseFluxActivity activity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).goUnCollect(goUnCollectBody(map)), activity, true, "gouncollect");
    }


    public RequestBody goUnCollectBody(Map<String, Object> map) {
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", map.get("oid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    //电子票详情
    public void getElectronicDetail(BaseFluxActivity activity, Map<String, Object> map) {
        // The map reaches the service unchanged, and the reply is tagged getelectronicdetail.
        reqDate(ServiceManager.create(AppApiService.class).getElectronicDetail(map), activity, true, "getelectronicdetail");
    }
}
