/*
 * Wraps the system TelephonyManager, which is looked up once in the constructor. getSubscriberId
 * returns null if that lookup returned null, and otherwise returns the manager's subscriber ID.
 */
package com.sl.cbclient.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyHelper {

    private Context context;
    private TelephonyManager telephonyManager;

    public TelephonyHelper(Context context){
        this.context = context;
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getSubscriberId(){
        if(telephonyManager!=null){
            return telephonyManager.getSubscriberId();
        }else{
            return null;
        }

    }
}
