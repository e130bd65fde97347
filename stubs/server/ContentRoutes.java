// Part of the backend stand-in (see BackendServer): the content: home index and featured list, columns, lists by column and type, news, banners, search and its hot labels, views, the app version.
package server;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(BackendServer server) {
    }
}
