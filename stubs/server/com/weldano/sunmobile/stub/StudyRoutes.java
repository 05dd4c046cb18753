package com.weldano.sunmobile.stub;

/** The stand-in server's study paths. */
class StudyRoutes {

    static void register(StubServer s) {
    }
}
