package com.lorvirio.alarmmobile.android.util;

/**
 * Styles parts of a device presentable's status text. The presentables create one each; none of
 * them styles anything yet.
 */
public class SpannableStringModifier {
}
