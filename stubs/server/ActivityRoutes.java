// Part of the backend stand-in (see BackendServer): activities and paying: the list, detail and search, enrolment, my activities, an order's detail, the pay order string, paying a free order.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ActivityRoutes {

    /** The pay reply's key, shared with the app's util.AESUtils (AES/ECB/PKCS5Padding, Base64). */
    private static final String PAY_KEY = "yoyo-pay-aes-key";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_MCH_ID = "1900000000";
    private static final String WX_SIGN_KEY = "yoyo-wechat-sign-key-000000000000";
    /** Points worth one yuan. */
    private static final int POINTS_PER_YUAN = 100;

    private ActivityRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-activity.json");

        // ActivityListBean: every activity, the latest first
        server.route("GET", "api/v1/activity/all", request -> list(state, ""));

        // ActivityListBean: the activities whose title holds the keyword
        server.route("GET", "api/v1/activity/search", request -> {
            String title = request.param("title");
            return list(state, title == null ? "" : title.trim());
        });

        // ActivityDetailBean: the activity, its places, and the asking user's points and entry
        server.route("GET", "api/v1/activity/detail", request -> {
            JsonObject activity = activity(state, request.param("activityId"));
            JsonObject user = request.token == null ? null : state.userByToken(request.token);
            int points = user == null ? 0 : user.get("integral").getAsInt();
            JsonObject bean = new JsonObject();
            bean.addProperty("title", activity.get("title").getAsString());
            bean.addProperty("listPreviewUrl", state.url(activity.get("listPreviewUrl").getAsString()));
            bean.addProperty("price", activity.get("price").getAsDouble());
            bean.addProperty("integral", points);
            bean.addProperty("integralMoney", (double) points / POINTS_PER_YUAN);
            bean.addProperty("isJoin", user != null && entry(state, activity, user) != null ? "1" : "0");
            bean.addProperty("registerEndTime", activity.get("registerEndTime").getAsString());
            bean.addProperty("enrolment", String.valueOf(taken(state, activity)));
            bean.addProperty("number", activity.get("number").getAsString());
            return bean;
        });

        // EnrollPayBean: the user's entry, its unpaid order (points spent first when asked) and a message
        server.route("POST", "api/v1/activity/submit", request -> {
            JsonObject user = server.user(request);
            JsonObject activity = activity(state, request.param("activityId"));
            int userId = user.get("oid").getAsInt();
            if (entry(state, activity, user) != null) {
                throw new BackendServer.ApiError(400, "您已报名该活动");
            }
            if (State.now().compareTo(activity.get("registerEndTime").getAsString()) > 0) {
                throw new BackendServer.ApiError(400, "报名已结束");
            }
            if (taken(state, activity) >= activity.get("number").getAsInt()) {
                throw new BackendServer.ApiError(400, "报名人数已满");
            }
            double price = activity.get("price").getAsDouble();
            int points = 0;
            if ("1".equals(request.param("isUseIntegral"))) {
                points = (int) Math.min(user.get("integral").getAsInt(), Math.round(price * POINTS_PER_YUAN));
            }
            double realityPrice = (Math.round(price * POINTS_PER_YUAN) - points) / (double) POINTS_PER_YUAN;
            String title = activity.get("title").getAsString();
            if (points > 0) {
                state.points(userId, -points, "活动报名抵扣：" + title);
            }

            JsonObject order = new JsonObject();
            int orderId = state.nextId("orders");
            String orderNo = "HD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderId);
            order.addProperty("oid", orderId);
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", userId);
            order.addProperty("kind", "activity");
            order.addProperty("contentId", activity.get("oid").getAsInt());
            order.addProperty("title", title);
            order.addProperty("previewUrl", activity.get("listPreviewUrl").getAsString());
            order.addProperty("amount", 1);
            order.addProperty("singlePrice", price);
            order.addProperty("totalPrice", realityPrice);
            order.addProperty("state", 1);
            order.addProperty("createTime", State.now());
            order.addProperty("startTime", "");
            order.addProperty("endTime", "");
            order.addProperty("payDeadline", System.currentTimeMillis() + 3600_000L);
            state.add("orders", order);

            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("oid", state.nextId("enrolments"));
            enrolment.addProperty("userId", userId);
            enrolment.addProperty("activityId", activity.get("oid").getAsInt());
            enrolment.addProperty("orderNo", orderNo);
            enrolment.addProperty("phone", request.param("phone"));
            enrolment.addProperty("name", request.param("name"));
            enrolment.addProperty("useIntegral", points);
            enrolment.addProperty("realityPrice", realityPrice);
            enrolment.addProperty("createTime", State.now());
            state.add("enrolments", enrolment);
            state.message(userId, 0, "活动报名", "您已提交「" + title + "」的报名"
                    + (realityPrice > 0 ? "，请在1小时内完成支付" : ""));

            JsonObject bean = new JsonObject();
            bean.addProperty("orderNo", orderNo);
            bean.addProperty("realityPrice", String.valueOf(realityPrice));
            return bean;
        });

        // pays the user's unpaid order of price 0; any other is refused
        server.route("POST", "api/v1/activity/payZero", request -> {
            JsonObject user = server.user(request);
            JsonObject order = unpaid(state, user, request.param("orderNo"));
            if (order.get("totalPrice").getAsDouble() != 0) {
                throw new BackendServer.ApiError(400, "订单金额不为0，请选择支付方式支付");
            }
            order.addProperty("state", 2);
            state.message(user.get("oid").getAsInt(), 1, "支付成功", "订单" + order.get("orderNo").getAsString() + "已支付");
            return null;
        });

        // MyActivityBean: the activities the user has a paid entry for, the latest entry first
        server.route("GET", "api/v1/activity/myActivity", request -> {
            JsonObject user = server.user(request);
            JsonArray result = new JsonArray();
            List<JsonObject> enrolments = state.list("enrolments");
            Collections.reverse(enrolments);
            for (JsonObject enrolment : enrolments) {
                JsonObject order = order(state, enrolment.get("orderNo").getAsString());
                if (enrolment.get("userId").getAsInt() != user.get("oid").getAsInt() || order == null
                        || order.get("state").getAsInt() != 2) {
                    continue;
                }
                JsonObject activity = state.find("activities", enrolment.get("activityId").getAsInt());
                JsonObject bean = new JsonObject();
                bean.addProperty("activityId", activity.get("oid").getAsInt());
                bean.addProperty("title", activity.get("title").getAsString());
                bean.addProperty("payTime", enrolment.get("createTime").getAsString());
                bean.addProperty("activityStartTime", activity.get("activityStartTime").getAsString());
                bean.addProperty("activityEndTime", activity.get("activityEndTime").getAsString());
                bean.addProperty("location", activity.get("location").getAsString());
                bean.addProperty("price", activity.get("price").getAsString());
                bean.addProperty("realityPrice", enrolment.get("realityPrice").getAsString());
                bean.addProperty("listPreviewUrl", state.url(activity.get("listPreviewUrl").getAsString()));
                result.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.add("result", result);
            return bean;
        });

        // OrderDetailBean: one of the user's orders; countDownTime = seconds left until its payDeadline
        server.route("GET", "api/v1/magazine/orderDetail", request -> {
            JsonObject user = server.user(request);
            String orderId = request.param("orderId");
            JsonObject order = orderId == null || !orderId.matches("\\d+") ? null : state.find("orders", Integer.parseInt(orderId));
            if (order == null || order.get("userId").getAsInt() != user.get("oid").getAsInt() || order.get("state").getAsInt() == 3) {
                throw new BackendServer.ApiError(404, "订单不存在");
            }
            expire(order);
            int orderState = order.get("state").getAsInt();
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"oid", "orderNo", "title", "amount", "singlePrice", "totalPrice", "createTime", "startTime", "endTime"}) {
                bean.add(key, order.get(key));
            }
            bean.addProperty("previewUrl", state.url(order.get("previewUrl").getAsString()));
            bean.addProperty("state", orderState);
            bean.addProperty("countDownTime", orderState != 1 ? 0
                    : Math.max(0, (order.get("payDeadline").getAsLong() - System.currentTimeMillis()) / 1000));
            return bean;
        });

        // the provider's order for the user's unpaid order: GoToPayBean as JSON, AES-encrypted
        server.route("POST", "api/pay/unifiedorder", request -> {
            JsonObject user = server.user(request);
            String payment = request.param("Payment");
            if (!"alipay".equals(payment) && !"wechat".equals(payment)) {
                throw new BackendServer.ApiError(400, "不支持的支付方式");
            }
            JsonObject order = unpaid(state, user, request.param("OutTradeNo"));
            double total = order.get("totalPrice").getAsDouble();
            if (total <= 0) {
                throw new BackendServer.ApiError(400, "免费订单无需支付");
            }
            String orderNo = order.get("orderNo").getAsString();
            JsonObject bean = new JsonObject();
            if (payment.equals("alipay")) {
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", orderNo);
                biz.addProperty("total_amount", String.format("%.2f", total));
                biz.addProperty("subject", order.get("title").getAsString());
                biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                biz.addProperty("passback_params", String.valueOf(request.param("ExtraCommonParam")));
                // The order string carries no sign or sign_type parameter, whereas Alipay expects
                // the app-pay order string to be signed with the merchant's key.
                bean.addProperty("orderString", "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz.toString())
                        + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + encode(State.now()) + "&version=1.0");
            } else {
                Map<String, String> params = new TreeMap<>();
                params.put("appid", WX_APP_ID);
                params.put("partnerid", WX_MCH_ID);
                // The prepayid is built here from a random UUID, whereas in WeChat Pay it is
                // issued by WeChat's own unified-order call, so WeChat holds no order under this
                // id.
                params.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                params.put("package", "Sign=WXPay");
                params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    signed.append(param.getKey()).append('=').append(param.getValue()).append('&');
                }
                params.put("sign", md5(signed.append("key=").append(WX_SIGN_KEY).toString()).toUpperCase());
                for (Map.Entry<String, String> param : params.entrySet()) {
                    bean.addProperty(param.getKey(), param.getValue());
                }
            }
            return encrypt(new Gson().toJson(bean));
        });
    }

    private static JsonObject list(State state, String keyword) {
        JsonArray result = new JsonArray();
        state.list("activities").stream()
                .filter(a -> a.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase()))
                .sorted((a, b) -> b.get("activityStartTime").getAsString().compareTo(a.get("activityStartTime").getAsString()))
                .forEach(a -> {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"oid", "title", "price", "activityStartTime", "activityEndTime", "location"}) {
                        item.add(key, a.get(key));
                    }
                    item.addProperty("listPreviewUrl", state.url(a.get("listPreviewUrl").getAsString()));
                    result.add(item);
                });
        JsonObject bean = new JsonObject();
        bean.add("result", result);
        return bean;
    }

    private static JsonObject activity(State state, String activityId) {
        JsonObject activity = activityId == null || !activityId.matches("\\d+") ? null
                : state.find("activities", Integer.parseInt(activityId));
        if (activity == null) {
            throw new BackendServer.ApiError(404, "活动不存在");
        }
        return activity;
    }

    private static JsonObject order(State state, String orderNo) {
        for (JsonObject order : state.list("orders")) {
            if (order.get("orderNo").getAsString().equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** An unpaid order past its deadline is closed (state 0). */
    private static void expire(JsonObject order) {
        if (order.get("state").getAsInt() == 1 && order.get("payDeadline").getAsLong() < System.currentTimeMillis()) {
            order.addProperty("state", 0);
        }
    }

    /** The user's order of that number, still waiting to be paid; else refused. */
    private static JsonObject unpaid(State state, JsonObject user, String orderNo) {
        JsonObject order = order(state, orderNo);
        if (order == null || order.get("userId").getAsInt() != user.get("oid").getAsInt()) {
            throw new BackendServer.ApiError(404, "订单不存在");
        }
        expire(order);
        if (order.get("state").getAsInt() == 2) {
            throw new BackendServer.ApiError(400, "订单已支付");
        }
        if (order.get("state").getAsInt() != 1) {
            throw new BackendServer.ApiError(400, "订单已关闭，请重新下单");
        }
        return order;
    }

    /** An entry holds its place while its order is unpaid in time or paid; an entry without an order (offline) always. */
    private static boolean holds(State state, JsonObject enrolment) {
        JsonObject order = order(state, enrolment.get("orderNo").getAsString());
        if (order == null) {
            return true;
        }
        expire(order);
        return order.get("state").getAsInt() == 1 || order.get("state").getAsInt() == 2;
    }

    private static JsonObject entry(State state, JsonObject activity, JsonObject user) {
        for (JsonObject enrolment : state.list("enrolments")) {
            if (enrolment.get("activityId").getAsInt() == activity.get("oid").getAsInt()
                    && enrolment.get("userId").getAsInt() == user.get("oid").getAsInt() && holds(state, enrolment)) {
                return enrolment;
            }
        }
        return null;
    }

    private static int taken(State state, JsonObject activity) {
        int taken = 0;
        for (JsonObject enrolment : state.list("enrolments")) {
            if (enrolment.get("activityId").getAsInt() == activity.get("oid").getAsInt() && holds(state, enrolment)) {
                taken++;
            }
        }
        return taken;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAY_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
