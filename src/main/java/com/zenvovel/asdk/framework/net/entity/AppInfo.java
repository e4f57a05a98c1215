/*
 * Holds app-level settings: a debug flag, a channel number, a sub-app id and analyticChannel, each
 * with a plain getter and setter.
 */
package com.zenvovel.asdk.framework.net.entity;

public class AppInfo {

	// 是否调试模式
	private boolean debug;

	// 渠道编号
	private int channel;

	// 子游戏编号
	private int subAppId;

	/**
	 * Starts at -1, unlike the other ints, which default to 0; getAnalyticChannel returns -1 until
	 * setAnalyticChannel is called.
	 */
	private int analyticChannel = -1;

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getSubAppId() {
		return subAppId;
	}

	public void setSubAppId(int subAppId) {
		this.subAppId = subAppId;
	}

	public int getAnalyticChannel() {
		return analyticChannel;
	}

	public void setAnalyticChannel(int analyticChannel) {
		this.analyticChannel = analyticChannel;
	}

	@Override
	public String toString() {
		return "AppInfo{" +
				"debug=" + debug +
				", channel=" + channel +
				", subAppId=" + subAppId +
				", analyticChannel=" + analyticChannel +
				'}';
	}
}
