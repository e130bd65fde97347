// Part of the backend stand-in (see BackendServer): travel notes: the public list, a note's detail, my notes, submit and delete, note labels.
package server;

final class NoteRoutes {

    private NoteRoutes() {
    }

    static void register(BackendServer server) {
    }
}
