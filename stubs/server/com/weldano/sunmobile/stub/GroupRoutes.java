package com.weldano.sunmobile.stub;

/** The stand-in server's group paths. */
class GroupRoutes {

    static void register(StubServer s) {
    }
}
