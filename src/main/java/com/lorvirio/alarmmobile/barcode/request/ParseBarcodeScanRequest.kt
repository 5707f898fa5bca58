/*
 * Builds the ParseBarcodeScan action request. The constructor posts the scanned barcode and the
 * parse type code, and the reply XML is handed to ParseBarcodeScanResponseParser.
 */
package com.lorvirio.alarmmobile.barcode.request

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.parser.ParseBarcodeScanResponseParser
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanRequest(
    override val buildConfigHelper: BuildConfigHelper,
    barcode: String,
    barcodeScanType: ParseBarcodeScanType
) : BaseActionRequest<ParseBarcodeScanResponse>() {

    init {
        setPostData("Barcode", barcode)
        // Posts the numeric code, not the name, so Camera is sent as 1 and Default as 0.
        setPostData("BarcodeParseType", barcodeScanType.type.toString())
    }

    /**
     * Returns false for every response, so this request never asks for the off-site check.
     */
    override fun shouldCheckOffSite(response: ParseBarcodeScanResponse): Boolean {
        return false
    }

    override fun doParseXml(parser: XmlPullParser): ParseBarcodeScanResponse {
        return ParseBarcodeScanResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "ParseBarcodeScan"
    }
}
