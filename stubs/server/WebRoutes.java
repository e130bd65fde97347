// Part of the backend stand-in (see BackendServer): the article, note and activity pages: like and collect state, like/unlike, collect/uncollect, share, block, report.
package server;

import com.google.gson.JsonObject;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-web.json");

        // ZanCollectBean: the item's like count and, for a logged-in user, whether they like and collected it
        server.route("GET", "api/v1/common/getLikeInfo", request -> {
            JsonObject item = item(state, request);
            Integer userId = null;
            try {
                userId = server.user(request).get("oid").getAsInt();
            } catch (BackendServer.ApiError loggedOut) {
                // a visitor sees the count only
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("likeNum", likeNum(item));
            bean.addProperty("isLike", userId != null && like(state, userId, item) != null);
            bean.addProperty("isCollect", userId != null && collection(state, userId, item) != null);
            return bean;
        });

        server.route("POST", "api/v1/information/like", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonObject item = item(state, request);
            if (like(state, userId, item) != null) {
                throw new BackendServer.ApiError(400, "已经点过赞了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("oid", state.nextId("likes"));
            like.addProperty("userId", userId);
            like.addProperty("contentId", item.get("oid").getAsInt());
            state.add("likes", like);
            item.addProperty("likeNum", likeNum(item) + 1);
            return null;
        });

        server.route("POST", "api/v1/information/unlike", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonObject item = item(state, request);
            JsonObject like = like(state, userId, item);
            if (like == null) {
                throw new BackendServer.ApiError(400, "还没有点赞");
            }
            state.remove("likes", like);
            item.addProperty("likeNum", Math.max(0, likeNum(item) - 1));
            return null;
        });

        server.route("POST", "api/v1/information/collect", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonObject item = item(state, request);
            if (collection(state, userId, item) != null) {
                throw new BackendServer.ApiError(400, "已经收藏过了");
            }
            JsonObject collection = new JsonObject();
            collection.addProperty("oid", state.nextId("collections"));
            collection.addProperty("userId", userId);
            collection.addProperty("type", 1);
            collection.addProperty("contentId", item.get("oid").getAsInt());
            collection.addProperty("createTime", State.now());
            state.add("collections", collection);
            return null;
        });

        server.route("POST", "api/v1/information/uncollect", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonObject collection = collection(state, userId, item(state, request));
            if (collection == null) {
                throw new BackendServer.ApiError(400, "还没有收藏");
            }
            state.remove("collections", collection);
            return null;
        });

        // a share of the logged-in user (the token's; a code login sends userId 0), kept
        server.route("GET", "api/v1/user/account/share", request -> {
            JsonObject share = new JsonObject();
            share.addProperty("oid", state.nextId("shares"));
            share.addProperty("userId", server.user(request).get("oid").getAsInt());
            share.addProperty("createTime", State.now());
            state.add("shares", share);
            return null;
        });

        // the user blocks an author: kept once
        server.route("POST", "api/v1/block/all", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            int createId = number(request.param("createId"));
            if (state.find("users", createId) == null) {
                throw new BackendServer.ApiError(404, "用户不存在");
            }
            if (createId == userId) {
                throw new BackendServer.ApiError(400, "不能屏蔽自己");
            }
            for (JsonObject block : state.list("blocks")) {
                if (block.get("userId").getAsInt() == userId && block.get("createId").getAsInt() == createId) {
                    return null;
                }
            }
            JsonObject block = new JsonObject();
            block.addProperty("oid", state.nextId("blocks"));
            block.addProperty("userId", userId);
            block.addProperty("createId", createId);
            block.addProperty("createTime", State.now());
            state.add("blocks", block);
            return null;
        });

        // a report of an article, note or activity, kept
        server.route("POST", "api/v1/inform/all", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            String description = request.param("description");
            if (description == null || description.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "请选择或填写举报原因");
            }
            JsonObject item = state.content(number(request.param("informationId")));
            if (item == null) {
                throw new BackendServer.ApiError(404, "内容不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("oid", state.nextId("reports"));
            report.addProperty("userId", userId);
            report.addProperty("informationId", item.get("oid").getAsInt());
            report.addProperty("username", request.param("username"));
            report.addProperty("description", description);
            report.addProperty("createTime", State.now());
            state.add("reports", report);
            return null;
        });
    }

    /** The article, note or activity of the request's "oid" (see State.content). */
    private static JsonObject item(State state, BackendServer.Request request) {
        JsonObject item = state.content(number(request.param("oid")));
        if (item == null) {
            throw new BackendServer.ApiError(404, "内容不存在");
        }
        return item;
    }

    /** An activity has no likes until its first. */
    private static int likeNum(JsonObject item) {
        return item.has("likeNum") ? item.get("likeNum").getAsInt() : 0;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(400, "参数错误");
        }
    }

    private static JsonObject like(State state, int userId, JsonObject item) {
        for (JsonObject like : state.list("likes")) {
            if (like.get("userId").getAsInt() == userId && like.get("contentId").getAsInt() == item.get("oid").getAsInt()) {
                return like;
            }
        }
        return null;
    }

    private static JsonObject collection(State state, int userId, JsonObject item) {
        for (JsonObject collection : state.list("collections")) {
            if (collection.get("userId").getAsInt() == userId && collection.get("type").getAsInt() == 1
                    && collection.get("contentId").getAsInt() == item.get("oid").getAsInt()) {
                return collection;
            }
        }
        return null;
    }
}
