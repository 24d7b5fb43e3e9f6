/*
 * Keeps the app's settings as key–value pairs in one private SharedPreferences file. The
 * constructor stores a Context in a static field, and every getter and setter reopens the file
 * through that Context, so an instance must be built before any accessor is called. Because the
 * Context and the pref handle are static, the most recent construction is the one all instances
 * use. Each setter writes one key through its own editor and commits synchronously. Each getter
 * returns the stored value or a fixed default: 1 for ints, null for strings and true for booleans.
 */
package com.miritra.the.it.solutions.battery.saver.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	/**
	 * Name of the preferences file. Changing it points every accessor at a new, empty file, so all
	 * getters fall back to their defaults until values are written again.
	 */
	public static final String PREFER_NAME = "TodoPrefrences";

	/**
	 * Context.MODE_PRIVATE, so the file is readable only by this app.
	 */
	public static int PRIVATE_MODE = Context.MODE_PRIVATE;

	/**
	 * Shared by all instances and replaced by each constructor call. Every accessor depends on it
	 * being set, so calling an accessor before any construction fails.
	 */
	private static Context _context;

	/**
	 * Public and static, and reassigned by every accessor call. Code outside this class that reads
	 * it sees whichever handle was opened last.
	 */
	public static SharedPreferences pref;

	private static SharedPreferences.Editor editor;

	/**
	 * The strings in these fields are the keys actually stored in the file. For many of them the
	 * key text differs from the field name; for example, mode_timeout stores under "task_id".
	 * Changing a string here leaves values saved under the old key unreachable.
	 */
	public static String mode_id = "cat_id";

	public static String mode_bright = "cat_position";

	public static String mode_name = "cat_name";

	public static String mode_selected = "select";

	public static String mode_timeout = "task_id";

	public static String mode_vibrate = "task_data";

	public static String mode_wifi = "task_time";

	public static String mode_bluetooth = "task_date";

	public static String mode_sync = "uri";

	public static String mode_feedback = "tuneuri";

	public static String mode_add_edit = "alarmopt";

	/**
	 * These six keys hold text values. DetailsFragment reads five of them back and displays them
	 * as they are stored.
	 */
	public static String battery_hour = "batteryhour";

	public static String battery_standby = "batterystandby";

	public static String battery_sms = "batterysms";
	public static String battery_network = "batterynetwork";
	public static String battery_music = "batterymusic";
	public static String battery_video = "batteryvideo";

	/**
	 * This key is written and read with putInt and getInt. Reading it through a String getter
	 * would throw, because the stored type must match the accessor.
	 */
	public static String app_package = "apppkg";

	public static String app_noti_name = "appnotiname";

	public static String app_noti_in = "notiin";

	public static String app_noti_status = "notistatus";

	/**
	 * The constructor calls edit() without committing the editor. This annotation silences the
	 * lint warning that call would raise.
	 */
	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context mContext) {
		_context = mContext;
		// Opens the file once so that pref and editor are ready as soon as the object exists.
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Uses a local editor rather than the static one, so each write starts from a fresh editor.
	 * commit() blocks until the value is written and returns a success flag, which is ignored
	 * here.
	 */
	public void setMode_id(int shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(mode_id, shared);
		editor.commit();
	}

	public int getMode_id() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		// Returns 1 when the key has never been written, so a stored 1 and a missing value cannot
		// be told apart.
		return pref.getInt(mode_id, 1);
	}

	public void setMode_name(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_name, shared);
		editor.commit();
	}

	public String getMode_name() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		// Returns null when nothing has been saved, so callers must handle null.
		return pref.getString(mode_name, null);
	}

	public void setMode_bright(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_bright, shared);
		editor.commit();
	}

	public String getMode_bright() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_bright, null);
	}

	public void setMode_timeout(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_timeout, shared);
		editor.commit();
	}

	public String getMode_timeout() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_timeout, null);
	}

	public void setMode_vibrate(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_vibrate, shared);
		editor.commit();
	}

	public String getMode_vibrate() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_vibrate, null);
	}

	public void setMode_wifi(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_wifi, shared);
		editor.commit();
	}

	public String getMode_wifi() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_wifi, null);
	}

	public void setMode_bluetooth(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_bluetooth, shared);
		editor.commit();
	}

	public String getMode_bluetooth() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_bluetooth, null);
	}

	public void setMode_sync(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_sync, shared);
		editor.commit();
	}

	public String getMode_sync() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_sync, null);
	}

	public void setMode_feedback(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_feedback, shared);
		editor.commit();
	}

	public String getMode_feedback() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_feedback, null);
	}

	public void setMode_add_edit(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(mode_add_edit, shared);
		editor.commit();
	}

	public String getMode_add_edit() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(mode_add_edit, null);
	}

	public void setBattery_hour(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_hour, shared);
		editor.commit();
	}

	public String getBattery_hour() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_hour, null);
	}

	public void setBattery_standby(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_standby, shared);
		editor.commit();
	}

	public String getBattery_standby() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_standby, null);
	}

	public void setBattery_sms(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_sms, shared);
		editor.commit();
	}

	public String getBattery_sms() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_sms, null);
	}

	public void setBattery_network(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_network, shared);
		editor.commit();
	}

	public String getBattery_network() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_network, null);
	}

	public void setBattery_music(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_music, shared);
		editor.commit();
	}

	public String getBattery_music() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_music, null);
	}

	public void setBattery_video(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(battery_video, shared);
		editor.commit();
	}

	public String getBattery_video() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(battery_video, null);
	}

	/**
	 * Stored as an int. Like mode_id, it reads back as 1 until it is first set.
	 */
	public void setMode_selected(int shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(mode_selected, shared);
		editor.commit();
	}

	public int getMode_selected() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getInt(mode_selected, 1);
	}

	public void setApp_package(int shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(app_package, shared);
		editor.commit();
	}

	public int getApp_package() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		// Defaults to 1 when unset, the same as the other int keys.
		return pref.getInt(app_package, 1);
	}

	public void setApp_noti_name(String shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(app_noti_name, shared);
		editor.commit();
	}

	public String getApp_noti_name() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getString(app_noti_name, null);
	}

	/**
	 * Boolean keys use putBoolean, so they must be read with getBoolean.
	 */
	public void setApp_noti_in(boolean shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(app_noti_in, shared);
		editor.commit();
	}

	/**
	 * The primitive result is boxed to Boolean here, so this method never returns null. Before the
	 * first write it returns true.
	 */
	public Boolean getApp_noti_in() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getBoolean(app_noti_in, true);
	}

	public void setApp_noti_status(boolean shared) {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(app_noti_status, shared);
		editor.commit();
	}

	/**
	 * Also defaults to true, so a status that was never saved reads as enabled.
	 */
	public Boolean getApp_noti_status() {
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		return pref.getBoolean(app_noti_status, true);
	}
}
