// Part of the backend stand-in (see BackendServer): travel notes: the public list, a note's detail, my notes, submit and delete, note labels.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A note's state: "0" draft, "1" under review, "4" not passed, "2" published. A submitted note
 * waits for review ("1"); the stand-in has no reviewer, so only the seed holds published notes.
 * Each note keeps its rows in recordContent [{oid, content, imgUrl}] and the time of its last
 * change of state in stateTime.
 */
final class NoteRoutes {

    static final String PUBLISHED = "2";

    private NoteRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-note.json");

        // note labels (TravelBean list)
        server.route("GET", "api/v1/label/list", request -> {
            JsonArray labels = new JsonArray();
            for (JsonObject label : state.list("labels")) {
                labels.add(label);
            }
            return labels;
        });

        // published notes, newest first, paged (TravelsBean)
        server.route("GET", "api/v1/information/note/all", request -> {
            int pageNo = intParam(request, "pageNo", 1);
            int limit = intParam(request, "limit", 10);
            List<JsonObject> published = new ArrayList<>();
            for (JsonObject note : newestFirst(state.list("notes"))) {
                if (PUBLISHED.equals(note.get("state").getAsString())) {
                    published.add(note);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * limit; i >= 0 && i < Math.min(published.size(), pageNo * limit); i++) {
                JsonObject note = published.get(i);
                JsonObject author = state.find("users", note.get("userId").getAsInt());
                JsonObject bean = summary(state, note);
                bean.addProperty("createOperateId", note.get("userId").getAsInt());
                bean.addProperty("createOperateName", author.get("nickName").getAsString());
                bean.addProperty("headImgUrl", state.url(author.get("headImgUrl").getAsString()));
                bean.addProperty("labelName", note.get("labelName").getAsString());
                List<String> images = new ArrayList<>();
                for (JsonElement row : note.getAsJsonArray("recordContent")) {
                    String img = text(row.getAsJsonObject(), "imgUrl");
                    if (!img.isEmpty()) {
                        images.add(state.url(img));
                    }
                }
                bean.addProperty("imgUrls", String.join(",", images));
                page.add(bean);
            }
            JsonObject travels = new JsonObject();
            travels.add("note", page);
            return travels;
        });

        // one note with its rows (TravelsDetailBean): a published one for anyone, others for their writer
        server.route("GET", "api/v1/information/note/detail", request -> {
            JsonObject note = note(state, request);
            if (!PUBLISHED.equals(note.get("state").getAsString())
                    && note.get("userId").getAsInt() != server.user(request).get("oid").getAsInt()) {
                throw new BackendServer.ApiError(404, "游记不存在");
            }
            JsonObject view = summary(state, note);
            view.addProperty("labelId", note.get("labelId").getAsString());
            view.addProperty("labelName", note.get("labelName").getAsString());
            view.addProperty("createOperateName", state.find("users", note.get("userId").getAsInt()).get("nickName").getAsString());
            JsonArray records = new JsonArray();
            for (JsonElement row : note.getAsJsonArray("recordContent")) {
                JsonObject record = row.getAsJsonObject().deepCopy();
                record.addProperty("imgUrl", state.url(text(record, "imgUrl")));
                records.add(record);
            }
            JsonObject detail = new JsonObject();
            detail.add("noteView", view);
            detail.add("records", records);
            return detail;
        });

        // the user's notes by state (TravelListBean)
        server.route("GET", "api/v1/information/note/myNote", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonArray drafts = new JsonArray();
            JsonArray audit = new JsonArray();
            JsonArray published = new JsonArray();
            for (JsonObject note : newestFirst(state.list("notes"))) {
                if (note.get("userId").getAsInt() != userId) {
                    continue;
                }
                String noteState = note.get("state").getAsString();
                (noteState.equals("0") ? drafts : noteState.equals(PUBLISHED) ? published : audit).add(summary(state, note));
            }
            JsonObject mine = new JsonObject();
            mine.add("draftList", drafts);
            mine.add("auditList", audit);
            mine.add("list", published);
            return mine;
        });

