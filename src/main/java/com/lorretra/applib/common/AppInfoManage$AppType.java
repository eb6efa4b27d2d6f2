package com.lorretra.applib.common;

/**
 * Renaming constants changes name() and valueOf(); reordering changes ordinal().
 */
public enum AppInfoManage$AppType {
        ALL_APP,    //所有app
        USER_APP,  //第三方
        SYSTEM_APP   //系统app
    }
