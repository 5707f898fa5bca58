// Stand-in for firebase-perf's OkHttp instrumentation (com.google.firebase:firebase-perf, which no
// registry serves): runs the call it is given.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
