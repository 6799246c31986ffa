/*
 * Wraps reads and writes to a private SharedPreferences file named share_data. Every method opens
 * it by that name, so all keys share one namespace. Writes go through EditorCompat.apply, so they
 * use apply() where available and commit() otherwise. put and get pick the typed accessor from the
 * runtime class of the value or default, so a key should be read with a default of the type it was
 * stored as.
 */
package com.sl.cbclient.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc SharedPreference共享文件的操作封装工具类
 */
public class PreferenceUtil {

    /**
     * 删除所有数据
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.clear();
        EditorCompat.apply(ed);
    }

    /**
     * 删除
     * @param key
     * @param context
     */
    public static void remove(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(key);
        EditorCompat.apply(ed);
    }

    /**
     * 添加数据
     * @param key
     * @param obj: 值,此处value会根据不同类型做不同分支处理，进行不同形式的存储
     * @param context
     */
    public static void put(String key,Object obj,Context context) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // A null value returns before anything is written, leaving any existing entry under the
        // key unchanged rather than removing it.
        if(obj==null)
            return;
        if(obj instanceof String){
        	ed.putString(key, (String) obj);
        }else if(obj instanceof Integer){
        	ed.putInt(key, (Integer) obj);
        }else if(obj instanceof Boolean){
        	ed.putBoolean(key, (Boolean) obj);
        }else if(obj instanceof Float){
        	ed.putFloat(key, (Float)obj);
        }else if(obj instanceof Long){
        	ed.putLong(key, (Long)obj);
        }else{
        	// Other types are stored as their toString text; for example, a Double 2.5 becomes the
        	// String "2.5" and must be read back with a String default.
        	ed.putString(key, obj.toString());
        }
        EditorCompat.apply(ed);
    }

    /**
     * 查询数据
     * @param key:键
     * @param defaultValue:没有查到时候的默认值，此参数决定了后面获取的数据类型
     * @param context:上下文对象
     */
    public static Object get(String key, Object defaultValue, Context context) {
    	SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    	// For example, get("k", 0, ctx) uses getInt; if "k" was stored as a String,
    	// SharedPreferences throws ClassCastException.
    	if(defaultValue instanceof String){
    		return prefs.getString(key,(String) defaultValue);
    	}else if(defaultValue instanceof Integer){
    		return prefs.getInt(key,(Integer) defaultValue);
    	}else if(defaultValue instanceof Boolean){
    		return prefs.getBoolean(key,(Boolean) defaultValue);
    	}else if(defaultValue instanceof Float){
    		return prefs.getFloat(key, (Float)defaultValue);
    	}else if(defaultValue instanceof Long){
    		return prefs.getLong(key, (Long)defaultValue);
    	}else{
    		// A null default or an unsupported type returns null without reading the file.
    		return null;
    	}
    }

    /**
     * 是否包含某个键
     * @param strKey
     * @param ctx
     */
    public static boolean contains2(String strKey, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        return prefs.contains(strKey);
    }

}
