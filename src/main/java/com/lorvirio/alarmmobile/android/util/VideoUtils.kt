/*
 * Holds two unrelated helpers: a session-token check that parses an expiration string and compares
 * it with the current UTC time, and a calculation that turns a frame's hit-rect offset and a
 * container's bounds into center coordinates divided by scale and window extent.
 * computeCenterCoordinates only gathers view rectangles into lists and passes them to
 * computeCenterCoordinatesCalculation, which can also be called directly with raw values.
 */
package com.lorvirio.alarmmobile.android.util

import android.graphics.Rect
import android.view.View

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

object VideoUtils {

    fun isTokenValid(sessionTokenExpirationInput: String?): Boolean {
        // A null input counts as invalid without any parsing or logging.
        if (sessionTokenExpirationInput == null) {
            return false
        }

        // The expiration string is parsed as a GMT date.
        val sessionTokenExpiration = BaseStringUtils.parseGmtXmlDate(sessionTokenExpirationInput)
        val currentTime = BaseDateUtils.getCurrentTimeUtc()

        BaseLogger.d("sessionTokenExpiration in millis: " + sessionTokenExpiration.time)
        BaseLogger.d("currentTime in millis: " + currentTime.time)
        val isValid: Boolean = BaseDateUtils.isDateABeforeDateB(currentTime, sessionTokenExpiration)
        BaseLogger.d("isTokenValid: $isValid")

        return isValid
    }

    fun computeCenterCoordinates(container: View, frame: View, scaleX: Float): DoubleArray {
        val focusedHitRect = Rect()
        // The container's edges are taken relative to its parent, and getHitRect also reports the
        // frame in its parent's coordinates.
        val containerRect = Rect(container.left,
                container.top,
                container.right,
                container.bottom)
        frame.getHitRect(focusedHitRect)
        val scaledAreaValuesList: ArrayList<Int> =
                arrayListOf(focusedHitRect.left, focusedHitRect.top)
        val visibleAreaValuesList: ArrayList<Int> =
                arrayListOf(containerRect.left, containerRect.top,
                        containerRect.right, containerRect.bottom)
        return computeCenterCoordinatesCalculation(scaledAreaValuesList = scaledAreaValuesList,
                visibleAreaValuesList = visibleAreaValuesList, scaleX = scaleX)
    }

    /**
     * scaledAreaValuesList needs at least two entries and visibleAreaValuesList at least four, or
     * indexing throws.
     */
    fun computeCenterCoordinatesCalculation(scaledAreaValuesList: ArrayList<Int>,
                                            visibleAreaValuesList: ArrayList<Int>,
                                            scaleX: Float): DoubleArray {
        // scaled image x, y values
        val scaledX = scaledAreaValuesList[0]
        val scaledY = scaledAreaValuesList[1]

        // left, top, right and bottom values of the visible window
        val visibleWindowLeft = visibleAreaValuesList[0]
        val visibleWindowTop = visibleAreaValuesList[1]
        val visibleWindowRight = visibleAreaValuesList[2]
        val visibleWindowBottom = visibleAreaValuesList[3]

        // calculate center of the visible window from left and top values
        val centerWindowX = ((visibleWindowLeft + visibleWindowRight) / 2).toDouble()
        val centerWindowY = ((visibleWindowTop + visibleWindowBottom) / 2).toDouble()

        // calculate how to center the coordinates
        val centeredWidth = centerWindowX + Math.abs(scaledX)
        val centeredHeight = centerWindowY + Math.abs(scaledY)

        // Calculate the actual coordinates of the image
        val resolutionX = centeredWidth / scaleX / visibleWindowRight
        val resolutionY = centeredHeight / scaleX / visibleWindowBottom

        return doubleArrayOf(resolutionX, resolutionY)
    }
}
