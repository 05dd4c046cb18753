package com.weldano.sunmobile.stub;

/** The stand-in server's ask paths. */
class AskRoutes {

    static void register(StubServer s) {
    }
}
