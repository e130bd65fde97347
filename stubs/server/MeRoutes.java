// Part of the backend stand-in (see BackendServer): the user's own pages: profile and its update, points, messages, feedback, help, collections, orders by state and their cancel/delete.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MeRoutes {

    private MeRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-me.json");

        // profile (UserDetailBean)
        server.route("GET", "api/v1/user/info/detail", request -> {
            JsonObject user = server.user(request);
            JsonObject bean = new JsonObject();
            bean.addProperty("headImgUrl", state.url(text(user, "headImgUrl")));
            bean.addProperty("nickName", text(user, "nickName"));
            bean.addProperty("mobiletel", text(user, "username"));
            bean.addProperty("province", text(user, "province"));
            bean.addProperty("city", text(user, "city"));
            bean.addProperty("sex", user.get("sex").getAsInt());
            return bean;
        });

        // profile update: a key that is absent or null leaves that field as it is
        server.route("POST", "api/v1/user/info/update_user_info", request -> {
            JsonObject user = server.user(request);
            String nickName = request.param("nickName");
            if (nickName != null && nickName.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "昵称不能为空");
            }
            String sex = request.param("sex");
            if (sex != null && !sex.matches("[012]")) {
                throw new BackendServer.ApiError(400, "性别有误");
            }
            for (String key : new String[]{"headImgUrl", "nickName", "province", "city"}) {
                if (request.param(key) != null) {
                    user.addProperty(key, request.param(key));
                }
            }
            if (sex != null) {
                user.addProperty("sex", Integer.parseInt(sex));
            }
            return null;
        });

        // points (IntegralBean): the total and the log, newest first
        server.route("GET", "api/v1/user/info/integral", request -> {
            JsonObject user = server.user(request);
            JsonArray log = new JsonArray();
            for (JsonObject entry : newestFirst(mine(state.list("integralLog"), user))) {
                int amount = entry.get("amount").getAsInt();
                JsonObject bean = new JsonObject();
                bean.addProperty("title", entry.get("reason").getAsString());
                bean.addProperty("createdate", entry.get("createTime").getAsString());
                bean.addProperty("type", amount < 0 ? 0 : 1);
                bean.addProperty("point", Math.abs(amount));
                log.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("integral", user.get("integral").getAsInt());
            bean.add("integralLogList", log);
            return bean;
        });

        // messages of one type (MyMessageBean), newest first
        server.route("GET", "api/v1/user/msg/list", request -> {
            JsonObject user = server.user(request);
            String type = request.param("type");
            JsonArray result = new JsonArray();
            for (JsonObject message : newestFirst(mine(state.list("messages"), user))) {
                if (message.get("type").getAsString().equals(type)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("oid", message.get("oid").getAsString());
                    bean.addProperty("title", message.get("title").getAsString());
                    bean.addProperty("content", message.get("content").getAsString());
                    bean.addProperty("createTime", message.get("createTime").getAsString());
                    bean.addProperty("state", message.get("state").getAsString());
                    result.add(bean);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("result", result);
            return bean;
        });

        server.route("GET", "api/v1/user/msg/read", request -> {
            ownMessage(state, server.user(request), request).addProperty("state", 1);
            return null;
        });

        server.route("POST", "api/v1/user/msg/del", request -> {
            state.remove("messages", ownMessage(state, server.user(request), request));
            return null;
        });

        server.route("POST", "api/v1/user/feedback/submit", request -> {
            JsonObject user = server.user(request);
            String content = request.param("content");
            String email = request.param("email");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "反馈内容不能为空");
            }
            if (email == null || email.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "邮箱不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("oid", state.nextId("feedback"));
            feedback.addProperty("userId", user.get("oid").getAsInt());
            feedback.addProperty("content", content.trim());
            feedback.addProperty("email", email.trim());
            feedback.addProperty("createTime", State.now());
            state.add("feedback", feedback);
            return null;
        });

        // the items of a content column (HelpBean), paged
        server.route("GET", "api/v1/content/listByColumnCode", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : state.list("columnContents")) {
                if (item.get("columnCode").getAsString().equals(request.param("columnCode"))) {
                    items.add(item);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject item : page(items, request)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("title", item.get("title").getAsString());
                bean.addProperty("contentStr", item.get("contentStr").getAsString());
                list.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", list);
            return bean;
        });

        // the user's collections of one type (MyCollectBean), newest first, paged; 1 = article,
        // note or activity, 2 = magazine issue
        server.route("GET", "api/v1/user/collection/all", request -> {
            JsonObject user = server.user(request);
            String type = request.param("type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject collection : newestFirst(mine(state.list("collections"), user))) {
                int contentId = collection.get("contentId").getAsInt();
                JsonObject content = !"1".equals(type) ? state.find("periods", contentId)
                        : state.content(contentId);
                if (collection.get("type").getAsString().equals(type) && content != null) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("oid", collection.get("oid").getAsInt());
                    bean.addProperty("contentId", contentId);
                    bean.addProperty("title", text(content, "title"));
                    bean.addProperty("memo", text(content, "memo"));
                    bean.addProperty("previewUrl", state.url(text(content, content.has("listPreviewUrl") ? "listPreviewUrl" : "previewUrl")));
                    bean.addProperty("periodYear", text(content, "periodYear"));
                    bean.addProperty("periodNumber", content.has("periodNumber") ? content.get("periodNumber").getAsInt() : 0);
                    found.add(bean);
                }
            }
            JsonArray collections = new JsonArray();
            page(found, request).forEach(collections::add);
            JsonObject bean = new JsonObject();
            bean.add("collections", collections);
            return bean;
        });

        // the user's magazine orders (MyOrderBean) by state: "" all but deleted, "1" unpaid, "2"
        // paid; newest first, paged. An unpaid order past its deadline is closed first.
        server.route("GET", "api/v1/magazine/mySubscribe", request -> {
            JsonObject user = server.user(request);
            String wanted = request.param("state");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : newestFirst(mine(state.list("orders"), user))) {
                if (order.get("state").getAsInt() == 1 && order.get("payDeadline").getAsLong() < System.currentTimeMillis()) {
                    order.addProperty("state", 0);
                }
                int orderState = order.get("state").getAsInt();
                boolean magazine = !"activity".equals(order.get("kind").getAsString());
                if (magazine && orderState != 3 && (wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(orderState)))) {
                    found.add(order);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject order : page(found, request)) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"oid", "orderNo", "title", "amount", "singlePrice", "totalPrice", "state", "createTime", "startTime", "endTime"}) {
                    bean.add(key, order.get(key));
                }
                bean.addProperty("previewUrl", state.url(text(order, "previewUrl")));
                list.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", list);
            return bean;
        });

        // state 0 cancels an unpaid order (and tells the user), state 3 deletes one not paid
        server.route("POST", "api/v1/magazine/updateOrder", request -> {
            JsonObject user = server.user(request);
            JsonObject order = own(state.find("orders", number(request.param("orderId"))), user);
            if (order == null || order.get("state").getAsInt() == 3) {
                throw new BackendServer.ApiError(404, "订单不存在");
            }
            int orderState = order.get("state").getAsInt();
            String to = request.param("state");
            if ("0".equals(to)) {
                if (orderState != 1) {
                    throw new BackendServer.ApiError(400, "只能取消待支付的订单");
                }
                order.addProperty("state", 0);
                state.message(user.get("oid").getAsInt(), 1, "订单已取消",
                        "您的订单" + order.get("orderNo").getAsString() + "（" + order.get("title").getAsString() + "）已取消。");
            } else if ("3".equals(to)) {
                if (orderState == 2) {
                    throw new BackendServer.ApiError(400, "已完成的订单不能删除");
                }
                order.addProperty("state", 3);
            } else {
                throw new BackendServer.ApiError(400, "订单状态有误");
            }
            return null;
        });
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject own(JsonObject item, JsonObject user) {
        return item != null && item.get("userId").getAsInt() == user.get("oid").getAsInt() ? item : null;
    }

    private static List<JsonObject> mine(List<JsonObject> items, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : items) {
            if (own(item, user) != null) {
                mine.add(item);
            }
        }
        return mine;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> b.get("oid").getAsInt() - a.get("oid").getAsInt());
        return sorted;
    }

    /** The page of pageNo (from 1) with limit items (10 when not given). */
    private static List<JsonObject> page(List<JsonObject> items, BackendServer.Request request) {
        int limit = Math.max(1, request.param("limit") == null ? 10 : number(request.param("limit")));
        int from = (Math.max(1, number(request.param("pageNo"))) - 1) * limit;
        return from >= items.size() ? Collections.<JsonObject>emptyList() : items.subList(from, Math.min(items.size(), from + limit));
    }

    private static JsonObject ownMessage(State state, JsonObject user, BackendServer.Request request) {
        JsonObject message = own(state.find("messages", number(request.param("msgId"))), user);
        if (message == null) {
            throw new BackendServer.ApiError(404, "消息不存在");
        }
        return message;
    }
}
