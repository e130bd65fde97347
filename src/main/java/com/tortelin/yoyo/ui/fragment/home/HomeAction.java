/*
 * Turns screen requests into HTTP calls: each method builds a call on AppApiService through
 * ServiceManager and hands it to reqDate along with the requesting activity or fragment and a tag
 * string. The tag is how results are routed back; screens match it in their updateView handlers,
 * so renaming a tag breaks the screen that listens for it. Calls taking a map pass it straight to
 * the service, except submitOrder and goToPay, which first turn selected keys into a JSON body.
 */
package com.tortelin.yoyo.ui.fragment.home;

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

public class HomeAction extends ActionsCreator {

    public HomeAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }

    /**
     * 首页数据
     *
     * @param baseFragment
     */
    public void getHomeData(BaseFluxFragment baseFragment) {
        reqDate(ServiceManager.create(AppApiService.class).getHomeData(),
                baseFragment,
                true,
                "gethomedata");
    }

    /**
     * 首页精选
     *
     * @param baseFragment
     */
    public void getHomeFeaturedData(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getHomeFeaturedData(map),
                baseFragment,
                true,
                "gethomefeatureddata");
    }

    /**
     * 搜索数据
     *
     * @param baseActivity
     */
    public void getSearchData(BaseFluxActivity baseActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getSearchData(map),
                baseActivity,
                true,
                "getsearchdata");
    }

    /**
     * 发现页标签
     *
     * @param baseActivity
     */
    public void getFindLabel(BaseFluxActivity baseActivity) {
        reqDate(ServiceManager.create(AppApiService.class).getFindLabel(),
                baseActivity,
                true,
                "getfindlabel");
    }

    /**
     * 提交订单
     *
     * @param baseActivity
     * @param map          订阅杂志信息
     */
    public void submitOrder(BaseFluxActivity baseActivity, Map<String, Object> map) {
        // The body is JSON built by submitOrderBody. ConfirmSubscribeActivity looks for
        // "submitorder" in the event tag.
        reqDate(ServiceManager.create(AppApiService.class).submitOrder(submitOrderBody(map)),
                baseActivity,
                true,
                "submitorder");
    }

    /**
     * Only magazineId and amount are copied; other map entries are ignored. Example: magazineId 7L
     * and amount 3 become a body such as {"magazineId":7,"amount":3}.
     */
    public RequestBody submitOrderBody(Map<String, Object> map) {
        final MediaType JSON = MediaType.parse("application/json");

        JSONObject params = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing map entry is left out
            // of the body rather than sent as null.
            params.put("magazineId", map.get("magazineId"));
            params.put("amount", map.get("amount"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset in the media type, OkHttp encodes the string as UTF-8 and adds that
        // charset to the content type.
        return RequestBody.create(JSON, params.toString());
    }

    /**
     * 开始支付
     *
     * @param baseActivity
     * @param map          支付信息
     */
    public void goToPay(BaseFluxActivity baseActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).goToPay(goToPayBody(map)),
                baseActivity,
                true,
                "gotopay");
    }

    public RequestBody goToPayBody(Map<String, Object> map) {
        final MediaType JSON = MediaType.parse("application/json");

        JSONObject params = new JSONObject();
        try {
            // The three keys are copied under their capitalised names; absent entries are dropped,
            // as in submitOrderBody.
            params.put("Payment", map.get("Payment"));
            params.put("OutTradeNo", map.get("OutTradeNo"));
            params.put("ExtraCommonParam", map.get("ExtraCommonParam"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, params.toString());
    }

    /**
     * 获取app更新
     */
    public void getCommonVersion(BaseFluxFragment baseFragment) {
        // Unlike the other tags, this one keeps mixed case, so a listener must match
        // "getCommonVersion" exactly as spelled.
        reqDate(ServiceManager.create(AppApiService.class).getCommonVersion(),
                baseFragment,
                true,
                "getCommonVersion");
    }

    /**
     * 获取电子期刊内容
     *
     * @param baseFragment
     * @param map
     */
    public void getElectronicDetail(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getElectronicDetail(map),
                baseFragment,
                true,
                "getelectronicdetail");
    }

    /**
     * 获取订单详情
     *
     * @param baseActivity
     * @param map
     */
    public void getOrderDetail(BaseFluxActivity baseActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getOrderDetail(map),
                baseActivity,
                true,
                "getorderdetail");
    }

    /**
     * 获取杂志起始日期
     *
     * @param baseActivity
     * @param map
     */
    public void getMagazineDate(BaseFluxActivity baseActivity, Map<String, Object> map) {
        // ConfirmSubscribeActivity sends the month count under "amount" here as its original
        // string and reads the reply under the tag "getmagazinedate".
        reqDate(ServiceManager.create(AppApiService.class).getMagazineDate(map),
                baseActivity,
                true,
                "getmagazinedate");
    }
}
