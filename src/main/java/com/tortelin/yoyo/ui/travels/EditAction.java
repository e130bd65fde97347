/*
 * Builds the travel-note requests against AppApiService and passes each one to reqDate along with
 * a tag string. The tags are the same strings EditStore binds with @BindAction, and
 * EditLabelActivity.updateView matches them, so each response comes back to the screen under its
 * request's tag. Publishing first turns the caller's map into a JSON body through
 * goToPublishTravelBody. Deleting passes the map to the service unchanged.
 */
package com.tortelin.yoyo.ui.travels;

import com.tortelin.yoyo.api.AppApiService;
import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.ret.http.api.ServiceManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAction extends ActionsCreator {
    public EditAction(Dispatcher dispatcher, BaseView baseView) {
        super(dispatcher, baseView);
    }

    /**
     * description: 获取游记标签
     */
    public void getTravelLabel(BaseFluxActivity baseFluxActivity) {
        // The tag "gettravellabel" routes the response to EditStore.getTravelLabel and then to the
        // activity, which fills the label view.
        reqDate(ServiceManager.create(AppApiService.class).getTravelLabel(),baseFluxActivity,true, "gettravellabel");
    }

    public void goToPublishTravel(BaseFluxActivity baseFluxActivity, Map<String,Object> map) {
        reqDate(ServiceManager.create(AppApiService.class).goToPublishTravel(goToPublishTravelBody(map)),baseFluxActivity,true,"gotopublishtravel");
    }

    /**
     * Copies only the seven listed keys; any other map entries are dropped. A missing key gives
     * null from map.get, and org.json's put removes the name for a null value, so that field is
     * left out of the JSON.
     */
    public RequestBody goToPublishTravelBody(Map<String,Object> map){
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", map.get("oid"));
            jsonObject.put("title", map.get("title"));
            jsonObject.put("previewUrl", map.get("previewUrl"));
            jsonObject.put("labelId", map.get("labelId"));
            jsonObject.put("labelName",map.get("labelName"));
            jsonObject.put("state",map.get("state"));
            jsonObject.put("recordContent",map.get("recordContent"));
        } catch (JSONException e) {
            // On failure the body is still built from whatever fields were put before the
            // exception.
            e.printStackTrace();
        }
        return RequestBody.create(MEDIA_TYPE, jsonObject.toString());
    }

    /**
     * description: 图片上传
     */
    public void imgUpload(BaseFluxActivity baseFluxActivity, MultipartBody.Part[] file) {
        reqDate(ServiceManager.create(AppApiService.class).imgUpload(file),baseFluxActivity,true, "imgupload");
    }

    /**
     * description: 游记列表
     */
    public void getTravelList(BaseFluxActivity baseFluxActivity){
        reqDate(ServiceManager.create(AppApiService.class).getTravelList(),baseFluxActivity,true, "gettravellist");
    }

    /**
     * description: 游记删除
     */
    public void goToDeleteTravel(BaseFluxActivity activity, Map<String,Object> map){
        // Unlike publishing, the map goes to the service as-is rather than as a JSON body.
        reqDate(ServiceManager.create(AppApiService.class).goToDeleteTravel(map),activity,true,"gotodeletetravel");
    }
}
