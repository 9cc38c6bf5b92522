/*
 * Tells whether the device reports a phone radio, going by the phone type from the context's
 * TelephonyManager.
 */
package com.lorritix.piano.transfer;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyHelper {

	private Context context;
	
	public TelephonyHelper(Context context){
		this.context = context;
	}
	
	public boolean hasTelephony(){
		TelephonyManager telMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only PHONE_TYPE_NONE yields false.
		return (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)? false : true;
	}	
}
