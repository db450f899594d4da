/*
 * Abstract base activity for a game host. Each creation records itself in a shared static field.
 * Subclasses supply the preference file name, exit tip and other strings. getHallUniqueID stores a
 * launch timestamp once and reuses it, and pressing back asks for confirmation before finishing.
 */
package com.uc108.mobile.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class GameCenterActivity extends Activity {

	protected static GameCenterActivity s_Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate overwrites the shared field, so it holds the most recently created
		// activity.
		s_Instance = this;
	}

	public abstract String getSaveFileName();

	public abstract String getExitTip();

	public abstract String getSharedName();

	public abstract void notifyWhenSignup();

	/**
	 * This install's first launch time in milliseconds, kept in the shared preferences.
	 */
	public String getHallUniqueID(){
		SharedPreferences sp = getSharedPreferences(getSharedName(), MODE_PRIVATE);
		// The timestamp is written only when the key is absent, so every later call returns the
		// same stored value.
		if(!sp.contains("halluniqueid")){
			sp.edit().putLong("halluniqueid", System.currentTimeMillis()).commit();
		}
		return String.valueOf(sp.getLong("halluniqueid", 0));
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
			.setMessage(getExitTip())
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
