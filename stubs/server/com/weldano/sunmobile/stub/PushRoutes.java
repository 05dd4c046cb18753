package com.weldano.sunmobile.stub;

/** The stand-in server's push paths. */
class PushRoutes {

    static void register(StubServer s) {
    }
}
