package com.weldano.sunmobile.stub;

/** The stand-in server's examine paths. */
class ExamineRoutes {

    static void register(StubServer s) {
    }
}
