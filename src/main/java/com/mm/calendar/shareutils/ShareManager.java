/*
 * Holds one process-wide ShareConfig in the public static CONFIG field; init stores it and sets
 * isInit, and CONFIG stays null until init has run, so init belongs at app start.
 */
package com.mm.calendar.shareutils;

public class ShareManager{

    //是否已经初始化
    private static boolean isInit = false;

    /**
     * -----------------------------------------------------------
     * |
     * |  请在应用启动的时候作以下调用,方便内部引用相关数据
     * |
     * -----------------------------------------------------------
     */
    public static ShareConfig CONFIG;

    /**
     * 在用此类之前,记得初始化
     * @param config
     */
    public static void init(ShareConfig config){
        //标记成已经初始化
        isInit = true;
        //进行初始化配置
        CONFIG = config;
    }




}
