/*
 * Small HTTP helper for the Facebook code: it encodes a Bundle as a query string on the URL and
 * returns the response body as text.
 */
package fi.n88.studio.facebook.net;

import android.os.Bundle;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.net.*;

public class HttpUtil{
	/** Sends the params as a URL-encoded query; returns the body, an error status's too. */
	public static String request(String url,String method,Bundle params) throws IOException{
		StringBuilder query=new StringBuilder();
		// Each key and value is URL-encoded as UTF-8 and the pairs are joined with &: a=1 and b="x
		// y" give "a=1&b=x+y".
		for(String key:params.keySet()){
			query.append(query.length()==0 ? "" : "&").append(URLEncoder.encode(key,"UTF-8"))
			        .append('=').append(URLEncoder.encode(params.getString(key),"UTF-8"));
		}
		if(query.length()>0){
			// Appends with & if the URL already has a query, otherwise with ?.
			url+=(url.contains("?") ? "&" : "?")+query;
		}
		HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
		connection.setRequestMethod(method);
		// For status 400 and above the error stream is read, so callers get the error body as a
		// string instead of an exception.
		return StreamUtils.copyStreamToString(connection.getResponseCode()<400
		        ? connection.getInputStream() : connection.getErrorStream(),4096,"UTF-8");
	}
}
