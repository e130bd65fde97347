// Part of the backend stand-in (see BackendServer): its in-memory state, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class State {

    /** Content ids: an article takes 1–1000, a note 1001–10000, an activity 10001 up. */
    private static final int LAST_ARTICLE = 1000;
    private static final int LAST_NOTE = 10000;

    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        data = new JsonObject();
        load("seed.json");
    }

    /** Adds the collections of a seed file beside this class to the state. */
    public void load(String resource) {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            for (String name : seed.keySet()) {
                list(name);
                data.getAsJsonArray(name).addAll(seed.getAsJsonArray(name));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The named collection of the state (a seed.json key); made empty if the seed has none. */
    public List<JsonObject> list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public void add(String name, JsonObject item) {
        list(name);
        data.getAsJsonArray(name).add(item);
    }

    public void remove(String name, JsonObject item) {
        data.getAsJsonArray(name).remove(item);
    }

    /** The next free oid of a collection; notes and activities number in their own content id ranges. */
    public int nextId(String name) {
        int max = name.equals("notes") ? LAST_ARTICLE : name.equals("activities") ? LAST_NOTE : 0;
        for (JsonObject item : list(name)) {
            max = Math.max(max, item.get("oid").getAsInt());
        }
        return max + 1;
    }

    /** This moment as the backend writes times: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Writes the user a message (type 1: orders and payments, 0: activities and notices). */
    public void message(int userId, int type, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("oid", nextId("messages"));
        message.addProperty("userId", userId);
        message.addProperty("type", type);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("state", 0);
        message.addProperty("createTime", now());
        add("messages", message);
    }

    /** Adds points to the user (negative: spends them) and logs why. */
    public void points(int userId, int amount, String reason) {
        JsonObject user = find("users", userId);
        user.addProperty("integral", user.get("integral").getAsInt() + amount);
        JsonObject entry = new JsonObject();
        entry.addProperty("oid", nextId("integralLog"));
        entry.addProperty("userId", userId);
        entry.addProperty("amount", amount);
        entry.addProperty("reason", reason);
        entry.addProperty("createTime", now());
        add("integralLog", entry);
    }

    /** The item of a collection with that oid, or null. */
    public JsonObject find(String name, int oid) {
        for (JsonObject item : list(name)) {
            if (item.get("oid").getAsInt() == oid) {
                return item;
            }
        }
        return null;
    }

    /** The article, note or activity with that content id, or null. */
    public JsonObject content(int oid) {
        return find(oid > LAST_NOTE ? "activities" : oid > LAST_ARTICLE ? "notes" : "information", oid);
    }

    /** A new login for the user: its token. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    JsonObject userByToken(String token) {
        Integer userId = tokens.get(token);
        return userId == null ? null : find("users", userId);
    }

    /** A path of the seed ("files/x.png", "h5/...") as a full URL of this stand-in. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : baseUrl + path;
    }

    /** Keeps a file and answers the URL that serves it. */
    public String storeFile(String name, byte[] bytes) {
        String stored = UUID.randomUUID().toString().replace("-", "") + "_" + name;
        files.put(stored, bytes);
        return url("files/" + stored);
    }

    /**
     * A stored file; a seed picture ("seed/<name>.png") is a plain placeholder of one solid colour,
     * the colour taken from its name.
     */
    byte[] file(String name) {
        if (!files.containsKey(name) && name.startsWith("seed/") && name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            files.put(name, out.toByteArray());
        }
        return files.get(name);
    }
}
