/*
 * Moshi body for a list of structures. Only each structure's name is read; Moshi skips any other
 * JSON fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class StructureTrait {
    @JsonClass(generateAdapter = true)
    data class GetStructureResponse(
        val structures: List<Structure>
    ) {
        /**
         * name is the resource name, "enterprises/<project>/structures/<id>".
         */
        @JsonClass(generateAdapter = true)
        data class Structure(
            val name: String
        )
    }
}
