// Stand-in for the cocos2d-x pay plugin's IAPUppay, which hands the UnionPay result on to the game:
// it only logs what the game would receive.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPUppay {
	public static void payResult(int ret, String msg) {
		Log.i("IAPUppay", ret + " " + msg);
	}
}
