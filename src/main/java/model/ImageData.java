/*
 * The URL of a message image; the display rejects a URL made only of spaces.
 */
package model;

public final class ImageData {
    public final String imageUrl;

    public ImageData(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
