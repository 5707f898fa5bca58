package com.lorvirio.alarmmobile.android.menu.view

import androidx.annotation.IntDef

/**
 * View type of a menu row: 0 plain item, 1 spacer/header, 2 item with a secondary icon, 3 item with
 * a glyph, 4 section header, 5 branding footer.
 */
@IntDef(0, 1, 2, 3, 4, 5)
@Retention(AnnotationRetention.SOURCE)
annotation class ViewType
