/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method pairs an HTTP verb and a
 * relative path constant, static-imported from Contents, with how its arguments are encoded.
 * Arguments go out as caller-built JSON RequestBody objects, as query strings from a map or a
 * single @Query, or as multipart and form-url-encoded bodies. Every method returns an RxJava
 * Observable of HttpResponse wrapping the bean the reply is parsed into, with Object where no
 * typed data is read. The interface holds no state and needs no call order: callers build the body
 * or map, call a method on the Retrofit-created instance and subscribe.
 */
package com.tortelin.yoyo.api;

import com.tortelin.yoyo.bean.ActivityDetailBean;
import com.tortelin.yoyo.bean.ActivityListBean;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.bean.BaningBean;
import com.tortelin.yoyo.bean.BookshelfBean;
import com.tortelin.yoyo.bean.BroadcaseCBean;
import com.tortelin.yoyo.bean.CatalogBean;
import com.tortelin.yoyo.bean.CodeLoginBean;
import com.tortelin.yoyo.bean.DateBean;
import com.tortelin.yoyo.bean.ElectronicBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.bean.EnrollPayBean;
import com.tortelin.yoyo.bean.FindLabelBean;
import com.tortelin.yoyo.bean.HelpBean;
import com.tortelin.yoyo.bean.HomeBean;
import com.tortelin.yoyo.bean.HomeFeatureBean;
import com.tortelin.yoyo.bean.HotCategoriesBean;
import com.tortelin.yoyo.bean.InformationBean;
import com.tortelin.yoyo.bean.IntegralBean;
import com.tortelin.yoyo.bean.LifeBannerBean;
import com.tortelin.yoyo.bean.MyActivityBean;
import com.tortelin.yoyo.bean.MyCollectBean;
import com.tortelin.yoyo.bean.MyMessageBean;
import com.tortelin.yoyo.bean.MyOrderBean;
import com.tortelin.yoyo.bean.OrderBean;
import com.tortelin.yoyo.bean.OrderDetailBean;
import com.tortelin.yoyo.bean.PeriodTypeBean;
import com.tortelin.yoyo.bean.PeriodTypeListBean;
import com.tortelin.yoyo.bean.SearchBean;
import com.tortelin.yoyo.bean.SubscribeListBean;
import com.tortelin.yoyo.bean.TravelBean;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.bean.TravelsBean;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.bean.UpdateFileBean;
import com.tortelin.yoyo.bean.UserDetailBean;
import com.tortelin.yoyo.bean.VersionBean;
import com.tortelin.yoyo.bean.ZanCollectBean;
import com.fennoto.ret.http.bean.ThreeBean2;
import com.fennoto.ret.http.bean.UserInfoModel;
import com.fennoto.ret.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import static com.tortelin.yoyo.api.Contents.*;

/**
 * Retrofit generates the implementation from these annotations at runtime. No path here starts
 * with a slash, so each resolves against the base URL of the Retrofit instance. The Observable
 * return types need an RxJava 2 call adapter registered on that instance.
 */
public interface AppApiService {


    /**
     * Each map entry becomes one multipart part named by its key, so the caller chooses the part
     * names. This method and imgUpload post to the same upload path and parse the same list of
     * UpdateFileBean.
     */
    @Multipart
    @POST(FILEUPLOADPHOTO)
    Observable<HttpResponse<List<UpdateFileBean>>> fileUploadPhoto(@PartMap Map<String, RequestBody> head);

    /**
     * Unlike fileUploadPhoto, each MultipartBody.Part arrives already built with its own name and
     * headers, so the array elements are sent as given, in array order.
     */
    @Multipart
    @POST(FILEUPLOADPHOTO)
    Observable<HttpResponse<List<UpdateFileBean>>> imgUpload(@Part MultipartBody.Part[] file);

