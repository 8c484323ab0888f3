/*
 * Keeps the app's user session values and theme settings in a private SharedPreferences file,
 * through one shared instance. Each save method opens an editor, writes one key and commits. The
 * paired getter reads that same key with a fixed default: an empty string for text, false for
 * flags and 0 for shade integers. Colors, logo and background are kept as strings, while the four
 * shades are kept as ints. BaseAppActivity reads the logo and the primary dark shade back to style
 * its navigation drawer. The first call to getInstance fixes the context and the files for the
 * life of the process.
 */
package com.CalroNia.medical.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppManager {
	/**
	 * Name of the preference file behind every getter and setter in this class.
	 */
	private static final String PREF_TAG = "sfsettings";
	private static final String PREF_TAG_USER_NAME = "username";
	private static final String PREF_USER_CODE = "user_code";
	private static final String PREF_IS_REGISTERED = "reg_user";
	private static final String PREF_IS_SET_THEME = "is_set_theme";
	private static final String PREF_PROFILE_COMPLETED = "profile";
	private static final String PREF_USER_ID = "user_id";
	private static final String PREF_APP_KEY = "app_key";
	private static final String PREF_PUSHMSG = "push_message";
	private static final String PREF_GROUP_ID = "group_id";
	private static final String PREF_MOBILE_NUMBER = "mobile_no";
	private static final String PREF_LOGO ="logo";
	private static final String PREF_BACKGROUND ="background";

	private static final String PREF_COLOR_PRIMARY_DARK ="color_primary_dark";
	private static final String PREF_COLOR_PRIMARY ="color_primary";
	/**
	 * The plain accent key "color_accent", written by
	 * saveColorAccentColor and read by getAccentColor.
	 */
	private static final String PREF_COLOR_ACCENT ="color_accent";

	/**
	 * Shade keys hold ints written with putInt, unlike the color keys above, which hold strings.
	 */
	private static final String PREF_COLOR_PRIMARY_DARK_SHADE ="color_primary_dark_shade";
	private static final String PREF_COLOR_PRIMARY_LIGHT_SHADE ="color_primary_light_shade";
	private static final String PREF_COLOR_ACCENT_LIGHT_SHADE ="color_accent_light_shade";
	private static final String PREF_COLOR_ACCENT_DARK_SHADE ="color_accent_dark_shade";


	private static final String PREF_Name = "sfsound";
	private static final String PREF_FROM ="from";
	/**
	 * The previous-activity value is stored under the key "new", not under a name that matches the
	 * constant.
	 */
	private static final String PREF_PREV_ACTIVITY = "new";
	private SharedPreferences sfSharedPreference;
	private SharedPreferences mSharedPreference;
	private Context mContext;
	private static AppManager mAppManager;

	/**
	 * With a null context nothing is opened and both preference fields stay null, so any later
	 * save or get on this instance would throw NullPointerException.
	 */
	private AppManager(Context context) {
		if (context != null) {
			mContext = context;
			mSharedPreference = mContext.getSharedPreferences(PREF_TAG,
					Context.MODE_PRIVATE);
			sfSharedPreference = mContext.getSharedPreferences(PREF_Name,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Synchronized so that two threads racing on the first call still build only one instance.
	 * Once it is built, the argument is ignored, so the first caller must pass a non-null context.
	 */
	public static synchronized AppManager getInstance(Context context) {
		if (mAppManager == null) {
			mAppManager = new AppManager(context);
		}
		return mAppManager;
	}

	/**
	 * Refusing to clone keeps getInstance as the only way to obtain an AppManager.
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public void savepreactivity(String preActivity) {
		// Every save follows this shape: edit, put one key, then commit, which writes the change
		// to storage before returning, so the value is persisted by the time the method ends.
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_PREV_ACTIVITY, preActivity);
		editor.commit();
	}

	public String getpreactivity() 
	{
		return mSharedPreference.getString(PREF_PREV_ACTIVITY, "");
	}

	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException before
	 * anything is written.
	 */
	public void saveIsRegisteredUser(Boolean isRegistered) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putBoolean(PREF_IS_REGISTERED, isRegistered);
		editor.commit();
	}

	public boolean getIsRegisteredUser() 
	{
		return mSharedPreference.getBoolean(PREF_IS_REGISTERED, false);
	}

	public void saveAppKey(String appKey) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_APP_KEY, appKey);
		editor.commit();
	}

	public String getAppKey() 
	{
		return mSharedPreference.getString(PREF_APP_KEY, "");
	}

	public void saveUserId(String userId) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_USER_ID, userId);
		editor.commit();
	}

	public String getUserId() 
	{
		return mSharedPreference.getString(PREF_USER_ID, "");
	}

	public void saveUserCode(String userCode) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_USER_CODE, userCode);
		editor.commit();
	}

	public String getUserCode() 
	{
		return mSharedPreference.getString(PREF_USER_CODE, "");
	}


	/**
	 * Only one origin flag is kept; each save replaces the last one.
	 */
	public void saveFrom(String flag)
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_FROM, flag);
		editor.commit();
	}

	public String getFrom() 
	{
		return mSharedPreference.getString(PREF_FROM, "");
	}


	/**
	 * Only the latest push message is stored; a new one overwrites the previous one.
	 */
	public void savePushMessage(String pushMessage) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_PUSHMSG, pushMessage);
		editor.commit();
	}

	public String getPushMessage() 
	{
		return mSharedPreference.getString(PREF_PUSHMSG, "");
	}

	/**
	 * Completion is kept as a free-form string, not a boolean, so callers must agree on its
	 * values; an unset key reads back as an empty string.
	 */
	public void saveProfileComplete(String profileComplete) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_PROFILE_COMPLETED, profileComplete);
		editor.commit();
	}

	public String getIsProfileComplete() 
	{
		return mSharedPreference.getString(PREF_PROFILE_COMPLETED, "");
	}

	public void saveMobileNumber(String mobileNumber) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_MOBILE_NUMBER, mobileNumber);
		editor.commit();
	}

	public String getMobileNumber()
	{
		return mSharedPreference.getString(PREF_MOBILE_NUMBER, "");
	}

	public void saveGroupId(String groupId) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_GROUP_ID, groupId);
		editor.commit();
	}

	public String getGroupId()
	{
		return mSharedPreference.getString(PREF_GROUP_ID, "");
	}

	/**
	 * Color strings are stored as given, with no parsing or format check.
	 */
	public void saveColorPrimary(String colorprimary) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_COLOR_PRIMARY, colorprimary);
		editor.commit();
	}

	public String getColorPrimary() 
	{
		return mSharedPreference.getString(PREF_COLOR_PRIMARY, "");
	}

	public void saveColorPrimaryDark(String colorprimarydark) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_COLOR_PRIMARY_DARK, colorprimarydark);
		editor.commit();
	}

	public String getColorPrimaryDark() 
	{
		return mSharedPreference.getString(PREF_COLOR_PRIMARY_DARK, "");
	}

	public void saveColorAccentColor(String accentColor) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_COLOR_ACCENT, accentColor);
		editor.commit();
	}

	public String getAccentColor()
	{
		return mSharedPreference.getString(PREF_COLOR_ACCENT, "");
	}

	public void saveLogo(String Logo) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_LOGO, Logo);
		editor.commit();
	}

	public String getLogo()
	{
		return mSharedPreference.getString(PREF_LOGO, "");
	}

	public void saveBackground(String background) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_BACKGROUND, background);
		editor.commit();
	}

	public String getBackground()
	{
		return mSharedPreference.getString(PREF_BACKGROUND, "");
	}

	/**
	 * Same null rule as saveIsRegisteredUser: a null Boolean fails on unboxing.
	 */
	public void saveIsSetTheme(Boolean isSetTheme) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putBoolean(PREF_IS_SET_THEME, isSetTheme);
		editor.commit();
	}

	/**
	 * Boxes the stored flag; the result is never null because getBoolean falls back to false.
	 */
	public Boolean getIsSetTheme()
	{
		return mSharedPreference.getBoolean(PREF_IS_SET_THEME,false);
	}


	/**
	 * A shade that was never saved reads back as 0, which, used as a color int, is fully
	 * transparent.
	 */
	public void savePrimaryDarkShade(int shade) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putInt(PREF_COLOR_PRIMARY_DARK_SHADE, shade);
		editor.commit();
	}

	public int getPrimaryDarkShade()
	{
		return mSharedPreference.getInt(PREF_COLOR_PRIMARY_DARK_SHADE, 0);
	}

	public void savePrimaryLightShade(int shade) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putInt(PREF_COLOR_PRIMARY_LIGHT_SHADE, shade);
		editor.commit();
	}

	public int getPrimaryLightShade()
	{
		return mSharedPreference.getInt(PREF_COLOR_PRIMARY_LIGHT_SHADE, 0);
	}

	public void saveAccentLightShade(int shade) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putInt(PREF_COLOR_ACCENT_LIGHT_SHADE, shade);
		editor.commit();
	}

	public int getAccentLightShade()
	{
		return mSharedPreference.getInt(PREF_COLOR_ACCENT_LIGHT_SHADE, 0);
	}

	public void saveAccentDarkShade(int shade) 
	{
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putInt(PREF_COLOR_ACCENT_DARK_SHADE, shade);
		editor.commit();
	}

	/**
	 * Reads the accent dark shade key written by saveAccentDarkShade.
	 */
	public int getAccentdarkShade()
	{
		return mSharedPreference.getInt(PREF_COLOR_ACCENT_DARK_SHADE, 0);
	}

}
