/*
 * Runs AndroidImageDownloader against a local HTTP server and checks the downloads, the caching
 * and the failures, then checks BitmapLruCache's eviction on its own. Results arrive through this
 * listener as path plus size, or path plus failed, in got, while asked records every path the
 * server saw.
 */
package fi.n88.studio;

import static org.junit.Assert.*;

import android.graphics.*;

import com.sun.net.httpserver.HttpServer;

import game.client.core.image.ImageDownloaderListener;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTest implements ImageDownloaderListener{
	List<String> asked=new ArrayList<String>();
	List<String> got=new ArrayList<String>();

	@Override
	public void onImageDownloaded(String url,byte[] image){
		Bitmap bitmap=BitmapFactory.decodeByteArray(image,0,image.length);
		got.add(url.substring(url.lastIndexOf('/'))+" "+bitmap.getWidth()+"x"+bitmap.getHeight());
	}

	@Override
	public void onImageFailed(String url){
		got.add(url.substring(url.lastIndexOf('/'))+" failed");
	}

	void download(String... paths) throws Exception{
		HttpServer server=HttpServer.create(new InetSocketAddress("localhost",0),0);
		server.createContext("/",exchange->{
			String path=exchange.getRequestURI().getPath();
			asked.add(path);
			ByteArrayOutputStream body=new ByteArrayOutputStream();
			if(path.endsWith(".png")){
				// The width is the path's length, so /a.png gives 6x2 and /abc.png gives 8x2.
				Bitmap.createBitmap(path.length(),2,Bitmap.Config.ARGB_8888)
				        .compress(Bitmap.CompressFormat.PNG,100,body);
			}
			// Every body ends with this text; for a path that isn't a PNG it is the whole body,
			// which can't decode.
			body.write("no image".getBytes());
			// Paths under /missing answer 404.
			exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200,body.size());
			exchange.getResponseBody().write(body.toByteArray());
			exchange.close();
		});
		server.start();
		BitmapCache.getInstance().initCache();
		// As on a device, data that is no image decodes to nothing
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		for(String path:paths){
			// Each download waits for one more result before the next starts, so requests never
			// overlap and the cache sees them in order.
			int want=got.size()+1;
			new AndroidImageDownloader().downloadImage(
			        "http://localhost:"+server.getAddress().getPort()+path,this);
			BillingTest.await(()->got.size()>=want);
		}
		server.stop(0);
	}

	@Test
	public void downloadsEachImageOnceThenUsesTheCache() throws Exception{
		download("/a.png","/abc.png","/a.png");
		assertEquals("[/a.png 6x2, /abc.png 8x2, /a.png 6x2]",got.toString());
		// The second /a.png comes from the cache, so only two requests reach the server.
		assertEquals(2,asked.size());
	}

	@Test
	public void reportsMissingAndBrokenImages() throws Exception{
		download("/missing.png","/text");
		assertEquals("[/missing.png failed, /text failed]",got.toString());
	}

	@Test
	public void cacheDropsTheLeastRecentlyUsedBitmap(){
		// A limit of 100: a 100x100 ARGB_8888 bitmap is 40000 bytes, counted here as 39, so two
		// bitmaps give 78.
		BitmapLruCache cache=new BitmapLruCache(null,100);
		cache.put("a",Bitmap.createBitmap(100,100,Bitmap.Config.ARGB_8888));
		cache.put("b",Bitmap.createBitmap(100,100,Bitmap.Config.ARGB_8888));
		assertEquals(78,cache.size());
		cache.get("a");
		// A third bitmap would make 117, over the limit; reading a just before marks it recently
		// used, so b is dropped.
		cache.put("c",Bitmap.createBitmap(100,100,Bitmap.Config.ARGB_8888));
		assertNull(cache.get("b"));
		assertNotNull(cache.get("a"));
	}
}
