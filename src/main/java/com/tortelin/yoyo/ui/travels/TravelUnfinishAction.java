package com.tortelin.yoyo.ui.travels;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

/**
 * EditAction plus the travel detail request. Its key "gettraveldetail" is the one
 * TravelUnfinishStore binds and TravelUnfinishActivity compares.
 */
public class TravelUnfinishAction extends EditAction {
    public TravelUnfinishAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }

    /**
     * description: 游记详情 (params: oid)
     */
    public void getTravelDetail(BaseFluxActivity baseFluxActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getTravelDetail(map), baseFluxActivity, true, "gettraveldetail");
    }
}
