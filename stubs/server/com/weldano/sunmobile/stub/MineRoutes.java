package com.weldano.sunmobile.stub;

/** The stand-in server's mine paths. */
class MineRoutes {

    static void register(StubServer s) {
    }
}
