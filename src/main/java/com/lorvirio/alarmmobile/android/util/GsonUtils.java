package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Deserialization utilities
 * 		This will hold utility methods for parsing json for gson and services 
 */
public class GsonUtils {

	/**
	 * Utilizes the passed json instantiated objects to process and deserialize
	 *  a string object into an appropriate class object
	 * 
	 * @param gson - should be already instantiated with all proper type adapters
	 * @param jsonParser already instantiated json parsers
	 * @param jsonAsString - Source json as string
	 * @param instanceClass - jsonAsString is the json of this object
	 * @param loggingTag - prefix for the error log message
	 * @return A deserialized class object for the appropriate json from the jsonString 
	 * 		if failure is encountered, return null
	 */
	public static <T> T deserializeJson( Gson gson, JsonParser jsonParser, String jsonAsString, Class<T> instanceClass, String loggingTag ){
		try {
			// Input that is valid JSON but not an object, such as an array, throws here and ends
			// in the null return.
			JsonObject jsonObject = jsonParser.parse( jsonAsString ).getAsJsonObject();             
			return gson.fromJson(jsonObject, instanceClass );
		} catch ( Exception e ){
			// The full raw JSON string is written to the log.
			BaseLogger.e( loggingTag + " could not parse " + instanceClass.getSimpleName() + 
					" json field. value: " + jsonAsString );
			// Every failure returns null, so callers must check the result.
			return null;
		}
	}
	
	public static< T > ArrayList<T> deserializeJsonArray( Gson gson, JsonParser jsonParser, String jsonAsString, Class< T > instanceClass ){
		// An empty tag makes the logged message start with " could not parse".
		return deserializeJsonArray( gson, jsonParser, jsonAsString, instanceClass, "" );
	}

    public static< T > ArrayList<T> deserializeJsonArray( Gson gson, JsonParser jsonParser, String jsonAsString, Class< T > instanceClass, String loggingTag ){
		ArrayList<T> returnArray = new ArrayList<>();
		
		try {
			// Elements are converted in order; if one fails, the elements converted before it are
			// kept.
			JsonArray jsonArray = jsonParser.parse( jsonAsString ).getAsJsonArray();
			for( int i = 0; i < jsonArray.size(); i++ )
				returnArray.add( gson.fromJson( jsonArray.get( i ), instanceClass ) );
		} catch ( Exception e ){
			BaseLogger.e( loggingTag + " could not parse " + instanceClass.getSimpleName() + 
					" json field. value: " + jsonAsString );
		}
		
		// Never null: an empty list for bad input, or a partial list if a later element fails.
		return returnArray;
	}
}
