package com.weldano.sunmobile.stub;

/** The stand-in server's mall paths. */
class MallRoutes {

    static void register(StubServer s) {
    }
}
