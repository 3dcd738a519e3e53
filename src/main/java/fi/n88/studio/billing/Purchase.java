/*
 * Purchase record built from the store's JSON and its signature. It keeps both strings as received
 * and extracts the product id and the purchase token.
 */
package fi.n88.studio.billing;

import org.json.*;

public class Purchase{
	final String originalJson;
	final String signature;
	final String sku;
	final String token;

	public Purchase(String originalJson,String signature) throws JSONException{
		this.originalJson=originalJson;
		this.signature=signature;
		// Throws JSONException if the text is not JSON or lacks either field.
		JSONObject o=new JSONObject(originalJson);
		sku=o.getString("productId");
		token=o.getString("purchaseToken");
	}

	public String getOriginalJson(){
		return originalJson;
	}

	public String getSignature(){
		return signature;
	}

	public String getSku(){
		return sku;
	}
}
