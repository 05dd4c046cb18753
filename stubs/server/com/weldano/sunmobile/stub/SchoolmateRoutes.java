package com.weldano.sunmobile.stub;

/** The stand-in server's schoolmate paths. */
class SchoolmateRoutes {

    static void register(StubServer s) {
    }
}
