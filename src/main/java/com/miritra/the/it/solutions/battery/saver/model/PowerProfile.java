/*
 * Mutable record of one named power mode: an integer mode_id plus string values for timeout,
 * brightness, wifi, bluetooth, sync, vibrate and feedback, each with a matching getter and setter.
 */
package com.miritra.the.it.solutions.battery.saver.model;

public class PowerProfile {

	/**
	 * Fields are public and no constructor sets them, so a new object has mode_id 0 and null
	 * strings until they are assigned directly or through setters.
	 */
	public int mode_id;
	public String name;
	/**
	 * Settings are kept as plain strings with no parsing or range check here, so their format is
	 * up to callers.
	 */
	public String timeout;
	public String brightness;
	public String wifi;
	public String bluetooth;
	public String sync;
	public String vibrate;
	public String feedback;
	
	public String getBrightness() {
		return brightness;
	}
	public String getFeedback() {
		return feedback;
	}
	public int getMode_id() {
		return mode_id;
	}
	public String getName() {
		return name;
	}
	public String getSync() {
		return sync;
	}
	public String getTimeout() {
		return timeout;
	}
	public String getVibrate() {
		return vibrate;
	}
	public String getBluetooth() {
		return bluetooth;
	}
	public String getWifi() {
		return wifi;
	}
	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}
	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public void setMode_id(int mode_id) {
		this.mode_id = mode_id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSync(String sync) {
		this.sync = sync;
	}
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	public void setVibrate(String vibrate) {
		this.vibrate = vibrate;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	
}
