/*
 * Builds and sends the network requests for the web page screen. These cover liking, collecting
 * and their cancels, count lookups, period purchase, travel and activity details, shielding,
 * reporting, billing and sharing. Each request method creates an AppApiService through
 * ServiceManager and builds a JSON body where the endpoint takes one. It then hands the call, the
 * activity, true and a key string to the inherited reqDate. Each key string is the same value that
 * a WebStore method is bound to with @BindAction, which pairs each request here with one store
 * handler.
 */
package com.tortelin.yoyo.ui.main;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; the dispatcher and view go straight to ActionsCreator.
 */
public class WebAction extends ActionsCreator {

    public WebAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }

    //    点赞
    public void goToZan(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // The body is built before the call object; if params has no "oid", put leaves the field
        // out and the request is sent with {} rather than failing here.
        reqDate(api.goToZan(goToZanBody(params)), context, true, "gotozan");
    }

    /**
     * Wraps the "oid" entry in a one-field JSON object, so oid 42 gives {"oid":42}, and ignores
     * every other key in params. A null params map throws NullPointerException. The media type has
     * no charset, so RequestBody.create encodes the text as UTF-8.
     */
    public RequestBody goToZanBody(Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("oid", params.get("oid"));//资讯Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }

    //    取消点赞
    public void goToCancelZan(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // Key "gotocancelzan" must match the WebStore binding exactly.
        reqDate(api.goToCancelZan(goToCancelZanBody(params)), context, true, "gotocancelzan");
    }

    //    取消点赞
    public RequestBody goToCancelZanBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("oid", params.get("oid"));//资讯Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }
    //    收藏

    public void goToCollcet(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // The key keeps the "collcet" spelling, matching WebStore's binding.
        reqDate(api.goToCollcet(goToCollcetBody(params)), context, true, "gotocollcet");
    }

    /**
     * Builds the same oid-only body as goToZanBody.
     */
    public RequestBody goToCollcetBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("oid", params.get("oid"));//资讯Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }

    //    取消收藏
    public void goToCancelCollcet(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.goToCancelCollcet(goToCancelCollcetBody(params)), context, true, "gotocancelcollcet");
    }

    //    取消收藏
    public RequestBody goToCancelCollcetBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("oid", params.get("oid"));//资讯Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }
    //获取收藏，点赞，消息，总数

    public void getZanCollectMsg(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // No JSON body is built; the params map itself is passed to the API method.
        reqDate(api.getZanCollectMsg(params), context, true, "getzancollectmsg");
    }

    public void pastPeriodPurchase(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.pastPeriodPurchase(pastPeriodPurchaseBody( params)), context, true, "pastperiodpurchase");

    }
    /**
     * Sends only periodId; all other entries in params are ignored.
     */
    public RequestBody pastPeriodPurchaseBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("periodId", params.get("periodId"));//期刊Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }

    public void getTravelDetail(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // Like getZanCollectMsg, the raw map is passed on instead of a JSON body.
        reqDate(api.getTravelDetail(params), context, true, "gettraveldetail");
    }

    public void getActivityDetail(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // The raw map is passed on here as well, under key "getactivitydetail".
        reqDate(api.getActivityDetail(params), context, true, "getactivitydetail");

    }
    public void goShielding(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.goShielding(goShieldingBody(params)), context, true, "goshielding");
    }

    /**
     * Sends only createId; a null or absent value leaves the JSON empty.
     */
    public RequestBody goShieldingBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("createId", params.get("createId"));//被屏蔽Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }

    public void goReport(BaseFluxActivity context, Map<String, Object> params) {
        AppApiService api = ServiceManager.create(AppApiService.class);


        reqDate(api.goReport(goReportBody(params)), context, true, "goreport");
    }

    /**
     * Builds a three-field body. A null value makes put leave that field out. If a put throws, the
     * catch skips the remaining puts, so later fields are missing from the body.
     */
    public RequestBody goReportBody( Map<String, Object> params) {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        try {
            object.put("description", params.get("description"));//举报描述
            object.put("username", params.get("username"));//用户名
            object.put("informationId", params.get("informationId"));//资讯ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, object.toString());
    }

    public void getBilling(BaseFluxActivity context) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        // The endpoint takes no arguments, so no body is built.
        reqDate(api.getBilling(), context, true, "getbilling");
    }

    /**
     * The id goes to the API as a long. The key "getShare" keeps its capital S, unlike the other
     * keys, and must match WebStore exactly.
     */
    public void getShare(BaseFluxActivity context, long id) {
        AppApiService api = ServiceManager.create(AppApiService.class);
        reqDate(api.getShare(id), context, true, "getShare");
    }
}
