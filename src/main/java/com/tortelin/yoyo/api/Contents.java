/*
 * Holds fixed strings and numbers: full page URLs used by the app, and relative endpoint paths
 * that AppApiService static-imports into its Retrofit annotations. The paths must remain
 * compile-time constants (static final String set from a literal), because Java annotation values
 * accept only constant expressions. Replacing one with a computed value would stop AppApiService
 * from compiling. Several page URLs end in an open query value, so callers concatenate an id onto
 * them. The class defines no methods and no mutable state.
 */
package com.tortelin.yoyo.api;

public class Contents {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; //微信APPID
    public static final int REQ_CODE = 200;
    public static final int PHONE_NUM_LENGTH=11;
    public static final String URL_USERAGREMENT="http://www.travel-magazine.example/h5/xxjsc/license.html"; //用户协议
    public static final String URL_PRIVACY="http://www.travel-magazine.example/h5/xxjsc/protocol.html";    //隐私协议
    /**
     * Each URL ending in ?oid= is a prefix for the caller to complete; for example,
     * ACTIVITY_DETAIL + 42 gives ...activityInfo.html?oid=42. Appending nothing leaves oid empty.
     */
    public static final String ACTIVITY_DETAIL="http://www.travel-magazine.example/h5/travel/activityInfo.html?oid=";//活动详情
    public static final String BOOK_DETAIL="http://www.travel-magazine.example/h5/travel/foodShare.html?oid=";//书籍详情
    public static final String MAGAZEN_DETAIL="http://www.travel-magazine.example/h5/travel/articleShare.html?oid=";//杂志详情
    public static final String ARTICLE_DETAIL="http://www.travel-magazine.example/h5/travel/foodInfo.html?oid=";//文章详情
    public static final String TRAVEL_DETAIL="http://www.travel-magazine.example/h5/travel/audit.html?oid=";//游记文章详情
    /**
     * This shares TRAVEL_DETAIL's trailing comment but points to auditShare.html rather than
     * audit.html, so choosing between them changes the page loaded.
     */
    public static final String YOUJI_DETAIL="http://www.travel-magazine.example/h5/travel/auditShare.html?oid=";//游记文章详情
    public static final String ELECTRONIC_DETAIL="http://www.travel-magazine.example/h5/travel/articleInfo.html?oid=";//电子杂志
    public static final String INTEGRAL="http://www.travel-magazine.example/h5/travel/integralInfo.html?oid=";//积分详情
    /**
     * Here the id follows a literal pipe inside the signUp value; appending 42 yields
     * ?signUp=oid|42. The constant holds the pipe unescaped.
     */
    public static final String ACTIVITYPAY_DETAIL="http://www.travel-magazine.example/h5/travel/Outside.html?signUp=oid|";//立即报名/pay
    /**
     * Same pattern with periodId| as the lead-in, so the appended value lands after the pipe in
     * the share parameter.
     */
    public static final String H5SHARE_DETAIL="http://www.travel-magazine.example/h5/travel/Outside.html?share=periodId|";//分享

    /**
     * Same pipe pattern on the reading parameter; for example, appending 7 gives ?reading=oid|7.
     */
    public static final String H5PAY_DETAIL="http://www.travel-magazine.example/h5/travel/Outside.html?reading=oid|";//立即阅读/payzero

    public static final String EMPTY_DETAIL="http://www.travel-magazine.example/h5/travel/Empty.html";//空链接
    public static final String MINE_SHARE="http://www.travel-magazine.example/h5/travel/share.html";//我的分享
    /**
     * REPORT and SHIELDING end in a query key with no = or pipe, unlike the prefixes above.
     */
    public static final String REPORT="http://www.travel-magazine.example/h5/travel/Outside.html?report";//我的举报
    public static final String SHIELDING="http://www.travel-magazine.example/h5/travel/Outside.html?shielding";//屏蔽

    /**
     * Endpoint paths from here on have no leading slash, so Retrofit resolves each beneath the
     * base URL's path. A leading slash would make it replace that path instead.
     */
    public static final String FILEUPLOADPHOTO ="api/files/upload"; //fileUpload
    public static final String GETAUTHCODE ="api/authcode/getAuthCode"; //获取短信验证码

    public static final String CHECKSMSCODE ="api/authcode/check_sms"; //验证短信验证码

    public static final String TOBINDPHONE ="api/v1/user/account/bindPhone"; //绑定手机号

    public static final String USERREGISTER ="api/v1/user/account/register"; //用户注册

    public static final String USERCODELOGIN ="api/v1/user/account/authenticate"; //用户验证码登陆

    public static final String MEMBER_SIGNIN ="api/v1/user/account/login"; //用户密码登陆

    public static final String THIRD_LOGIN ="api/v1/user/account/thirdLogin"; //第三方登陆

    public static final String USERDETAIL ="api/v1/user/info/detail"; //获取用户详情

    public static final String GETCOMMONVERSION ="api/app/version/last"; //获取共有的接口

    public static final String UPDATEPWD ="api/v1/user/account/update_password"; //修改密码

    /**
     * RESETPWD is the only path sent form-url-encoded; every other POST path in this class goes
     * out as a JSON body.
     */
    public static final String  RESETPWD="api/v1/user/account/reset_password"; //重置密码
    public static final String UPDATEUSERDATEIL ="api/v1/user/info/update_user_info"; //修改用户信息

    public static final String HOTCATEGORIES ="api/v1/information/column"; //获取热门分类的数据

