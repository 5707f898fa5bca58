/*
 * Parcel read and write helpers for booleans, enums, dates, sets, strings and typed lists. Nulls
 * become sentinel values on write, and reads return empty results so callers get non-null types.
 */
@file:JvmName("ParcelExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

fun Parcel.compatReadBoolean(versionUtilsAPI: VersionUtilsAPI = VersionUtilsKt): Boolean =
    if (versionUtilsAPI.isVersionAtLeast10()) readBoolean() else readInt() != 0

fun Parcel.compatWriteBoolean(boolean: Boolean, versionUtilsAPI: VersionUtilsAPI = VersionUtilsKt) =
    if (versionUtilsAPI.isVersionAtLeast10()) writeBoolean(boolean) else writeInt(if (boolean) 1 else 0)

/**
 * Null is written as -1, and any other value as its ordinal, which follows the declaration order
 * of the enum constants.
 */
fun <T : Enum<T>> Parcel.writeEnum(enum: T?) = writeInt(enum?.ordinal ?: -1)

fun Parcel.readStringOrEmpty(): String = readString().orEmpty()

fun <T> Parcel.readTypedArrayListOrEmpty(creator: Parcelable.Creator<T>): ArrayList<T> = createTypedArrayList(creator) ?: arrayListOf()

/**
 * A stored 0 stands for null, so a date at exactly the epoch reads back as null.
 */
fun Parcel.readDateOrNull(): Date? = readLong().takeIf { it != 0L }?.let(::Date)

fun Parcel.writeDate(date: Date?) = writeLong(date?.time ?: 0L)

fun <T> Parcel.writeSet(set: Set<T>?) = writeList(set?.toList())
