/*
 * Fetches an image off the UI thread, serving it from the shared bitmap cache when it is there. It
 * then delivers the image to the listener on the UI thread as PNG bytes, or reports failure with
 * the URL.
 */
package fi.n88.studio;

import android.graphics.*;
import android.os.AsyncTask;

import game.client.core.image.ImageDownloaderListener;

import java.io.*;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<String,Void,Bitmap>{

	final ImageDownloaderListener callback;

	String imageUrl;

	ImageDownloadTask(ImageDownloaderListener callback){
		this.callback=callback;
	}

	@Override
	protected Bitmap doInBackground(String... urls){
		// Only the first URL is used, and it is kept in a field so onPostExecute can name it.
		imageUrl=urls[0];
		Bitmap bitmap=BitmapCache.getInstance().getBitmap(imageUrl);
		if(bitmap!=null){
			return bitmap;
		}
		try{
			InputStream in=new URL(imageUrl).openStream();
			bitmap=BitmapFactory.decodeStream(in);
			in.close();
		}
		catch(Exception e){
			// Any network or decode error becomes null, which onPostExecute reports as a failure.
			return null;
		}
		// decodeStream gives null for data it cannot decode, so only real bitmaps are cached.
		if(bitmap!=null){
			BitmapCache.getInstance().putBitmap(imageUrl,bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap){
		if(bitmap==null){
			callback.onImageFailed(imageUrl);
			return;
		}
		ByteArrayOutputStream png=new ByteArrayOutputStream();
		// Re-encodes the image as PNG whatever its source format; PNG is lossless, so the quality
		// argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG,100,png);
		callback.onImageDownloaded(imageUrl,png.toByteArray());
	}
}