    public static final String GETINFORMATION ="api/v1/information/listByColumn"; //获取热门分类列表的数据

    public static final String GETHOMEDATA ="api/v1/information/index"; //获取首页的数据

    public static final String BOOKSHELF ="api/v1/magazine/myBookshelf"; //获取书架的数据

    public static final String SUBSCRIBELIST ="api/v1/magazine/magazineList"; //获取订阅的数据

    public static final String GETHOMEFEATUREDDATA ="api/v1/information/indexGetInformations"; //获取首页精选的数据

    public static final String GETACTIVITYLIST ="api/v1/activity/all"; //获取活动列表

    public static final String ALLNEWS ="api/v1/information/all"; //获取全部的资讯列表

    public static final String GOTOENROLLACTIVITY ="api/v1/activity/submit"; //活动报名

    public static final String GOTOSEARCHACTIVITY ="api/v1/activity/search"; //搜索活动

    public static final String GOTOZAN ="api/v1/information/like"; //点赞

    public static final String GOTOCOLLCET ="api/v1/information/collect"; //收藏

    public static final String GOTOCANCELCOLLCET ="api/v1/information/uncollect"; //取消收藏

    public static final String GOTOCANCELZAN ="api/v1/information/unlike"; //取消点赞

    /**
     * Like the upload and authcode paths, this sits outside the api/v1 prefix, so it resolves to a
     * different subtree of the base URL.
     */
    public static final String GOTOPAY ="api/pay/unifiedorder"; //付费

    public static final String GETHELP ="api/v1/content/listByColumnCode"; //帮助
    public static final String GOFEEDBACK ="api/v1/user/feedback/submit"; //反馈
    public static final String INTEGRALDETAIL ="api/v1/user/info/integral"; //积分汇率
    public static final String GETLIFEBANNER ="api/v1/common/banners"; //轮播图的接口
    public static final String GETACTIVITYDETAIL ="api/v1/activity/detail"; //活动详情
    /**
     * Same string as GETINFORMATION, so both interface methods reach one endpoint; changing either
     * constant separates them.
     */
    public static final String GETBROADCASECONTENT ="api/v1/information/listByColumn"; //电视台内容的数据
    public static final String GETSEARCHDATA ="api/v1/information/search"; //搜索资讯的数据

    public static final String GETFINDLABEL ="api/v1/information/search/hot"; //搜索的标签

    public static final String GETBILLING ="api/v1/homePage/jump";
    public static final String GETTRAVELLABEL ="api/v1/label/list"; //游记的标签
    public static final String PERIODLIST ="api/v1/magazine/periodList"; //期刊列表的数据
    public static final String PERIODTYPE ="api/v1/magazine/periodType"; //期刊资讯类型
    public static final String GETMYACTIVITY ="api/v1/activity/myActivity"; //我的活动列表

    public static final String GETZANCOLLECTMSG ="api/v1/common/getLikeInfo"; //获取点赞收藏接口
    public static final String GETMAGAZINEDATE ="api/v1/magazine/getSubscribeInfo"; //获取订阅起始和结束的时间

    public static final String SUBMITORDER ="api/v1/magazine/subscribe"; //提交订购的杂志

    public static final String GETORDERDATA ="api/v1/magazine/mySubscribe"; //获取我的杂志的列表

    public static final String GETORDERDETAIL ="api/v1/magazine/orderDetail"; //获取我的杂志的详情

    public static final String GETPERIODCATALOG ="api/v1/magazine/periodCatalog"; //获取我的杂志列表点击调出目录

    public static final String GETTRAVELSLIST ="api/v1/information/note/all"; //全部游记列表

    public static final String GETTRAVELDETAIL ="api/v1/information/note/detail"; //游记详情

    public static final String GOTOPUBLISHTRAVEL ="api/v1/information/note/submit"; //游记发表

    public static final String GETTRAVELLIST ="api/v1/information/note/myNote"; //游记发表列表

    public static final String GOTODELETETRAVEL ="api/v1/information/note/delete"; //游记删除

    public static final String GOTOPAYZERO ="api/v1/activity/payZero"; //免费活动回退

    /**
     * setVideoDetail is the only caller in AppApiService, issuing a GET here with a query map.
     */
    public static final String SETVIDEODETAIL ="api/v1/information/detail"; //视频监测接口
    public static final String GETELECTRONICDETAIL ="api/v1/magazine/periodDetail"; //电子杂志详情接口
    public static final String PASTPERIODPURCHASE ="api/v1/magazine/pastPeriodPurchase"; //往期购买

    public static final String DELETEMESSAGE ="api/v1/user/msg/del"; //删除消息
    public static final String GOUNCOLLECT ="api/v1/magazine/uncollect"; //期刊取消收藏
    public static final String GOCOLLECT ="api/v1/magazine/collect"; //期刊收藏

    public static final String GETMESSAGEDATA ="api/v1/user/msg/list"; //获取我的消息列表

    public static final String GOSHIELDING ="api/v1/block/all"; //期刊屏蔽

    public static final String GOREPORT ="api/v1/inform/all"; //期刊举报

    public static final String GETCOLLECTDATA ="api/v1/user/collection/all"; //我的收藏列表

    public static final String MESSAGESTATE ="api/v1/user/msg/read";  //消息阅读状态

    public static final String DELETECANCELORDER ="api/v1/magazine/updateOrder";  //订阅的取消

    public static final String GET_SHARE ="api/v1/user/account/share";  //分享

}
