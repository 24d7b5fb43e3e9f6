/*
 * Holds a name, an icon and an optional package string for one app, read back through getters that
 * never change them.
 */
package com.miritra.the.it.solutions.battery.saver.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private String name;
	Drawable icon;
	String app_pkg;
	
	/**
	 * Leaves app_pkg null, so getApp_pkg returns null for objects built here.
	 */
	public AppInfo(String name, Drawable icon) {
		this.name = name;
		this.icon = icon;
	}
	
	public AppInfo(String name, Drawable icon, String app_pkg) {
		this.name = name;
		this.icon = icon;
		this.app_pkg = app_pkg;
	}
	
	public String getName() {
		return name;
	}
	public Drawable getIcon() {
		return icon;
	}

	public String getApp_pkg() {
		return app_pkg;
	}
}
