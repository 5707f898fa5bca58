/*
 * Marker interface with no members, used only as a type that implementers can carry.
 */
package com.lorvirio.alarmmobile.android.util

interface BrandingProvider
