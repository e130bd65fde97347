// Part of the backend stand-in (see BackendServer): the user's own pages: profile and its update, points, messages, feedback, help, collections, orders by state and their cancel/delete.
package server;

final class MeRoutes {

    private MeRoutes() {
    }

    static void register(BackendServer server) {
    }
}
