package com.lorvirio.alarmmobile.android.util

/**
 * The entries the "what's new" dialog can show.
 */
enum class WhatsNewFeature {
    GEO_SERVICES,
    BUG_FIXES
}
