package stubs.server;

// Issue 8 (credit conversion and person info): its endpoints are registered here.
final class ConvertApi {
    static void register(StubServer s) {
    }
}
