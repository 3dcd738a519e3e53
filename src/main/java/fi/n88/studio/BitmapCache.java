/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by URL, sized in kilobytes through
 * BitmapLruCache. initCache must run before getBitmap is called with a non-null URL.
 */
package fi.n88.studio;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache{
	private LruCache<String,Bitmap> cache;

	private static BitmapCache instance;

	public static BitmapCache getInstance(){
		if(instance==null){
			instance=new BitmapCache();
		}
		return instance;
	}

	/**
	 * Creates cache of 1/8 of the total available memory
	 */
	public void initCache(){
		// Sizes are in kilobytes: with a 64 MB heap limit this is 65536, giving an 8192 KB cache.
		final int memClass=(int)(Runtime.getRuntime().maxMemory()/1024);
		final int cacheSize=memClass/8;
		cache=new BitmapLruCache(this,cacheSize);

	}

	public void putBitmap(String url,Bitmap img){
		// Ignored before initCache, and the first bitmap stored for a URL is kept rather than
		// replaced.
		if(cache!=null&&cache.get(url)==null){
			cache.put(url,img);
		}
	}

	public Bitmap getBitmap(String url){
		return url!=null ? cache.get(url) : null;

	}

}
