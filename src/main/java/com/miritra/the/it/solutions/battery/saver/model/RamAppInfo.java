/*
 * Holds one app's icon, name, memory-usage text and package name exactly as passed to the
 * constructor; there are no setters, and each getter returns its field.
 */
package com.miritra.the.it.solutions.battery.saver.model;

import android.graphics.drawable.Drawable;

public class RamAppInfo {

	Drawable appicon;
	String appname;
	String ramusage;
	String pkgname;

	public RamAppInfo(Drawable appicon, String appname, String ramusage, String pkgname) {
		this.appicon = appicon;
		this.appname = appname;
		this.ramusage = ramusage;
		this.pkgname = pkgname;
	}

	public Drawable getAppicon() {
		return appicon;
	}

	public String getAppname() {
		return appname;
	}

	public String getRamusage() {
		return ramusage;
	}

	public String getPkgname() {
		return pkgname;
	}
}
