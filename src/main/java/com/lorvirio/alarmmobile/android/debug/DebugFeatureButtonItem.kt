/*
 * Describes a debug row with a title and a button that runs onClick.
 */
package com.lorvirio.alarmmobile.android.debug

class DebugFeatureButtonItem(val featureName: String, val buttonName: String, val onClick: () -> Unit)
