package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Names the fragment another activity should create, so the fragment itself is built only there,
 * with the arguments handed over.
 */
public abstract class LazyFragmentInitializer implements Executable<Bundle, Fragment> {

    @Override
    public Fragment exec(Bundle args) {
        return newFragment(args);
    }

    public abstract Fragment newFragment(Bundle args);
}
