// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.*;

public class JsonResult extends Result{
	private final JsonValue jsonValue;

	public JsonResult(String json){
		jsonValue=new JsonReader().parse(json);
	}

	public JsonValue getJsonValue(){
		return jsonValue;
	}
}
