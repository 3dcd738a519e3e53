/*
 * Decodes standard Base64 text to bytes with Android's decoder; the billing key and the signatures
 * both go through it.
 */
package fi.n88.studio.billing;

import android.util.Base64;

public class Decoder{
	public static byte[] decode(String base64){
		return Base64.decode(base64,Base64.DEFAULT);
	}
}
