/*
 * Receives, for each download, either the image bytes or the URL that failed.
 */
package game.client.core.image;

public interface ImageDownloaderListener{
	/** @param image the image as PNG bytes */
	void onImageDownloaded(String imageUrl,byte[] image);

	void onImageFailed(String imageUrl);
}
