package com.lorvirio.alarmmobile.barcode

object BarcodeScanningHelpers {
	/*
	 * Parses the given url for the value of the field 'action' and checks whether it equals
	 * the given action
	 */
	fun isBarcodeAppAction(url: String, action: String): Boolean {
		// A missing field yields null, which never equals action.
		return action == getFieldByName(url, "action")
	}

	/**
	 * Returns the first ";"-separated field starting with "queryName=". For example,
	 * "action=pair;id=7" with "id" gives "7". Null or empty input gives null.
	 */
	fun getFieldByName(str: String?, queryName: String): String? {
		if (!str.isNullOrEmpty()) {
			val fields = str.split(";").dropLastWhile { it.isEmpty() }
			for (field in fields) {
				if (field.startsWith("$queryName=")) {
					return field.substring(queryName.length + 1)
				}
			}
		}
		return null
	}
}
