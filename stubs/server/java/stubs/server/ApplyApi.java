package stubs.server;

// Issue 5 (information collection, records, progress, faith declaration): its endpoints are registered here.
final class ApplyApi {
    static void register(StubServer s) {
    }
}
