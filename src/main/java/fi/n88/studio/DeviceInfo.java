/*
 * Plain holder of the device model, the OS release and the app version, printed as one line for
 * logging.
 */
package fi.n88.studio;

import game.client.api.ClientInfo;

class DeviceInfo implements ClientInfo{

	String model;

	String androidVersion;

	String appVersion;

	@Override
	public String toString(){
		return "model="+model+", android="+androidVersion+", app="+appVersion;
	}
}
