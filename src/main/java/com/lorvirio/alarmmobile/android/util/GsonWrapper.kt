package com.lorvirio.alarmmobile.android.util

import com.google.gson.Gson

/**
 * The one Gson instance the app uses to store objects as JSON in preferences and requests.
 */
object GsonWrapper {

    @get:JvmName("getGsonInstance")
    val gson: Gson = Gson()

    fun getGson(): Gson = gson
}
