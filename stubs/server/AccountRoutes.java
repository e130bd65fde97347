// Part of the backend stand-in (see BackendServer): accounts: SMS codes, register, logins (password, code, third party), phone binding, password update.
package server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
    }
}
