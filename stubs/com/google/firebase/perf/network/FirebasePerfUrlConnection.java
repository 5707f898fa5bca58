// Stand-in for firebase-perf's URLConnection instrumentation (com.google.firebase:firebase-perf,
// which no registry serves): hands back the connection it is given, which then runs as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
