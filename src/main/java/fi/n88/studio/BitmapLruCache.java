package fi.n88.studio;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String,Bitmap>{

	final BitmapCache outer;

	BitmapLruCache(BitmapCache outer,int maxSize){
		super(maxSize);
		this.outer=outer;
	}

	@Override
	protected int sizeOf(String key,Bitmap value){
		// The cache size will be measured in kilobytes rather than
		// number of items.
		return sizeOfBitmap(key,value);

	}

	protected int sizeOfBitmap(String url,Bitmap btm){
		// Bytes per row times rows gives bytes, and integer division turns that into KB. For
		// example, a 100×100 ARGB_8888 bitmap is 400×100 = 40000 bytes, counted as 39. Bitmaps
		// under 1 KB count as 0.
		return btm.getRowBytes()*btm.getHeight()/1024;
	}
}
