// Part of the backend stand-in (see BackendServer): the paths of api/Contents.java that it serves.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void register(BackendServer server) {
        State state = server.state;

        // the splash billboard (BaningBean): the first one that is online
        server.route("GET", "api/v1/homePage/jump", request -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("url", "");
            bean.addProperty("img", "");
            for (JsonObject billboard : state.list("billboards")) {
                if (billboard.get("online").getAsBoolean()) {
                    bean.addProperty("url", state.url(billboard.get("url").getAsString()));
                    bean.addProperty("img", state.url(billboard.get("img").getAsString()));
                    break;
                }
            }
            return bean;
        });

        // file upload (UpdateFileBean list): each file part kept and served back by URL, in part order
        server.route("POST", "api/files/upload", request -> {
            server.user(request);
            JsonArray urls = new JsonArray();
            for (Object[] file : request.files.values()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("url", state.storeFile((String) file[0], (byte[]) file[1]));
                urls.add(bean);
            }
            return urls;
        });

        AccountRoutes.register(server);
        ContentRoutes.register(server);
        NoteRoutes.register(server);
        MagazineRoutes.register(server);
        ActivityRoutes.register(server);
        MeRoutes.register(server);
        WebRoutes.register(server);
    }
}
