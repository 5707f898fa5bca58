package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.lang.reflect.Type
import java.util.ArrayList

import org.json.JSONObject

/**
 * Utility functions to parse specific data for native view transition
 */
class NativeViewTransitionJsonUtils {
    companion object {
        /**
         * Parse the list of cameras that were installed from the web.  Returns null when the data
         * holds no such list.
         */
        @JvmStatic fun getCamerasInstalledFromWeb(data: JSONObject): ArrayList<CameraInstalledFromWeb>? {
            // A parameterized type is needed because List<CameraInstalledFromWeb> loses its
            // element type at runtime.
            val listInstalledFromWebType: Type = Types.newParameterizedType(List::class.java, CameraInstalledFromWeb::class.java)
            val listInstalledFromWebJsonAdapter: JsonAdapter<List<CameraInstalledFromWeb>> = MoshiWrapper.moshi.adapter(listInstalledFromWebType)
            // optJSONArray gives null when the key is missing or does not hold an array, so the
            // function returns null instead of throwing.
            val jsonArray = data.optJSONArray("camerasInstalledFromWeb")

            // The cast assumes the adapter returns an ArrayList. Any other List type would throw
            // ClassCastException.
            return jsonArray?.let { listInstalledFromWebJsonAdapter.fromJson(it.toString()) as ArrayList<CameraInstalledFromWeb>? }
        }
    }
}
