/*
 * Holds an app's configuration as one AppInfo plus raw org.json values: a JSONObject of channel
 * parameters and three JSONArrays for tracker, ad and function parameters. The JSON parts stay
 * unparsed, so callers read their keys and entries themselves.
 */
package com.zenvovel.asdk.framework.net.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigInfo {

	// 应用信息
	private AppInfo appInfo;

	// 渠道参数
	private JSONObject channelParams;

	// 数据追踪参数
	private JSONArray trackerParams;

	// 广告平台参数
	private JSONArray adParams;

	// 其它功能参数
	private JSONArray functionParams;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public JSONObject getChannelParams() {
		return channelParams;
	}

	public void setChannelParams(JSONObject channelParams) {
		this.channelParams = channelParams;
	}

	public JSONArray getTrackerParams() {
		return trackerParams;
	}

	public void setTrackerParams(JSONArray trackerParams) {
		this.trackerParams = trackerParams;
	}

	public JSONArray getAdParams() {
		return adParams;
	}

	public void setAdParams(JSONArray adParams) {
		this.adParams = adParams;
	}

	public JSONArray getFunctionParams() {
		return functionParams;
	}

	public void setFunctionParams(JSONArray functionParams) {
		this.functionParams = functionParams;
	}

	/**
	 * Relies on each field's own toString: a null field prints as null, and the JSONObject and
	 * JSONArray fields print as their JSON text.
	 */
	@Override
	public String toString() {
		return "AppConfigInfo{" +
				"appInfo=" + appInfo +
				", channelParams=" + channelParams +
				", trackerParams=" + trackerParams +
				", adParams=" + adParams +
				", functionParams=" + functionParams +
				'}';
	}
}
