// Part of the backend stand-in (see BackendServer): magazines: issue types and lists, an issue's detail and catalog, subscription plans and dates, subscribing, buying a back issue, the bookshelf, collecting an issue.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MagazineRoutes {

    private MagazineRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-magazine.json");

        // issue types (PeriodTypeBean)
        server.route("GET", "api/v1/magazine/periodType", request -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : state.list("periodTypes")) {
                types.add(type.deepCopy());
            }
            return types;
        });

        // issues of a type (PeriodTypeListBean): keyword in title or introduction; sort 1 newest first, 0 oldest first
        server.route("GET", "api/v1/magazine/periodList", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject period : state.list("periods")) {
                if (String.valueOf(period.get("typeId").getAsInt()).equals(request.param("type"))
                        && (period.get("title").getAsString().contains(keyword)
                        || period.get("introduction").getAsString().contains(keyword))) {
                    found.add(period);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparingInt(p -> p.get("periodTime").getAsInt());
            found.sort("0".equals(request.param("sort")) ? byTime : byTime.reversed());
            int limit = number(request, "limit", 10);
            int from = (number(request, "pageNo", 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + limit, found.size()); i++) {
                JsonObject item = brief(state, found.get(i));
                item.addProperty("imgUrl", item.remove("previewUrl").getAsString());
                list.add(item);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", list);
            return bean;
        });

        // one issue (ElectronicDetailBean) with this user's flags; a visitor sees both false
        server.route("GET", "api/v1/magazine/periodDetail", request -> {
            JsonObject period = period(state, request.param("periodId"));
            JsonObject user = optionalUser(server, request);
            JsonObject bean = new JsonObject();
            bean.addProperty("hasPurchase", user != null && owns(state, user, period));
            bean.addProperty("collect", user != null && collection(state, user, period) != null);
            JsonArray articles = new JsonArray();
            for (JsonElement section : period.getAsJsonArray("sections")) {
                for (JsonElement article : section.getAsJsonObject().getAsJsonArray("articles")) {
                    JsonObject card = article.getAsJsonObject().deepCopy();
                    card.addProperty("previewUrl", state.url(card.get("previewUrl").getAsString()));
                    articles.add(card);
                }
            }
            bean.add("articles", articles);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"oid", "title", "introduction", "price", "periodTime"}) {
                info.add(key, period.get(key));
            }
            info.addProperty("previewUrl", state.url(period.get("previewUrl").getAsString()));
            bean.add("period", info);
            return bean;
        });

        // the sections with their article titles (CatalogBean)
        server.route("GET", "api/v1/magazine/periodCatalog", request -> {
            JsonArray catalogs = new JsonArray();
            for (JsonElement element : period(state, request.param("periodId")).getAsJsonArray("sections")) {
                JsonObject section = new JsonObject();
                section.add("title", element.getAsJsonObject().get("title"));
                JsonArray articles = new JsonArray();
                for (JsonElement article : element.getAsJsonObject().getAsJsonArray("articles")) {
                    JsonObject item = new JsonObject();
                    item.add("oid", article.getAsJsonObject().get("oid"));
                    item.add("title", article.getAsJsonObject().get("title"));
                    articles.add(item);
                }
                section.add("articles", articles);
                catalogs.add(section);
            }
            JsonObject bean = new JsonObject();
            bean.add("catalogs", catalogs);
            return bean;
        });

        // collect and uncollect an issue: the shared collections, type 2
        server.route("POST", "api/v1/magazine/collect", request -> {
            JsonObject user = server.user(request);
            JsonObject period = period(state, request.param("oid"));
            if (collection(state, user, period) != null) {
                throw new BackendServer.ApiError(400, "您已收藏过本期");
            }
            JsonObject item = new JsonObject();
            item.addProperty("oid", state.nextId("collections"));
            item.addProperty("userId", user.get("oid").getAsInt());
            item.addProperty("type", 2);
            item.addProperty("contentId", period.get("oid").getAsInt());
            item.addProperty("createTime", State.now());
            state.add("collections", item);
            return null;
        });
        server.route("POST", "api/v1/magazine/uncollect", request -> {
            JsonObject user = server.user(request);
            JsonObject item = collection(state, user, period(state, request.param("oid")));
            if (item == null) {
                throw new BackendServer.ApiError(400, "您尚未收藏本期");
            }
            state.remove("collections", item);
            return null;
        });

        // subscription plans (SubscribeListBean)
        server.route("GET", "api/v1/magazine/magazineList", request -> {
            JsonArray plans = new JsonArray();
            for (JsonObject magazine : state.list("magazines")) {
                JsonObject plan = magazine.deepCopy();
                plan.addProperty("previewUrl", state.url(plan.get("previewUrl").getAsString()));
                plans.add(plan);
            }
            return plans;
        });

        // the months a subscription of that many months covers, from this month (DateBean)
        server.route("GET", "api/v1/magazine/getSubscribeInfo", request -> {
            magazine(state, request.param("magazineId"));
            String[] months = months(months(request));
            JsonObject bean = new JsonObject();
            bean.addProperty("startTime", months[0]);
            bean.addProperty("endTime", months[1]);
            return bean;
        });

        // subscribe: an unpaid order at plan price × months (OrderBean)
        server.route("POST", "api/v1/magazine/subscribe", request -> {
            JsonObject user = server.user(request);
            JsonObject magazine = magazine(state, request.param("magazineId"));
            int amount = months(request);
            String[] months = months(amount);
            JsonObject order = order(state, user, "subscribe", magazine, amount, months[0], months[1]);
            JsonObject bean = new JsonObject();
            bean.add("totalPrice", order.get("totalPrice"));
            bean.add("orderNo", order.get("orderNo"));
            return bean;
        });

        // buy a back issue: an unpaid order at the price (ElectronicBean, oid = the order's)
        server.route("POST", "api/v1/magazine/pastPeriodPurchase", request -> {
            JsonObject user = server.user(request);
            JsonObject period = period(state, request.param("periodId"));
            if (owns(state, user, period)) {
                throw new BackendServer.ApiError(400, "您已购买本期，无需重复购买");
            }
            JsonObject order = order(state, user, "period", period, 1, "", "");
            JsonObject bean = new JsonObject();
            bean.add("totalPrice", order.get("totalPrice"));
            bean.add("orderNo", order.get("orderNo"));
            bean.add("oid", order.get("oid"));
            return bean;
        });

        // the issues this user owns through paid orders, newest first (BookshelfBean)
        server.route("GET", "api/v1/magazine/myBookshelf", request -> {
            JsonObject user = server.user(request);
            List<JsonObject> owned = new ArrayList<>();
            for (JsonObject period : state.list("periods")) {
                if (owns(state, user, period)) {
                    owned.add(period);
                }
            }
            owned.sort(Comparator.comparingInt((JsonObject p) -> p.get("periodTime").getAsInt()).reversed());
            JsonArray shelf = new JsonArray();
            for (JsonObject period : owned) {
                shelf.add(brief(state, period));
            }
            return shelf;
        });
    }

    private static int number(BackendServer.Request request, String key, int otherwise) {
        try {
            return request.param(key) == null ? otherwise : Integer.parseInt(request.param(key).trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(400, "参数格式不正确");
        }
    }

    private static JsonObject find(State state, String name, String oid, String missing) {
        JsonObject item = null;
        try {
            item = oid == null ? null : state.find(name, Integer.parseInt(oid.trim()));
        } catch (NumberFormatException ignored) {
            // not a number: no such item
        }
        if (item == null) {
            throw new BackendServer.ApiError(404, missing);
        }
        return item;
    }

    private static JsonObject period(State state, String oid) {
        return find(state, "periods", oid, "该期刊不存在");
    }

    private static JsonObject magazine(State state, String oid) {
        return find(state, "magazines", oid, "该杂志不存在");
    }

    private static int months(BackendServer.Request request) {
        int amount = number(request, "amount", 0);
        if (amount < 1 || amount > 99) {
            throw new BackendServer.ApiError(400, "订阅月数须在1到99之间");
        }
        return amount;
    }

    /** The first and last month ("yyyy-MM") of that many months from this month. */
    private static String[] months(int amount) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        String start = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, amount - 1);
        return new String[]{start, format.format(calendar.getTime())};
    }

    private static JsonObject optionalUser(BackendServer server, BackendServer.Request request) {
        try {
            return server.user(request);
        } catch (BackendServer.ApiError e) {
            return null;
        }
    }

    private static JsonObject collection(State state, JsonObject user, JsonObject period) {
        for (JsonObject item : state.list("collections")) {
            if (item.get("userId").getAsInt() == user.get("oid").getAsInt() && item.get("type").getAsInt() == 2
                    && item.get("contentId").getAsInt() == period.get("oid").getAsInt()) {
                return item;
            }
        }
        return null;
    }

    /** Whether a paid order of the user holds the issue: bought itself, or in a subscription's months. */
    private static boolean owns(State state, JsonObject user, JsonObject period) {
        String month = String.format("%s-%02d", period.get("periodYear").getAsString(), period.get("periodNumber").getAsInt());
        for (JsonObject order : state.list("orders")) {
            if (order.get("userId").getAsInt() != user.get("oid").getAsInt() || order.get("state").getAsInt() != 2) {
                continue;
            }
            String kind = order.get("kind").getAsString();
            int contentId = order.get("contentId").getAsInt();
            if (kind.equals("period") && contentId == period.get("oid").getAsInt()
                    || kind.equals("subscribe") && contentId == period.get("magazineId").getAsInt()
                    && month.compareTo(order.get("startTime").getAsString()) >= 0
                    && month.compareTo(order.get("endTime").getAsString()) <= 0) {
                return true;
            }
        }
        return false;
    }

    /** An issue as the grids show it. */
    private static JsonObject brief(State state, JsonObject period) {
        JsonObject item = new JsonObject();
        item.add("oid", period.get("oid"));
        item.addProperty("previewUrl", state.url(period.get("previewUrl").getAsString()));
        item.add("title", period.get("title"));
        item.add("periodYear", period.get("periodYear"));
        item.add("periodNumber", period.get("periodNumber"));
        return item;
    }

    /** A new unpaid order of the user, and a message telling of it. */
    private static JsonObject order(State state, JsonObject user, String kind, JsonObject content, int amount,
                                    String startTime, String endTime) {
        int userId = user.get("oid").getAsInt();
        double price = content.get("price").getAsDouble();
        JsonObject order = new JsonObject();
        int oid = state.nextId("orders");
        order.addProperty("oid", oid);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", oid));
        order.addProperty("userId", userId);
        order.addProperty("kind", kind);
        order.addProperty("contentId", content.get("oid").getAsInt());
        order.add("title", content.get("title"));
        order.add("previewUrl", content.get("previewUrl"));
        order.addProperty("amount", amount);
        order.addProperty("singlePrice", price);
        order.addProperty("totalPrice", Math.round(price * amount * 100) / 100.0);
        order.addProperty("state", 1);
        order.addProperty("createTime", State.now());
        order.addProperty("startTime", startTime);
        order.addProperty("endTime", endTime);
        order.addProperty("payDeadline", System.currentTimeMillis() + 3600_000L);
        state.add("orders", order);
        state.message(userId, 1, "订单待支付", "您的订单" + order.get("orderNo").getAsString() + "（" + order.get("title").getAsString()
                + "）已提交，请在1小时内完成支付。");
        return order;
    }
}
