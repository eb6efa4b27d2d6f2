/*
 * Static entry point to the SDK. It holds one plugin reference per feature, each looked up from
 * PluginRegistry when the class is initialised, and exposes them through getters that throw
 * IllegalStateException with a plugin-specific message when the reference is null. init first
 * calls PluginRegistry.initPlugins, then records the debug flag, and then starts SmartSdk with the
 * application, key and secret. Language, resource server and SDK attribute are plain static
 * settings read back by their getters, while the TCP, UDP, message-limit and log-level switches
 * are forwarded to their manager singletons.
 */
package com.dradafen.sdk;

import android.app.Application;

import app.sdk.SmartSdk;
import app.sdk.impl.PluginRegistry;

import com.dradafen.sdk.activate.ActivatorPlugin;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.activate.ap.ApActivatorPlugin;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin;
import com.dradafen.sdk.cache.CachePlugin;
import com.dradafen.sdk.cache.ICache;
import com.dradafen.sdk.countdown.CountDownPlugin;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.sdk.device.AuthDevicePlugin;
import com.dradafen.sdk.device.DevicePlugin;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.IIRDevice;
import com.dradafen.sdk.device.IRDevicePlugin;
import com.dradafen.sdk.home.HomePlugin;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.group.GroupPlugin;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.MemberPlugin;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.RoomPlugin;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.sdk.resource.ResourcePlugin;
import com.dradafen.sdk.share.IShare;
import com.dradafen.sdk.share.SharePlugin;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.SigMeshPlugin;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.TimingGroupPlugin;
import com.dradafen.sdk.timing.TimingPlugin;
import com.dradafen.sdk.timing.TimingVirtualPlugin;
import com.dradafen.sdk.user.CommonPlugin;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.UserPlugin;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.WisdomPlugin;
import com.dradafen.smart.manager.MsgLimitManager;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.tcp.TcpManager;
import com.dradafen.smart.manager.udp.UdpManager;
import com.telink.sig.mesh.util.TelinkLog;

public class SYSdk {

  /**
   * Defaults to "cn" until setLanguage replaces it; the value is not checked.
   */
  private static String LANGUAGE = "cn";

  private static final String mSdkVersion = "v1.2.26.3";

  private static final String mInterfaceProtocol = "v1.3.1";

  /**
   * Starts as true and is overwritten by every init overload, so it reads true only before init
   * runs or after a later setDebug(true).
   */
  private static boolean DEBUG = true;

  private static final int SUPPORT_TOKEN_OVERDUE = 1;

  /**
   * Resolved once, during static initialisation of this class, and never reassigned here, so a
   * null result makes the matching getter throw for the life of the process.
   */
  private static UserPlugin mUserPlugin = PluginRegistry.getService(UserPlugin.class);
  private static HomePlugin mHomePlugin = PluginRegistry.getService(HomePlugin.class);
  private static RoomPlugin mRoomPlugin = PluginRegistry.getService(RoomPlugin.class);
  private static MemberPlugin mMemberPlugin = PluginRegistry.getService(MemberPlugin.class);
  private static CommonPlugin mCommonPlugin = PluginRegistry.getService(CommonPlugin.class);
  private static CachePlugin mCachePlugin = PluginRegistry.getService(CachePlugin.class);
  private static ActivatorPlugin mActivatorPlugin = PluginRegistry.getService(ActivatorPlugin.class);
  private static TimingPlugin mTimingPlugin = PluginRegistry.getService(TimingPlugin.class);
  private static CountDownPlugin mTimerPlugin = PluginRegistry.getService(CountDownPlugin.class);
  private static ResourcePlugin mResourcePlugin = PluginRegistry.getService(ResourcePlugin.class);
  private static SharePlugin mSharePlugin = PluginRegistry.getService(SharePlugin.class);
  private static DevicePlugin mDevicePlugin = PluginRegistry.getService(DevicePlugin.class);
  private static WisdomPlugin mWisdomPlugin = PluginRegistry.getService(WisdomPlugin.class);
  private static SigMeshPlugin mSigMeshPlugin = PluginRegistry.getService(SigMeshPlugin.class);
  private static GroupPlugin mGroupPlugin = PluginRegistry.getService(GroupPlugin.class);
  private static ApActivatorPlugin mApPlugin = PluginRegistry.getService(ApActivatorPlugin.class);
  private static TimingGroupPlugin mTimingGroupPlugin = PluginRegistry.getService(TimingGroupPlugin.class);
  private static SigGatewayActivatorPlugin mSigGatewayActivatorPlugin = PluginRegistry.getService(SigGatewayActivatorPlugin.class);
  private static AuthDevicePlugin mIAuthDevice = PluginRegistry.getService(AuthDevicePlugin.class);
  private static BleDeviceActivatorPlugin mBleDeviceActivatorPlugin = PluginRegistry.getService(BleDeviceActivatorPlugin.class);
  private static IRDevicePlugin mIRDevicePlugin = PluginRegistry.getService(IRDevicePlugin.class);
  private static TimingVirtualPlugin mTimingVirtualPlugin = PluginRegistry.getService(TimingVirtualPlugin.class);

