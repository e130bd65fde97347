// Part of the backend stand-in (see BackendServer): activities and paying: the list, detail and search, enrolment, my activities, an order's detail, the pay order string, paying a free order.
package server;

final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(BackendServer server) {
    }
}
