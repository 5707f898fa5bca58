/*
 * Maps room description strings to DeviceLocationEnum values through a lookup table built once,
 * with Other as the fallback for any unmatched string, and sorts description strings by the
 * declaration order of their matching constants.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

enum class DeviceLocationEnum(private val description: String) {
    Bedroom("Bedroom"),
    Bathroom("Bathroom"),
    LivingRoom("LivingRoom"),
    ExteriorDoor("ExteriorDoor"),
    Kitchen("Kitchen"),
    Other("Other");

    companion object {

        private val deviceLocationMap = HashMap<String, DeviceLocationEnum>().let {
            it[Bedroom.description] = Bedroom
            it[Bathroom.description] = Bathroom
            it[LivingRoom.description] = LivingRoom
            it[ExteriorDoor.description] = ExteriorDoor
            it[Kitchen.description] = Kitchen
            it[Other.description] = Other

            it
        }

        @JvmStatic
        fun findByDescription(description: String): DeviceLocationEnum {
            // The HashMap lookup is exact and case-sensitive, so "kitchen" or an empty string both
            // yield Other.
            return deviceLocationMap[description] ?: Other
        }


        @JvmStatic
        val locationComparator: Comparator<String> = Comparator { locationDescription1, locationDescription2 ->
            compareValues(
                findByDescription(locationDescription1).ordinal,
                findByDescription(locationDescription2).ordinal)
        }
    }

}
