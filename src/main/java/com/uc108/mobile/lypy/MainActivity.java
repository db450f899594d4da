/*
 * Extends a game-center activity with a landscape, always-on screen and a bonus flag kept in
 * private shared preferences. On create it reads a build number from the package version name and
 * compares it with the number stored at the previous launch. It sets "bonus" to 1 when the build
 * grew and the hall unique id is below the launch time, then stores the new build number. Static
 * helpers read or clear that flag through the inherited s_Instance. Payment results from the
 * activity-result callback are mapped to codes 0, 1 or 2 and passed to IAPUppay.payResult.
 */
package com.uc108.mobile.lypy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.uc108.mobile.gamecenter.GameCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.plugin.IAPUppay;

public class MainActivity extends GameCenterActivity {

    private final static String s_saveFile = "lypy_an.apk";
    private static final String s_SharedString = "lypy_an";
    
    private static  String APP_ID= "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate and used as the launch time in milliseconds for the hall-id
		// comparison below.
		long dt = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// Kept when the version name can't be read, since any exception leaves versionName empty.
		int buildNo = 20130415;
		String versionName = "";
		try{
    		PackageManager pm = s_Instance.getPackageManager(); 
        	PackageInfo pi = pm.getPackageInfo(s_Instance.getPackageName(), 0);
        	versionName = pi.versionName;        	
    	}catch(Exception e){
    		
    	}
		if(versionName.length()>0)
		{
			// Uses the third dot-separated field, so "2.1.37" gives 37.
			buildNo = Integer.valueOf(versionName.split("\\.")[2]);
		}
		
		String halluniqueid = getHallUniqueID();
		long uniqueId  = Long.parseLong(halluniqueid);
		// The bonus is only considered when the hall id, parsed as a number, is below the launch
		// time in milliseconds.
		if(uniqueId < dt)
		{
			int cacheNo = getSharedPreferences(getSharedName(), MODE_PRIVATE).getInt("buildno", 0);
			
			// The cache is 0 on first run, so any positive build number then sets the flag; an
			// equal or lower build leaves it unchanged.
			if(buildNo > cacheNo)
			{
				getSharedPreferences(getSharedName(), MODE_PRIVATE).edit().putInt("bonus", 1).commit();
			}
		}
		// Written on every launch whatever the branch, so the next launch compares against this
		// build.
		getSharedPreferences(getSharedName(), MODE_PRIVATE).edit().putInt("buildno", buildNo).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on each resume, matching the setting made in onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	public String getWeiXinAPPId()
	{
		return APP_ID;
	}

	@Override
	public String getSaveFileName()
	{
		return s_saveFile;
	}
	
    @Override
	 public String getExitTip(){
		return getString(R.string.exit_tip); 
	}
    
    @Override
   	public String getSharedName(){
   		return s_SharedString;
   	}
    
    @Override
    public void notifyWhenSignup(){
    	
    }
    /**
     * Clears the flag that onCreate sets, so isEnableBonus returns false until a later launch sets
     * it again.
     */
    public static void setBonusOK(){
		s_Instance.getSharedPreferences(s_Instance.getSharedName(), MODE_PRIVATE).edit().putInt("bonus", 0).commit();
	}
	static boolean isEnableBonus(){
		int bonus = s_Instance.getSharedPreferences(s_Instance.getSharedName(), MODE_PRIVATE).getInt("bonus", 0);
		return bonus==1;
	}
	
	/**
	 * 返回本机当前时间（秒）
	 * @return
	 */
	static long getNetTime(){
		// Divides the local clock by 1000 to give seconds.
		return System.currentTimeMillis()/1000;
	}
	
	static boolean isAppInstalled(String packageName)
	{
		// Collects every installed package name, then checks membership; a null list gives false.
		List<PackageInfo> pinfo = s_Instance.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if ( pinfo != null ) 
		{ 
			for ( int i = 0; i < pinfo.size(); i++ )
			{ 
				pName.add(pinfo.get(i).packageName); 
			} 
		}
		return pName.contains(packageName);
	}
	
	/**
	 * Uppay回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing is reported to IAPUppay.
		if( null == data){
			return;
		}
	    int ret = 0;
	    String errorMsg = "";
		Bundle bundle=data.getExtras();
		String pay_result = bundle.getString("pay_result");
		// Any other pay_result keeps code 0 and an empty message.
		if(pay_result.equalsIgnoreCase("success")){
			errorMsg = "\u05a7\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\ufffd";
			ret = 0;
		} else if(pay_result.equalsIgnoreCase("fail")){
			errorMsg = "\u05a7\ufffd\ufffd\u02a7\ufffd\u0723\ufffd";
			ret = 1;
		} else if(pay_result.equalsIgnoreCase("cancel")){
			errorMsg = "\ufffd\u00fb\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\u05a7\ufffd\ufffd";
			ret = 2;
		}
		
		// Codes are 0 for success, 1 for fail and 2 for cancel.
		IAPUppay.payResult(ret, errorMsg);
	}
}
