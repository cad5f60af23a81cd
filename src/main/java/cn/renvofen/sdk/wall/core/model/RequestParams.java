/*
 * Holds the common request fields: protocol version, app id, package name, device id and SDK
 * version. Only protocolVersion has a getter here. It starts at 1, while the other fields start as
 * null until a setter runs.
 */
package cn.renvofen.sdk.wall.core.model;

public class RequestParams {
	private int protocolVersion = 1; // 消息协议版本号，目前为1
	private String appId;
	private String packageName;
	private String deviceId;
	private String sdkVersion;

	public int getProtocolVersion() {
		return protocolVersion;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
}
