/*
 * Provides a Fragment property delegate that builds a binding from the fragment's view on the
 * first read. It caches the binding while the view lifecycle lasts and drops it when that
 * lifecycle is destroyed.
 */
package com.lorvirio.alarmmobile.android.util

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazily creates a view binding for the fragment's view and clears it when the view is destroyed.
 */
fun <VB : ViewBinding> Fragment.viewBinding(
        factory: (View) -> VB)
        : ReadOnlyProperty<Fragment, VB> {

    class ViewBindingDelegate(
            private val factory: (View) -> VB,
            private val fragment: Fragment
    ) : ReadOnlyProperty<Fragment, VB>, DefaultLifecycleObserver {

        private var binding: VB? = null

        /**
         * requireView throws when the fragment has no view, so reads must happen between view
         * creation and destruction.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
            val binding = binding
            if (binding != null) return binding

            val view = thisRef.requireView()
            val newBinding = factory(view)

            // The binding is cached, and the observer registered, only when the view lifecycle is
            // at least INITIALIZED. Otherwise each read builds a new binding.
            val hasViewLcOwner = fragment.viewLifecycleOwner.lifecycle.currentState
                    .isAtLeast(Lifecycle.State.INITIALIZED)
            if (hasViewLcOwner) {
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                this.binding = newBinding
            }

            return newBinding
        }

        /**
         * Clearing and unregistering here makes the next read after the view is recreated build a
         * binding for the new view.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    return ViewBindingDelegate(factory, this)
}
