// Part of the backend stand-in (see BackendServer): magazines: issue types and lists, an issue's detail and catalog, subscription plans and dates, subscribing, buying a back issue, the bookshelf, collecting an issue.
package server;

final class MagazineRoutes {

    private MagazineRoutes() {
    }

    static void register(BackendServer server) {
    }
}