    @Headers({"content-type:application/json"})
    @POST(GETAUTHCODE)
    Observable<HttpResponse<Object>> getAuthCode(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(TOBINDPHONE)
    Observable<HttpResponse<UserInfoModel>> toBindPhone(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(USERREGISTER)
    Observable<HttpResponse<Object>> userRegister(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(USERCODELOGIN)
    Observable<HttpResponse<CodeLoginBean>> userCodeLogin(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(MEMBER_SIGNIN)
    Observable<HttpResponse<UserInfoModel>> userLogin(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(THIRD_LOGIN)
    Observable<HttpResponse<ThreeBean2>> thirdLogin(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(CHECKSMSCODE)
    Observable<HttpResponse<Object>> toCheckSmsCode(@Body RequestBody requestBody);

    /**
     * This is the one form-url-encoded call. Each map entry becomes a name=value field, with the
     * value stringified. Retrofit throws IllegalArgumentException on a null key or value instead
     * of sending the request.
     */
    @FormUrlEncoded
    @POST(RESETPWD)
    Observable<HttpResponse<Object>> resetPwd(@FieldMap Map<String, Object> params);

    @Headers({"content-type:application/json"})
    @POST(UPDATEPWD)
    Observable<HttpResponse<Object>> updatePwd(@Body RequestBody requestBody);

    @GET(GETCOMMONVERSION)
    Observable<HttpResponse<VersionBean>> getCommonVersion();  //获取共有的接口

    @GET(USERDETAIL)
    Observable<HttpResponse<UserDetailBean>> getUserDetail();    //获取用户详情

    @Headers({"content-type:application/json"})
    @POST(UPDATEUSERDATEIL)
    Observable<HttpResponse<Object>> updateUserDateil(@Body RequestBody requestBody);

    /**
     * QueryMap entries are appended as percent-encoded query parameters in map iteration order. A
     * null key or value makes Retrofit throw rather than send, and an empty map requests the bare
     * path.
     */
    @GET(HOTCATEGORIES)
    Observable<HttpResponse<List<HotCategoriesBean>>> getHotCategories(@QueryMap Map<String, Object> params);

    /**
     * getBroadCaseContent calls this same listByColumn path but parses the reply as BroadcaseCBean
     * instead of InformationBean. A change to that endpoint's response therefore affects both
     * beans.
     */
    @GET(GETINFORMATION)
    Observable<HttpResponse<InformationBean>> getInformation(@QueryMap Map<String, Object> params);

    @GET(GETHOMEDATA)
    Observable<HttpResponse<HomeBean>> getHomeData();        //首页的数据

    @GET(BOOKSHELF)
    Observable<HttpResponse<List<BookshelfBean>>> getBookShelf(); //获取书架数据
    @GET(SUBSCRIBELIST)
    Observable<HttpResponse<List<SubscribeListBean>>> getSubscribeList();//获取订阅的数据

    @GET(GETHOMEFEATUREDDATA)
    Observable<HttpResponse<HomeFeatureBean>> getHomeFeaturedData(@QueryMap Map<String, Object> params);//获取首页精选的数据

    @GET(GETACTIVITYLIST)
    Observable<HttpResponse<ActivityListBean>> getActivityList();  //获取活动列表的数据
    @GET(GET_SHARE)
    Observable<HttpResponse<VersionBean>> getShare(@Query("userId") long userId);  //获取分享
    @Headers({"content-type:application/json"})
    @POST(GOTOENROLLACTIVITY)
    Observable<HttpResponse<EnrollPayBean>> goToEnrollActivity(@Body RequestBody requestBody);  //报名付费的活动

    /**
     * goToZan and goToCancelZan post to separate like and unlike paths, so undoing needs the
     * second call rather than a flag in one body.
     */
    @Headers({"content-type:application/json"})
    @POST(GOTOZAN)
    Observable<HttpResponse<Object>> goToZan(@Body RequestBody requestBody);   //点赞

    @Headers({"content-type:application/json"})
    @POST(GOTOCOLLCET)
    Observable<HttpResponse<Object>> goToCollcet(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(GOTOCANCELCOLLCET)
    Observable<HttpResponse<Object>> goToCancelCollcet(@Body RequestBody requestBody);

    @Headers({"content-type:application/json"})
    @POST(GOTOCANCELZAN)
    Observable<HttpResponse<Object>> goToCancelZan(@Body RequestBody requestBody);

    /**
     * The reply is untyped Object, so any payment fields the caller needs must be pulled out of it
     * without a bean.
     */
    @Headers({"content-type:application/json"})
    @POST(GOTOPAY)
    Observable<HttpResponse<Object>> goToPay(@Body RequestBody requestBody);

    @GET(GETHELP)
    Observable<HttpResponse<HelpBean>> getHelp(@QueryMap Map<String, Object> params);

    @Headers({"content-type:application/json"})
    @POST(GOFEEDBACK)
    Observable<HttpResponse<Object>> goFeedback(@Body RequestBody requestBody);

    @GET(INTEGRALDETAIL)
    Observable<HttpResponse<IntegralBean>> getIntegralDetail();      //获取积分的数据

    @GET(GETLIFEBANNER)
    Observable<HttpResponse<List<LifeBannerBean>>> getLifeBanner(@QueryMap Map<String, Object> params); //获取活动和书籍的banner

    @GET(GETACTIVITYDETAIL)
    Observable<HttpResponse<ActivityDetailBean>> getActivityDetail(@QueryMap Map<String, Object> params); //获取活动详情

    @GET(ALLNEWS)
    Observable<HttpResponse<AllNewsBean>> getAllNews(@QueryMap Map<String, Object> params); //获取全部的资讯
    /**
     * The path is identical to getInformation's; only the response type differs.
     */
    @GET(GETBROADCASECONTENT)
    Observable<HttpResponse<BroadcaseCBean>> getBroadCaseContent(@QueryMap Map<String, Object> params); //电视台内容的数据

    /**
     * The header rides on a GET that has no body. The parameters still travel in the query string,
     * where Retrofit percent-encodes them, so search text needs no manual escaping.
     */
    @GET(GETSEARCHDATA)
    @Headers({"content-type:application/x-www-form-urlencoded;charset=utf-8"})
    Observable<HttpResponse<SearchBean>> getSearchData(@QueryMap Map<String, Object> params);  //搜索资讯的数据

    @GET(GETFINDLABEL)
    Observable<HttpResponse<List<FindLabelBean>>> getFindLabel();  //搜索的标签

    @GET(GETBILLING)
    Observable<HttpResponse<BaningBean>> getBilling(); //获取引导页的计费标准

    @GET(GETTRAVELLABEL)
    Observable<HttpResponse<List<TravelBean>>> getTravelLabel();  //游记的标签

    @GET(PERIODLIST)
    @Headers({"content-type:application/x-www-form-urlencoded;charset=utf-8"})
    Observable<HttpResponse<PeriodTypeListBean>> getPeriodList(@QueryMap Map<String, Object> params); //期刊列表的数据

    @GET(PERIODTYPE)
    Observable<HttpResponse<List<PeriodTypeBean>>> getPeriodType();  //期刊的类型

    @GET(GETMYACTIVITY)
    Observable<HttpResponse<MyActivityBean>> getMyActivity();  //我的活动的列表

    @GET(GETZANCOLLECTMSG)
    Observable<HttpResponse<ZanCollectBean>> getZanCollectMsg(@QueryMap Map<String, Object> params);   //点赞收藏
    @GET(GETMAGAZINEDATE)
    Observable<HttpResponse<DateBean>> getMagazineDate(@QueryMap Map<String, Object> params);   //获取订阅结束的时间

    @Headers({"content-type:application/json"})
    @POST(SUBMITORDER)
    Observable<HttpResponse<OrderBean>> submitOrder(@Body RequestBody requestBody);    //提交订阅杂志

    /**
     * The type values listed go in the map; for example, a map holding type=2 requests
     * ...mySubscribe?type=2.
     */
    @GET(GETORDERDATA)
    Observable<HttpResponse<MyOrderBean>> getOrderData(@QueryMap Map<String, Object> params);   //我的订阅 type 1订阅中，2订阅成功，3待处理

    @GET(GETORDERDETAIL)
    Observable<HttpResponse<OrderDetailBean>> getOrderDetail(@QueryMap Map<String, Object> params);   //我的订阅的详情

    @GET(GETPERIODCATALOG)
    Observable<HttpResponse<CatalogBean>> getPeriodCatalog(@QueryMap Map<String, Object> params);   //我的订阅目录的点击调出目录

    @GET(GETTRAVELSLIST)
    Observable<HttpResponse<TravelsBean>> getTravelsList(@QueryMap Map<String, Object> params);   //游记列表

    @GET(GETTRAVELDETAIL)
    Observable<HttpResponse<TravelsDetailBean>> getTravelDetail(@QueryMap Map<String, Object> params);   //游记详情

    @Headers({"content-type:application/json"})
    @POST(GOTOPUBLISHTRAVEL)
    Observable<HttpResponse<Object>> goToPublishTravel(@Body RequestBody requestBody);   //发表游记

    @GET(GETTRAVELLIST)
    Observable<HttpResponse<TravelListBean>> getTravelList();   //发表游记列表

    /**
     * Issued as a GET, so the identifiers travel in the URL rather than in a body.
     */
    @GET(GOTODELETETRAVEL)
    Observable<HttpResponse<Object>> goToDeleteTravel(@QueryMap Map<String, Object> params);   //删除游记

    @Headers({"content-type:application/json"})
    @POST(GOTOPAYZERO)
    Observable<HttpResponse<Object>> goToPayZero(@Body RequestBody requestBody);   //未付费的活动回退

    /**
     * It returns the same ActivityListBean as getActivityList, so search results and the full list
     * share one response shape.
     */
    @GET(GOTOSEARCHACTIVITY)
    @Headers({"content-type:application/x-www-form-urlencoded;charset=utf-8"})
    Observable<HttpResponse<ActivityListBean>> goToSearchActivity(@QueryMap Map<String, Object> params);   //搜索活动

    /**
     * The reply is parsed only into Object, so callers receive no typed fields from this request.
     */
    @GET(SETVIDEODETAIL)
    Observable<HttpResponse<Object>> setVideoDetail(@QueryMap Map<String, Object> params);  //视频监测接口

    @GET(GETELECTRONICDETAIL)
    Observable<HttpResponse<ElectronicDetailBean>> getElectronicDetail(@QueryMap Map<String, Object> params);  //电子杂志的详情
    @Headers({"content-type:application/json"})
    @POST(PASTPERIODPURCHASE)
    Observable<HttpResponse<ElectronicBean>> pastPeriodPurchase(@Body RequestBody requestBody); //往期购买

    @Headers({"content-type:application/json"})
    @POST(DELETEMESSAGE)
    Observable<HttpResponse<Object>> deleteMessage(@Body RequestBody requestBody);   //删除消息

    /**
     * These magazine-level collect calls hit magazine paths. goToCollcet and goToCancelCollcet
     * target information paths instead, so mixing the pairs sends the id to the other resource.
     */
    @Headers({"content-type:application/json"})
    @POST(GOUNCOLLECT)
    Observable<HttpResponse<Object>> goUnCollect(@Body RequestBody requestBody);   //期刊取消收藏

    @Headers({"content-type:application/json"})
    @POST(GOCOLLECT)
    Observable<HttpResponse<Object>> goCollect(@Body RequestBody requestBody);   //期刊收藏

    @GET(GETMESSAGEDATA)
    Observable<HttpResponse<MyMessageBean>> getMessageData(@QueryMap Map<String, Object> params);   //我的消息列表

    @Headers({"content-type:application/json"})
    @POST(GOSHIELDING)
    Observable<HttpResponse<Object>> goShielding(@Body RequestBody requestBody);   //屏蔽

    @Headers({"content-type:application/json"})
    @POST(GOREPORT)
    Observable<HttpResponse<Object>> goReport(@Body RequestBody requestBody);   //举报

    @GET(GETCOLLECTDATA)
    Observable<HttpResponse<MyCollectBean>> getCollectData(@QueryMap Map<String, Object> params);  //我的收藏列表

    /**
     * 消息的状态  state;
     * id;
     */
    @GET(MESSAGESTATE)
    Observable<HttpResponse<Object>> messageState(@QueryMap Map<String, Object> params);  //消息阅读状态接口

    /**
     * Like the other JSON posts answered with Object, no typed bean comes back; the caller learns
     * the outcome only from the HttpResponse it receives.
     */
    @Headers({"content-type:application/json"})
    @POST(DELETECANCELORDER)
    Observable<HttpResponse<Object>> deleteCancelOrder(@Body RequestBody requestBody);//订阅的取消接口
}
