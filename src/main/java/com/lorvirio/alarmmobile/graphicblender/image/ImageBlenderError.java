package com.lorvirio.alarmmobile.graphicblender.image;

/**
 * A failure of the image blender: an image that could not be read, or a result that could not be
 * written.
 */
public class ImageBlenderError extends Exception {

    public ImageBlenderError(String message) {
        super(message);
    }

    public ImageBlenderError(String message, Throwable cause) {
        super(message, cause);
    }
}
