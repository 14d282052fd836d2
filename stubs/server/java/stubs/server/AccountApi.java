package stubs.server;

// Issue 4 (login, register, passwords, phone numbers): its endpoints are registered here.
final class AccountApi {
    static void register(StubServer s) {
    }
}
