/*
 * Narrows a list of system menu items to those whose description contains a query, matching
 * case-insensitively in the given locale. Each match also stores, on the item itself, the
 * character ranges to highlight.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.util.normalizedContains
import java.util.Locale

class SystemMenuFilterer {
    fun performFiltering(constraint: CharSequence?, systemMenuItems: List<SystemMenuItem>, locale: Locale): List<SystemMenuItem> {
        // A null or empty query returns the same list instance with every highlight removed.
        if (constraint.isNullOrEmpty()) {
            systemMenuItems.forEach {
                it.highlightBounds = null
            }
            return systemMenuItems
        }

        val results = ArrayList<SystemMenuItem>()

        systemMenuItems.forEach {
            if (descriptionContainsQuery(it, constraint, locale)) {
                results.add(it)
            }
        }

        return results
    }

    /**
     * The query is tried as typed, then again with its spaces removed. For example, "front door"
     * fails against "frontdoor" but "frontdoor" matches. A query made only of spaces becomes empty
     * and is rejected.
     */
    private fun descriptionContainsQuery(systemMenuItem: SystemMenuItem, query: CharSequence?, locale: Locale): Boolean {
        val description = systemMenuItem.unitDescription.lowercase(locale)
        var filterPattern = query.toString().lowercase(locale)
        return if (description.normalizedContains(filterPattern)) {
            systemMenuItem.highlightBounds = createSpannableIndexes(description, filterPattern)
            true
        } else {
            filterPattern = filterPattern.replace(" ", "")
            if (filterPattern.isNotEmpty() && description.normalizedContains(filterPattern)) {
                systemMenuItem.highlightBounds = createSpannableIndexes(description, filterPattern)
                true
            } else {
                false
            }
        }
    }

    /**
     * Each pair is start-inclusive and end-exclusive. The search restarts at `index + 1`, so
     * overlapping matches count: "aaa" with "aa" gives (0,2) and (1,3).
     */
    private fun createSpannableIndexes(description: String, pattern: String): HashSet<Pair<Int, Int>> {
        val indexPairs: HashSet<Pair<Int, Int>> = HashSet()
        var index = description.indexOf(pattern)
        while (index >= 0) {
            indexPairs.add(index to index + pattern.length)
            index = description.indexOf(pattern, index + 1)
        }
        return indexPairs
    }
}
