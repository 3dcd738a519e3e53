/*
 * Fetches an image by URL and reports the outcome through the listener.
 */
package game.client.core.image;

public interface ImageDownloader{
	void downloadImage(String imageUrl,ImageDownloaderListener callback);
}
