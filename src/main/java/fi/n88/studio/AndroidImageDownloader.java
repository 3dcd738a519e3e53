/*
 * Adapts the game's image download interface to Android by starting a new ImageDownloadTask for
 * each request, which reports to the given callback.
 */
package fi.n88.studio;

import game.client.core.image.ImageDownloader;
import game.client.core.image.ImageDownloaderListener;

public class AndroidImageDownloader implements ImageDownloader{
	public AndroidImageDownloader(){
	}

	@Override
	public void downloadImage(String imageUrl,ImageDownloaderListener callback){
		new ImageDownloadTask(callback).execute(imageUrl);
	}
}
