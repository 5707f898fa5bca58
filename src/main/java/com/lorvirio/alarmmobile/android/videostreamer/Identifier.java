package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Identifier for stream objects that should be uniquely identifying.
 *
 */
public class Identifier<T> {

	/**
	 * The public accessor for the string identifying the Stream.
	 */
	public final String id;
	/**
	 * The debug tag for the object itself.
	 */
	public final String debugTag;
	/**
	 * The type of the object acting as the identifier.
	 */
	public final T type;

	/**
	 * A means of identifying unique streams, should get event data, ids, etc. when applicable.
	 *
	 * @param id               A string identifying the stream.
	 * @param debugTag         A string identifying the Stream object.
	 */
	public Identifier(String id, String debugTag) {
		this(id, debugTag, null);
	}

	/**
	 * A means of identifying unique streams, should get event data, ids, etc. when applicable.
	 *
	 * @param id   A string identifying the stream.
	 * @param debugTag A string identifying the Stream object.
	 * @param type     The type of the object being used for the identifying the stream. Can be null.
	 */
	public Identifier(String id, String debugTag, T type) {
		this.id = id;
		this.debugTag = debugTag;
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Identifier<?> that = (Identifier<?>) o;

		// Equality uses only id. Two identifiers with the same id but a different debugTag or type
		// are equal. Two with null ids are equal to each other. The getClass check keeps a
		// subclass from equalling a base instance.
		return id != null ? id.equals(that.id) : that.id == null;
	}

	@Override
	public int hashCode() {
		// Hashes id alone, which matches equals.
		return id != null ? id.hashCode() : 0;
	}

    @Override
    public String toString() {
        // A null type prints as "null", for example "tag:42:null".
        return debugTag + ":" + id + ":" +type;
    }
}
