package com.google.android.gms.security;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' own install task runs in place instead of on the pool's thread, and its answer is
 * posted to the main looper at once: a pool thread could post it after its test has ended, where
 * it runs (with its snackbar) while the next test's application is set up.
 */
@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {

    @Implementation
    protected static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
        new zza(context, listener).executeOnExecutor(Runnable::run, new Void[0]);
    }
}
