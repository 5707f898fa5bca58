/*
 * Generic read/save contract for one stored value, where read may yield null.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

interface CredentialsDataSource<T> {
    fun read(): T?

    fun save(value: T)
}