  /**
   * Defaults to 1 and changes only through setSdkAttribute; no range is enforced.
   */
  private static int sdkAttribute = 1;

  /**
   * A null value makes getResourceServer fall back to SmartSdk's server URL.
   */
  private static String mResourceServer;

  /**
   * All members are static, so an instance carries no state.
   */
  public SYSdk() {

  }

  public static String getInterfaceProtocol() {
    return mInterfaceProtocol;
  }

  /**
   * Each getter follows the same pattern: throw IllegalStateException if the plugin reference is
   * null, otherwise return the interface the plugin provides. The reference is read on every call.
   */
  public static IApActivator getApActivatorInstance() {
    if (mApPlugin == null) {
      throw new IllegalStateException("AP插件未初始化");
    }
    return mApPlugin.getApActivator();
  }

  /**
   * Reads the application from SmartSdk rather than keeping its own copy.
   */
  public static Application getApplication() {
    return SmartSdk.getApplication();
  }

  public static IAuthDevice getAuthDeviceInstance() {
    if (mIAuthDevice == null) {
      throw new IllegalStateException("授权设备插件未初始化");
    }
    return mIAuthDevice.getPlugin();
  }

  public static IBleDeviceActivator getBleDeviceInstance() {
    if (mBleDeviceActivatorPlugin == null) {
      throw new IllegalStateException("蓝牙配网插件未初始化");
    }
    return mBleDeviceActivatorPlugin.getDeviceActivator();
  }

  public static ICache getCacheInstance() {
    if (mCachePlugin == null) {
      throw new IllegalStateException("缓存插件未初始化");
    }
    return mCachePlugin.getPlugin();
  }

  public static ICommon getCommonInstance() {
    if (mCommonPlugin == null) {
      throw new IllegalStateException("常用插件未初始化");
    }
    return mCommonPlugin.getPlugin();
  }

  public static IDeviceActivator getDeviceActivatorInstance() {
    if (mActivatorPlugin == null) {
      throw new IllegalStateException("配网插件未初始化");
    }
    return mActivatorPlugin.getDeviceActivator();
  }

  public static IDevice getDeviceInstance() {
    if (mDevicePlugin == null) {
      throw new IllegalStateException("设备插件未初始化");
    }
    return mDevicePlugin.getPlugin();
  }

  public static IGroup getGroupInstance() {
    if (mGroupPlugin == null) {
      throw new IllegalStateException("群组插件未初始化");
    }
    return mGroupPlugin.getPlugin();
  }

  public static IHome getHomeInstance() {
    if (mHomePlugin == null) {
      throw new IllegalStateException("家庭插件未初始化");
    }
    return mHomePlugin.getPlugin();
  }

  /**
   * Returns the IIRDevice that the plugin provides, not the plugin object itself.
   */
  public static IIRDevice getIRDevicePlugin() {
    if (mIRDevicePlugin == null) {
      throw new IllegalStateException("红外插件未初始化");
    }
    return mIRDevicePlugin.getPlugin();
  }

  public static String getLanguage() {
    return LANGUAGE;
  }

  public static IMember getMemberInstance() {
    if (mMemberPlugin == null) {
      throw new IllegalStateException("成员插件未初始化");
    }
    return mMemberPlugin.getPlugin();
  }

  public static IResource getResourceManager() {
    if (mResourcePlugin == null) {
      throw new IllegalStateException("资源插件未初始化");
    }
    return mResourcePlugin.getResource();
  }

  public static String getResourceServer() {
    // Example: before any setResourceServer call, or after setResourceServer(null), this returns
    // SmartSdk's server URL; after setResourceServer("x") it returns "x".
    if (mResourceServer == null) {
      return SmartSdk.getInstance().getServerUrl();
    }
    return mResourceServer;
  }

  public static IRoom getRoomInstance() {
    if (mRoomPlugin == null) {
      throw new IllegalStateException("房间插件未初始化");
    }
    return mRoomPlugin.getPlugin();
  }

  public static int getSdkAttribute() {
    return sdkAttribute;
  }

  public static IShare getShareManager() {
    if (mSharePlugin == null) {
      throw new IllegalStateException("分享插件未初始化");
    }
    return mSharePlugin.getShareManager();
  }

  public static ISigGatewayActivator getSigGatewayInstance() {
    if (mSigGatewayActivatorPlugin == null) {
      throw new IllegalStateException("sigGateway插件未初始化");
    }
    return mSigGatewayActivatorPlugin.getDeviceActivator();
  }

