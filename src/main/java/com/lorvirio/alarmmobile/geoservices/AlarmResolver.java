package com.lorvirio.alarmmobile.geoservices;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The resolver the GeoServices workers hand to {@link CallbackToFutureAdapter#getFuture}: it
 * attaches the worker's completer to the request it starts.
 */
class AlarmResolver<T> implements CallbackToFutureAdapter.Resolver<T> {
    private final CallbackToFutureAdapter.Resolver<T> mResolver;

    AlarmResolver(CallbackToFutureAdapter.Resolver<T> resolver) {
        mResolver = resolver;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<T> completer) throws Exception {
        return mResolver.attachCompleter(completer);
    }
}
