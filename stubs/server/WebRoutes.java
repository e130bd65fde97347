// Part of the backend stand-in (see BackendServer): the article page: like and collect state, like/unlike, collect/uncollect, share, block, report.
package server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(BackendServer server) {
    }
}