  public static ISigMesh getSigMeshInstance() {
    if (mSigMeshPlugin == null) {
      throw new IllegalStateException("SigMesh插件未初始化");
    }
    return mSigMeshPlugin.getSigMesh();
  }

  public static ICountDown getTimerManager() {
    if (mTimerPlugin == null) {
      throw new IllegalStateException("倒计时插件未初始化");
    }
    return mTimerPlugin.getTimerManager();
  }

  /**
   * One of three getters returning ITiming, each taken from a different plugin field.
   */
  public static ITiming getTimingGroupInstance() {
    if (mTimingGroupPlugin == null) {
      throw new IllegalStateException("群组定时插件未初始化");
    }
    return mTimingGroupPlugin.getTimingManager();
  }

  public static ITiming getTimingManagerInstance() {
    if (mTimingPlugin == null) {
      throw new IllegalStateException("定时插件未初始化");
    }
    return mTimingPlugin.getTimingManager();
  }

  public static ITiming getTimingVirtualPlugin() {
    if (mTimingVirtualPlugin == null) {
      throw new IllegalStateException("虚拟设备定时插件未初始化");
    }
    return mTimingVirtualPlugin.getTimingManager();
  }

  public static IUser getUserInstance() {
    if (mUserPlugin == null) {
      throw new IllegalStateException("用户插件未初始化");
    }
    return mUserPlugin.getUser();
  }

  public static IWisdom getWisdomInstance() {
    if (mWisdomPlugin == null) {
      throw new IllegalStateException("智能插件未初始化");
    }
    return mWisdomPlugin.getPlugin();
  }

  public static void init(Application context) {
    // Passes a null key and secret and turns debug off.
    init(context, null, null, false);
  }

  public static void init(Application context, boolean isDebug) {
    DEBUG = isDebug;
    // DEBUG is assigned here and again, with the same value, inside the four-argument init.
    init(context, null, null, isDebug);
  }

  public static void init(Application context, String key, String secret, boolean isDebug) {
    // Plugins are initialised first, before the debug flag is recorded and before SmartSdk is
    // initialised.
    PluginRegistry.initPlugins(context);
    DEBUG = isDebug;
    // Telink mesh logging follows the debug flag set at init; setDebug does not change it later.
    TelinkLog.ENABLE = DEBUG;
    // The key and secret may be null, which is what the shorter overloads pass.
    SmartSdk.getInstance().initialize(context, key, secret, isDebug);
  }

  public static boolean isDebug() {
    return DEBUG;
  }

  public static void onDestroy() {
    // Logging out through SmartSdk is the only cleanup done here; plugin references and static
    // settings keep their values.
    SmartSdk.getInstance().logout();
  }

  public static void setDebug(boolean isDebug) {
    DEBUG = isDebug;
    // The flag is stored before RetrofitManager is asked to update its log level.
    RetrofitManager.getInstance().updateLogLevel();
  }

  public static void setLanguage(String language) {
    // Any string, including null, is stored as given.
    LANGUAGE = language;
  }

  public static void setMsgLimit(MsgLimitParameter parameter) {
    // The parameter goes to the MsgLimitManager singleton and is not kept in this class.
    MsgLimitManager.getInstance().setLimitParameter(parameter);
  }

  public static void setResourceServer(String resourceServer) {
    // Passing null restores the SmartSdk fallback in getResourceServer.
    mResourceServer = resourceServer;
  }

  public static void setSdkAttribute(int attribute) {
    sdkAttribute = attribute;
  }

  /**
   * 设置Tcp通讯开关,关闭时断开所有tcp连接
   */
  public static void setTcpEnable(boolean noLocal) {
    // noLocal is passed unchanged as TcpManager's enabled state; passing true opens no connections
    // here.
    TcpManager.getInstance().setEnable(noLocal);
    if (!noLocal) {
      TcpManager.getInstance().closeTcpAll();
    }
  }

  /**
   * 设置Udp通讯开关
   */
  public static void setUdpEnable(boolean noLocal) {
    // noLocal is passed unchanged as UdpManager's enabled state; unlike setTcpEnable, nothing is
    // closed when it is false.
    UdpManager.getInstance().setEnabled(noLocal);
  }

  /**
   * 获取Tcp开关
   *
   * @return false:tcp接口已暂停,true:tcp接口已恢复
   */
  public static boolean tcpEnable() {
    // Read from the TcpManager singleton on every call, not cached here.
    return TcpManager.getInstance().isEnable();
  }

  /**
   * 获取Udp通讯开关
   *
   * @return false: udp功能开关已关闭  true:udp功能开关打开
   */
  public static boolean udpEnable() {
    // Likewise read from UdpManager on every call.
    return UdpManager.getInstance().isEnabled();
  }
}
