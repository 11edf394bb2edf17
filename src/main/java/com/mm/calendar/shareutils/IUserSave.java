/*
 * Keeps the logged-in user object and its login token in CacheManager under fixed string keys, so
 * that setUser and removeUser change the user entry and the token entry together, while getToken
 * can be read on its own.
 */
package com.mm.calendar.shareutils;

import android.content.Context;

import com.mm.calendar.bean.WxgetBean;
import com.mm.common.util.CacheManager;

public class IUserSave {


    //==========存储对象信息 START==========
    public static WxgetBean getUser(Context context){
        return (WxgetBean) CacheManager.getInstance(context).getObject("USER_WX");
    }
    public static void setUser(Context context, WxgetBean user){
        // The token is cached before the user object, so a null user or null getData() throws here
        // and nothing at all is stored.
        IUserSave.setToken(context,user.getData().getToken());
        CacheManager.getInstance(context).put("USER_WX",user);
        // The lamps of the fortune pages read the profile's lit lamps (dengs) from here.
        CacheManager.getInstance(context).put("Deng", user.getData());
    }
    public static void removeUser(Context context){
        IUserSave.removeToken(context);
        CacheManager.getInstance(context).remove("USER_WX");
    }
    //==========存储对象信息 END==========


    //===========存储单独信息 START===========
    public static String getToken(Context context){
        // Returns whatever CacheManager holds under LOGIN_TOKEN, which is written by setToken or
        // by setUser.
        return CacheManager.getInstance(context).getString("LOGIN_TOKEN");
    }
    public static void setToken(Context context, String token){
        CacheManager.getInstance(context).put("LOGIN_TOKEN", token);
    }
    public static void removeToken(Context context){
        CacheManager.getInstance(context).remove("LOGIN_TOKEN");
    }

}
