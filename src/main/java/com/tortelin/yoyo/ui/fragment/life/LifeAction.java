/*
 * Turns each life-section request into an action. Each method builds an AppApiService call from
 * the caller's parameter map through ServiceManager. It hands that call to the inherited reqDate
 * with the calling fragment or activity, a boolean flag and a fixed string. The reply later
 * reaches that caller's updateView under the same string.
 */
package com.tortelin.yoyo.ui.fragment.life;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

/**
 * Issues the life-section requests. The last reqDate argument is the key that LifeStore binds and
 * that views compare with event.tag, so all three must be spelled the same.
 */
public class LifeAction extends ActionsCreator {
    /**
     * Dispatcher and view go straight to ActionsCreator; this class keeps no state of its own, so
     * each request method below is independent of the others.
     */
    public LifeAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }

    /**
     * The map is passed through unchanged; LifeFragment sends only type 1 here.
     */
    public void getHotCategories(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getHotCategories(map), baseFragment, false, "hotcategories");
    }

    /**
     * LifeFragment sends type, pageNo and limit, and its updateView casts the reply data to
     * AllNewsBean.
     */
    public void getAllNews(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getAllNews(map), baseFragment, false, "allnews");
    }

    /**
     * Takes an activity rather than a fragment; LifeHotActivity sends columnId, type, pageNo and
     * limit and reads the reply as an InformationBean.
     */
    public void getInformation(BaseFluxActivity baseActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getInformation(map), baseActivity, true, "getinformation");
    }

    public void getLifeBanner(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getLifeBanner(map), baseFragment, true, "getlifebanner");
    }

    public void getTravelsList(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getTravelsList(map), baseFragment, false, "gettravelslist");
    }

    public void getBroadCaseContent(BaseFluxFragment baseFragment, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).getBroadCaseContent(map), baseFragment, false, "getbroadcasecontent");
    }

    public void setVideoDetail(BaseFluxActivity baseActivity, Map<String, Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).setVideoDetail(map), baseActivity, true, "setvideodetail");
    }
}
