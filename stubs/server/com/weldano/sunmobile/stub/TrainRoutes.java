package com.weldano.sunmobile.stub;

/** The stand-in server's train paths. */
class TrainRoutes {

    static void register(StubServer s) {
    }
}
