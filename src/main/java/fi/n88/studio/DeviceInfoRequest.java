package fi.n88.studio;

import game.client.api.ClientInfo;

class DeviceInfoRequest implements ClientInfo{

	final String model;

	final String androidVersion;

	final String appVersion;

	DeviceInfoRequest(String model,String androidVersion,String appVersion){
		this.model=model;
		this.androidVersion=androidVersion;
		this.appVersion=appVersion;
	}

	@Override
	public String toString(){
		return "model="+model+", android="+androidVersion+", app="+appVersion;
	}
}
