package stubs.server;

// Issue 6 (changes of personal data): its endpoints are registered here.
final class ChangeApi {
    static void register(StubServer s) {
    }
}
