/*
 * Starts the magazine network requests. Each method gets a call from AppApiService through
 * ServiceManager and hands it to reqDate with the calling fragment or activity and a key string.
 * MagazineStore has a @BindAction method for every key used here, which re-emits the result as a
 * store change with that key as its tag, and the screen's updateView tells responses apart by that
 * tag. Three requests send JSON bodies built by the *Body helpers, and the rest pass their map or
 * take no arguments.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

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

public class MagazineAction extends ActionsCreator {


    public MagazineAction(Dispatcher dispatcher, BaseView view) {
        super(dispatcher, view);
    }

    public void getPeriodType(BaseFluxFragment fragment) {//期刊分类
        reqDate(ServiceManager.create(AppApiService.class).getPeriodType(), fragment, true, "periodtype");
    }

    /**
     * The map is passed as is; ElectronicJFragment.getData fills keyword, sort, type, pageNo and
     * limit.
     */
    public void getPeriodList(BaseFluxFragment fragment, Map<String, Object> map) {//期刊列表
        reqDate(ServiceManager.create(AppApiService.class).getPeriodList(map), fragment, true, "periodlist");
    }

    public void getBookShelf(BaseFluxFragment fragment) {//我的期刊
        reqDate(ServiceManager.create(AppApiService.class).getBookShelf(), fragment, true, "bookshelf");
    }

    public void getSubscribeList(BaseFluxFragment fragment) {//我的订阅
        reqDate(ServiceManager.create(AppApiService.class).getSubscribeList(), fragment, true, "subscribelist");
    }

    /**
     * This request and its activity overload share the key "getelectronicdetail". This one is
     * called from fragments, and the other from activities.
     */
    public void getElectronicDetail(BaseFluxFragment fragment, Map<String, Object>map) {//进入详情
        reqDate(ServiceManager.create(AppApiService.class).getElectronicDetail(map), fragment, true, "getelectronicdetail");
    }

    public void getElectronicDetail(BaseFluxActivity activity, Map<String, Object>map) {//进入详情
        reqDate(ServiceManager.create(AppApiService.class).getElectronicDetail(map), activity, true, "getelectronicdetail");
    }

    public void goCollect(BaseFluxActivity activity, Map<String, Object>map) {//收藏期刊
        reqDate(ServiceManager.create(AppApiService.class).goCollect(goCollectBody(map)), activity, true, "gocollect");
    }
    /**
     * Sends only "oid" from the map, so {oid: 12, name: "x"} becomes {"oid":12}. If "oid" is
     * absent, map.get gives null and org.json's put drops the key, leaving the body {}. A
     * JSONException is printed, and the body is still built from whatever was put.
     */
    public RequestBody goCollectBody(Map<String, Object> map){
        MediaType jsonType  = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try{
            json.put("oid",map.get("oid"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return RequestBody.create(jsonType, json.toString());
    }

    public void goUnCollect(BaseFluxActivity activity, Map<String, Object>map) {//取消收藏期刊
        reqDate(ServiceManager.create(AppApiService.class).goUnCollect(goUnCollectBody(map)), activity, true, "gouncollect");
    }
    /**
     * Builds the same body shape as goCollectBody: only "oid" is sent.
     */
    public RequestBody goUnCollectBody(Map<String, Object> map){
        MediaType jsonType  = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try{
            json.put("oid",map.get("oid"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return RequestBody.create(jsonType, json.toString());
    }

    public void pastPeriodPurchase(BaseFluxActivity activity, Map<String, Object>map) {//购买往期期刊
        reqDate(ServiceManager.create(AppApiService.class).pastPeriodPurchase(pastPeriodPurchaseBody(map)), activity, true, "pastperiodpurchase");
    }
    /**
     * Same shape as goCollectBody but with the key "periodId", so {periodId: 7} becomes
     * {"periodId":7}.
     */
    public RequestBody pastPeriodPurchaseBody(Map<String, Object> map){
        MediaType jsonType  = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try{
            json.put("periodId",map.get("periodId"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return RequestBody.create(jsonType, json.toString());
    }


    /**
     * The map goes in unchanged, as for getPeriodList.
     */
    public void getPeriodCatalog(BaseFluxActivity activity, Map<String, Object>map) {//获取期刊目录
        reqDate(ServiceManager.create(AppApiService.class).getPeriodCatalog(map), activity, true, "getperiodcatalog");
    }
}
