/*
 * Holds integer codes shared across the app: home membership and roles, room editing modes,
 * automation types, conditions, steps and states, device connection events and status, scene
 * command steps, and recommended modes. Values are unique only within a group. For example,
 * HOME_SUPER_ADMIN and HOME_NOT_CURRENT are both 0, so a code should be compared only with
 * constants from its own group.
 */
package com.dradafen.iot.common;

public class Constant {
    public static final int HOME_CURRENT = 1;
    /**
     * Marks whether a home is the current one. The role codes below are 0, 1 and 9, so they are
     * not consecutive.
     */
    public static final int HOME_NOT_CURRENT = 0;
    //超级管理员
    public static final int HOME_SUPER_ADMIN = 0;
    //管理员
    public static final int HOME_ADMIN = 1;
    //成员
    public static final int HOME_MEMBER = 9;


    /**
     * Room editing modes are numbered 1 to 3.
     */
    public static final int ROOM_EDIT_OLD = 1;
    public static final int ROOM_EDIT_NORMAL = 2;
    public static final int ROOM_EDIT_NEW = 3;

    // 自动化类型
    public static final int AUTO_TYPE_DEVICE = 3;
    /**
     * Automation types run from 1 to 3, with the device type declared just above.
     */
    public static final int AUTO_TYPE_ONOFF = 2;
    public static final int AUTO_TYPE_CLICK = 1;

    // 自动化条件类型
    public static final int CONDITION_TYPE_TIMER = 3;
    /**
     * Condition types reuse the values 1 to 3, but they form a separate group from automation
     * types.
     */
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_CLICK = 1;

    // 自动化条件下一个条件类型
    public static final int CONDITION_DEST_BACK = 1;
    /**
     * Uses the same 0 for next and 1 for back as the execution steps below.
     */
    public static final int CONDITION_DEST_NEXT = 0;

    // 自动化执行下一个执行类型
    public static final int EXECUTE_DEST_BACK = 1;
    public static final int EXECUTE_DEST_NEXT = 0;

    // 自动化状态
    public static final int AUTO_STATE_INVALID_10 = 10;
    /**
     * Automation states are 1 to 3 for success, loading and error, plus two invalid codes, 9 and
     * 10.
     */
    public static final int AUTO_STATE_INVALID = 9;
    public static final int AUTO_STATE_ERROR = 3;
    public static final int AUTO_STATE_LOADING = 2;
    public static final int AUTO_STATE_SUCCESS = 1;

    //设备状态类型
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_FAILED = 10;       //添加设备失败
    /**
     * Connection event codes are 1 to 10, listed in descending order, with the init timeout added
     * as 11 at the end.
     */
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_SUCCESS = 9;       //添加设备成功
    public static final int STATE_DEVICE_TYPE_REMOTE_STATE_GET = 8;         //远程状态已获取
    public static final int STATE_DEVICE_TYPE_REMOTE_INFORM = 7;            //远程状态通知
    public static final int STATE_DEVICE_TYPE_REMOTE_DISCONNECT = 6;        //远程连接关闭
    public static final int STATE_DEVICE_TYPE_REMOTE_LOGIN = 5;             //远程已登录
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_GET = 4;          //局域网状态已获取
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_INFORM = 3;       //局域网状态通知
    public static final int STATE_DEVICE_TYPE_LOCAL_DISCONNECT = 2;         //局域网连接断开
    public static final int STATE_DEVICE_TYPE_LOCAL_CONNECT = 1;            //局域网已连接
    public static final int STATE_DEVICE_TYPE_INIT_DEVICE_TIMEOUT = 11;     //初始化设备超时

    //设备状态
    public static final int DEVICE_STATE_ONLINE = 1;
    /**
     * Online is 1 and offline is 9. DEVICE_RESULT_SUCCESS is also 1.
     */
    public static final int DEVICE_STATE_OFFLINE = 9;

    //设备操作返回的结果
    public static final int DEVICE_RESULT_SUCCESS = 1;

    //情景命令执行类型
    public static final int CMD_TYPE_EXECUTE = 1;
    public static final int CMD_TYPE_CONDITION = 0;

    //情景命令下一步类型
    public static final int CMD_DEST_JUMP = 2;
    /**
     * Command steps are 0 for next, 1 for back and 2 for jump.
     */
    public static final int CMD_DEST_BACK = 1;
    public static final int CMD_DEST_NEXT = 0;

    //推荐模式设备
    public static final int RECOMMEND_MODE_HOME_BACK = 5; //回家
    /**
     * Recommended modes are numbered 3 to 5.
     */
    public static final int RECOMMEND_MODE_HOME_GO = 4;   //离家
    public static final int RECOMMEND_MODE_SLEEP = 3;     //睡眠
}