        // save as draft (state "0") or send for review ("1"), a new note or one of the user's own
        server.route("POST", "api/v1/information/note/submit", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            String noteState = request.param("state");
            if (!"0".equals(noteState) && !"1".equals(noteState)) {
                throw new BackendServer.ApiError(400, "游记状态有误");
            }
            String title = request.param("title");
            String previewUrl = request.param("previewUrl");
            if (title == null || title.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "标题不能为空");
            }
            if (previewUrl == null || previewUrl.isEmpty()) {
                throw new BackendServer.ApiError(400, "封面不能为空");
            }
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(request.param("labelId")).split(",")) {
                JsonObject label = id.matches("\\d+") ? state.find("labels", Integer.parseInt(id)) : null;
                if (label == null) {
                    throw new BackendServer.ApiError(400, "标签不能为空");
                }
                ids.add(id);
                names.add(label.get("title").getAsString());
            }
            JsonArray rows = request.param("recordContent") == null ? new JsonArray()
                    : new JsonParser().parse(request.param("recordContent")).getAsJsonArray();

            JsonObject note;
            if (request.param("oid") == null || request.param("oid").isEmpty()) {
                note = new JsonObject();
                note.addProperty("oid", state.nextId("notes"));
                note.addProperty("userId", userId);
                note.addProperty("createTime", State.now());
                note.addProperty("views", 0);
                note.addProperty("likeNum", 0);
                state.add("notes", note);
            } else {
                note = note(state, request);
                if (note.get("userId").getAsInt() != userId) {
                    throw new BackendServer.ApiError(403, "只能修改自己的游记");
                }
            }
            int nextRow = 1;
            for (JsonElement row : rows) {
                String oid = text(row.getAsJsonObject(), "oid");
                nextRow = Math.max(nextRow, oid.matches("\\d+") ? Integer.parseInt(oid) + 1 : 0);
            }
            String memo = "";
            JsonArray records = new JsonArray();
            for (JsonElement row : rows) {
                JsonObject in = row.getAsJsonObject();
                JsonObject record = new JsonObject();
                String oid = text(in, "oid");
                record.addProperty("oid", oid.matches("\\d+") ? Integer.parseInt(oid) : nextRow++);
                record.addProperty("content", text(in, "content"));
                record.addProperty("imgUrl", text(in, "imgUrl"));
                records.add(record);
                memo = memo.isEmpty() ? text(in, "content") : memo;
            }
            note.addProperty("title", title.trim());
            note.addProperty("previewUrl", previewUrl);
            note.addProperty("labelId", String.join(",", ids));
            note.addProperty("labelName", String.join(",", names));
            note.addProperty("memo", memo);
            note.addProperty("state", noteState);
            note.addProperty("stateTime", State.now());
            note.add("recordContent", records);
            return null;
        });

        // delete one of the user's own notes
        server.route("GET", "api/v1/information/note/delete", request -> {
            int userId = server.user(request).get("oid").getAsInt();
            JsonObject note = note(state, request);
            if (note.get("userId").getAsInt() != userId) {
                throw new BackendServer.ApiError(403, "只能删除自己的游记");
            }
            state.remove("notes", note);
            return null;
        });
    }

    /** The note named by the request's oid, or a refusal. */
    private static JsonObject note(State state, BackendServer.Request request) {
        String oid = request.param("oid");
        JsonObject note = oid != null && oid.matches("\\d+") ? state.find("notes", Integer.parseInt(oid)) : null;
        if (note == null) {
            throw new BackendServer.ApiError(404, "游记不存在");
        }
        return note;
    }

    /** The fields every list shows of a note (TravelListBean.AuditListBean). */
    private static JsonObject summary(State state, JsonObject note) {
        JsonObject bean = new JsonObject();
        bean.addProperty("oid", note.get("oid").getAsInt());
        bean.addProperty("title", note.get("title").getAsString());
        bean.addProperty("memo", note.get("memo").getAsString());
        bean.addProperty("previewUrl", state.url(note.get("previewUrl").getAsString()));
        bean.addProperty("state", note.get("state").getAsString());
        bean.addProperty("stateTime", note.get("stateTime").getAsString());
        return bean;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> notes) {
        notes.sort(Comparator.comparing((JsonObject n) -> n.get("stateTime").getAsString())
                .thenComparing(n -> n.get("oid").getAsInt()).reversed());
        return notes;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intParam(BackendServer.Request request, String key, int fallback) {
        String value = request.param(key);
        return value == null || !value.matches("\\d+") ? fallback : Integer.parseInt(value);
    }
}
