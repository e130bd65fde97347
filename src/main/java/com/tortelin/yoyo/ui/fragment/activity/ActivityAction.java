/*
 * Starts the network requests for the activity screens and labels each result with a tag. Every
 * request method gets an AppApiService from ServiceManager and passes the call, the calling
 * fragment or activity, and a tag to reqDate. ActivityStore re-emits each result under the same
 * tag, and each screen's updateView picks out its own responses by that tag. The enroll and
 * zero-price pay calls send JSON bodies built from the caller's map.
 */
package com.tortelin.yoyo.ui.fragment.activity;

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

public class ActivityAction extends ActionsCreator {


    public ActivityAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }


    //获取所有活动
    public void getActivityList(BaseFluxFragment baseFluxFragment) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.getActivityList(), baseFluxFragment, true, "getactivitylist");
    }

    //活动详情
    public void getActivityDetail(BaseFluxActivity baseFluxActivity,Map<String, Object> map) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.getActivityDetail(map), baseFluxActivity, true,"getactivitydetail");
    }




    /**
     * Sends the enrollment as a JSON body; the response is tagged "gotoenrollactivity".
     */
    public void goToEnrollActivity(BaseFluxActivity baseFluxActivity,Map<String, Object> map) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.goToEnrollActivity(goToEnrollActivityBody(map)), baseFluxActivity, true, "gotoenrollactivity");
    }

/**
 * Copies seven known keys from the map into a JSON object; any other keys in the map are not sent.
 * A key absent from the map gives null, and Android's JSONObject.put with a null value removes the
 * name, so that field is left out of the body rather than sent as null. If put throws, the
 * exception is printed and the body is still built from the fields added before it.
 */
public RequestBody goToEnrollActivityBody(Map<String, Object> map) {
    MediaType JSON = MediaType.parse("application/json");
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("activityId", map.get("activityId"));
        jsonObject.put("isUseIntegral", map.get("isUseIntegral"));
        jsonObject.put("useIntegral", map.get("useIntegral"));
        jsonObject.put("integralMoney", map.get("integralMoney"));
        jsonObject.put("phone", map.get("phone"));
        jsonObject.put("name", map.get("name"));
        jsonObject.put("realityPrice", map.get("realityPrice"));

    } catch (JSONException e) {
        e.printStackTrace();
    }
    return RequestBody.create(JSON, jsonObject.toString());
}

    //轮播图
    public void getLifeBanner(BaseFluxFragment baseFluxFragment, Map<String, Object> map) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.getLifeBanner(map), baseFluxFragment, true, "getlifebanner");
    }

    //获取搜索结果
    public void goToSearchActivity(BaseFluxActivity baseFluxActivity, Map<String, Object> map) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // This tag must match the @BindAction in ActivityStore and the check in
        // ActSearchActivity.updateView, or the results never reach the search screen.
        reqDate(api.goToSearchActivity(map), baseFluxActivity, true, "gotodeletetravel");
    }

    //活动零元购
    public void goToPayZero(BaseFluxActivity baseFluxActivity, Map<String, Object> map) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.goToPayZero(goToPayZeroBody(map)), baseFluxActivity, true, "gotopayzero");
    }

    /**
     * Only "orderNo" is sent, with the same null handling as the enroll body.
     */
    public RequestBody goToPayZeroBody(Map<String, Object> map) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", map.get("orderNo"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, jsonObject.toString());
    }

}
