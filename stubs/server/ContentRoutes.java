// Part of the backend stand-in (see BackendServer): the content: home index and featured list, columns, lists by column and type, news, banners, search and its hot labels, views, the app version.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ContentRoutes {

    /** Items in one batch of the home page's featured list ("换一批" asks for the next). */
    private static final int FEATURED_BATCH = 4;

    private ContentRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-content.json");

        // home index (HomeBean): the recommended videos for the banner and the latest magazine
        // issues for the carousel ("periods" when the magazines have any, else this seed's own)
        server.route("GET", "api/v1/information/index", request -> {
            JsonObject bean = new JsonObject();
            bean.add("videos", items(state, i -> type(i) == 3 && recommended(i), 1, 5));
            List<JsonObject> periods = state.list("periods").isEmpty() ? state.list("homeMagazines") : state.list("periods");
            periods.sort(Comparator.comparing((JsonObject p) -> text(p, "periodYear"))
                    .thenComparing(p -> number(text(p, "periodNumber"), 0)).reversed());
            JsonArray magazines = new JsonArray();
            for (JsonObject period : periods.subList(0, Math.min(5, periods.size()))) {
                JsonObject m = new JsonObject();
                for (String key : new String[]{"oid", "title", "introduction", "periodYear", "periodNumber"}) {
                    m.add(key, period.get(key));
                }
                m.addProperty("previewUrl", state.url(text(period, "previewUrl")));
                m.addProperty("imgUrl", state.url(text(period, period.has("imgUrl") ? "imgUrl" : "previewUrl")));
                magazines.add(m);
            }
            bean.add("magazinePeriods", magazines);
            return bean;
        });

        // featured list (HomeFeatureBean): "pageSize" is the batch number asked for; past the last
        // batch it starts again at the first; the reply's pageSize is the batch served
        server.route("GET", "api/v1/information/indexGetInformations", request -> {
            Predicate<JsonObject> featured = i -> (type(i) == 1 || type(i) == 2) && recommended(i);
            int count = items(state, featured, 1, Integer.MAX_VALUE).size();
            int batches = Math.max(1, (count + FEATURED_BATCH - 1) / FEATURED_BATCH);
            int batch = (number(request.param("pageSize"), 1) - 1) % batches + 1;
            JsonObject bean = new JsonObject();
            bean.add("informations", items(state, featured, batch, FEATURED_BATCH));
            bean.addProperty("pageSize", batch);
            return bean;
        });

        // columns of a type (List<HotCategoriesBean>)
        server.route("GET", "api/v1/information/column", request -> {
            int type = number(request.param("type"), 0);
            JsonArray columns = new JsonArray();
            for (JsonObject column : state.list("columns")) {
                if (type(column) == type) {
                    JsonObject c = column.deepCopy();
                    c.addProperty("previewUrl", state.url(text(column, "previewUrl")));
                    columns.add(c);
                }
            }
            return columns;
        });

        // a column's items (InformationBean, BroadcaseCBean): columnId 0 stands for every column;
        // a non-empty isRecommend asks for the recommended items only
        server.route("GET", "api/v1/information/listByColumn", request -> {
            int type = number(request.param("type"), 0);
            int columnId = number(request.param("columnId"), 0);
            String isRecommend = request.param("isRecommend");
            boolean onlyRecommended = isRecommend != null && !isRecommend.isEmpty();
            JsonObject bean = new JsonObject();
            bean.add("informations", items(state, i -> type(i) == type
                    && (columnId == 0 || i.get("columnId").getAsInt() == columnId)
                    && (!onlyRecommended || recommended(i)), pageNo(request), limit(request)));
            return bean;
        });

        // the news of a type (AllNewsBean)
        server.route("GET", "api/v1/information/all", request -> {
            int type = number(request.param("type"), 0);
            JsonObject bean = new JsonObject();
            bean.add("informations", items(state, i -> type(i) == type, pageNo(request), limit(request)));
            return bean;
        });

        // banners of a type (List<LifeBannerBean>): oid is the content the banner opens
        server.route("GET", "api/v1/common/banners", request -> {
            int type = number(request.param("type"), 0);
            JsonArray banners = new JsonArray();
            for (JsonObject banner : state.list("banners")) {
                if (type(banner) == type) {
                    JsonObject b = new JsonObject();
                    b.addProperty("oid", banner.get("contentId").getAsString());
                    b.addProperty("title", text(banner, "title"));
                    b.addProperty("previewUrl", state.url(text(banner, "previewUrl")));
                    banners.add(b);
                }
            }
            return banners;
        });

        // search (SearchBean): the life and travel articles whose title holds the keyword
        server.route("GET", "api/v1/information/search", request -> {
            String keyword = request.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "请输入搜索关键字");
            }
            JsonObject bean = new JsonObject();
            bean.add("result", items(state, i -> (type(i) == 1 || type(i) == 2)
                    && text(i, "title").contains(keyword.trim()), 1, Integer.MAX_VALUE));
            return bean;
        });

        // hot search labels (List<FindLabelBean>)
        server.route("GET", "api/v1/information/search/hot", request -> {
            JsonArray labels = new JsonArray();
            for (JsonObject label : state.list("hotSearch")) {
                JsonObject l = new JsonObject();
                l.add("name", label.get("name"));
                labels.add(l);
            }
            return labels;
        });

        // a view of an item (a video played): counted
        server.route("GET", "api/v1/information/detail", request -> {
            JsonObject item = state.find("information", number(request.param("oid"), 0));
            if (item == null) {
                throw new BackendServer.ApiError(404, "内容不存在");
            }
            item.addProperty("views", item.get("views").getAsInt() + 1);
            return reply(state, item);
        });

        // the latest app version (UpdateBean's data; the envelope carries "secure")
        server.route("GET", "api/app/version/last", request -> {
            List<JsonObject> versions = state.list("appVersions");
            if (versions.isEmpty()) {
                throw new BackendServer.ApiError(404, "暂无版本信息");
            }
            JsonObject last = versions.stream().max(Comparator.comparing((JsonObject v) -> v.get("oid").getAsInt())).get().deepCopy();
            last.addProperty("downUrl", state.url(text(last, "downUrl")));
            return last;
        });
    }

    /** Page pageNo (from 1) of the information items that pass, newest first, as replies. */
    private static JsonArray items(State state, Predicate<JsonObject> filter, int pageNo, int limit) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : state.list("information")) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject i) -> text(i, "createTime")).thenComparing(i -> i.get("oid").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        long from = (long) Math.max(0, pageNo - 1) * limit;
        for (long n = from; n < found.size() && n < from + limit; n++) {
            page.add(reply(state, found.get((int) n)));
        }
        return page;
    }

    /**
     * An information item as the app's beans read it: pictures as full URLs; an image post's
     * previewUrl lists its pictures separated by commas.
     */
    private static JsonObject reply(State state, JsonObject item) {
        JsonObject r = item.deepCopy();
        r.remove("images");
        if (item.has("images")) {
            List<String> urls = new ArrayList<>();
            for (JsonElement image : item.getAsJsonArray("images")) {
                urls.add(state.url(image.getAsString()));
            }
            r.addProperty("previewUrl", String.join(",", urls));
        } else {
            r.addProperty("previewUrl", state.url(text(item, "previewUrl")));
        }
        r.addProperty("videoUrl", state.url(text(item, "videoUrl")));
        return r;
    }

    private static int type(JsonObject item) {
        return item.get("type").getAsInt();
    }

    private static boolean recommended(JsonObject item) {
        return item.has("isRecommend") && item.get("isRecommend").getAsInt() == 1;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int pageNo(BackendServer.Request request) {
        return Math.max(1, number(request.param("pageNo"), 1));
    }

    private static int limit(BackendServer.Request request) {
        return Math.max(1, number(request.param("limit"), 10));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
