package stubs.server;

// Issue 7 (exam sign-up, orders, subjects, hotline; payment always unpaid): its endpoints are registered here.
final class ExamApi {
    static void register(StubServer s) {
    }
}
