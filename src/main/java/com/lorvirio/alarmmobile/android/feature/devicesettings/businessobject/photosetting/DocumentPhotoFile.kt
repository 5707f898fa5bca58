/*
 * Holds one document photo's metadata and content and writes them out as a single self-closing XML
 * element. Numbers are formatted with Locale.US, so the device locale cannot change the digits
 * that are written.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import java.util.Locale

class DocumentPhotoFile
{
    var documentImageId: Long = 0;
    var fileExtension: String = "";
    var resolutionDpi = 0;
    var bitDepth = 0;
    var originalFileSizeMb = 0;
    var compressedFileSizeMb = 0;
    var originalFileName = "";
    var photoFileBytes = "";

    fun serialize(): String
    {
        // Only fileExtension and originalFileName go through escapeXmlAttribute; the other values
        // are written into the attributes as they are.
        return String.format(Locale.US, "<dpf dii=\"%d\" fe=\"%s\" rd=\"%d\" bd=\"%d\" ofsm=\"%d\" cfsm=\"%d\" ofn=\"%s\" pfb=\"%s\" />",
                documentImageId, escapeXmlAttribute(fileExtension), resolutionDpi, bitDepth, originalFileSizeMb, compressedFileSizeMb,
                escapeXmlAttribute(originalFileName), photoFileBytes);
    }

    private fun escapeXmlAttribute(value: String): String
    {
        // The ampersand is replaced first so later entities are not escaped twice; for example,
        // a"b becomes a&quot;b rather than a&amp;quot;b.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
}
