package com.lorvirio.alarmmobile.android.videostreamer;

import java.nio.ByteBuffer;

/**
 * Holds required parameter sets and provides thread safe access to them.
 * 
 */
class ParameterSets {
	protected ByteBuffer mPpsByteBuffer;
	protected ByteBuffer mSpsByteBuffer;

	/**
	 * Used to determine if we need to search for SPS/PPS parameter sets still.
	 * 
	 * @return <code>true</code> if either is still <code>null</code>.
	 */
	synchronized boolean searchForSpsAndPps() {
		// True from construction and again after nullifyParams, until both sets have been saved.
		return mSpsByteBuffer == null || mPpsByteBuffer == null;
	}

	/**
	 * Saves the sequence parameter set (SPS).
	 * 
	 * @param sps
	 *            SPS buffer.
	 * @return byte buffer with SPS data, or <code>null</code> if already saved.
	 */
	synchronized ByteBuffer onSpsObtained(byte[] sps) {
		// Only the first SPS is kept. A repeat returns null, so callers can tell a new set from
		// one already saved. wrap shares the given array and does not copy it.
		if (mSpsByteBuffer == null) {
			// Save sps to return later.
			mSpsByteBuffer = ByteBuffer.wrap(sps);

			return mSpsByteBuffer;
		}

		return null;

	}

	/**
	 * Saves the picture parameter set (PPS).
	 * 
	 * @param pps
	 *            PPS buffer.
	 * @return byte buffer with PPS data, or <code>null</code> if already saved.
	 */
	synchronized ByteBuffer onPpsObtained(byte[] pps) {
		// The first PPS wins, as with SPS. Later ones return null.
		if (mPpsByteBuffer == null) {

			mPpsByteBuffer = ByteBuffer.wrap(pps);

			return mPpsByteBuffer;
		}

		return null;
	}

	/**
	 * Reset existing SPS and PPS param sets.
	 */
	synchronized void nullifyParams() {
		// After a reset, the next SPS and PPS are accepted and returned again.
		mPpsByteBuffer = null;
		mSpsByteBuffer = null;
	}
}
