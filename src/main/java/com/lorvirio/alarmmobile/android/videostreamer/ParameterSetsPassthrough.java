package com.lorvirio.alarmmobile.android.videostreamer;

import java.nio.ByteBuffer;

/**
 * Helper class for passing through the SPS and PPS parameter set.
 * 
 */
class ParameterSetsPassthrough extends ParameterSets {

	/**
	 * Passthrough for the sequence parameter set that is saved as a byte
	 * buffer.
	 * 
	 * @param sps
	 *            The data buffer containing the SPS.
	 * @return
	 *            A ByteBuffer of the SPS data.
	 */
	synchronized ByteBuffer onSpsObtained(byte[] sps) {

		// Every call replaces the stored SPS and returns it, never null. The base class instead
		// keeps the first one.
		mSpsByteBuffer = ByteBuffer.wrap(sps);
		return mSpsByteBuffer;
	}

	/**
     * Passthrough for the picture parameter set that is saved as a byte buffer.
     * 
     */
	synchronized ByteBuffer onPpsObtained(byte[] pps) {

		// Same as SPS: each PPS overwrites the previous one and is always returned.
		mPpsByteBuffer = ByteBuffer.wrap(pps);
		return mPpsByteBuffer;
	}
}
