/*
 * Relays events from the listener interfaces it implements to every object the app has registered
 * for that interface, acting as one process-wide fan-out point. ListenerManager implements
 * fourteen listener interfaces itself. Each callback looks up the registrations stored under its
 * interface's Class key and calls the same method on each of them, in registration order.
 * addListener and removeListener maintain that shared map, and every dispatch method reads it at
 * the moment it runs. Most dispatch happens synchronously on the thread that delivered the event,
 * while the room callbacks and onHomeDataChanged post their loop to an executor from TaskExecutor.
 */
package com.dradafen.smart.manager;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.common.OnCommonListener;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Because one instance implements all these interfaces, it can be passed wherever a listener of
 * any of these types is expected. Its callbacks keep no state of their own beyond listenerMap;
 * each one only forwards its arguments unchanged.
 */
public class ListenerManager implements  OnHomeStatusListener, OnRoomStatusListener,
        OnUserStatusListener, OnTimingChangedListener, OnDeviceStatusListener,
        OnWisdomStatusListener, OnSigMeshStatusListener, OnGroupStatusListener, OnResourceStatusListener, OnMemberStatusListener,
        OnWisdomTimingStatusListener, OnDeviceOTAListener, OnIRStatusListener, OnCommonListener {

    /**
     * volatile makes a thread that reads instance outside the lock in getInstance see a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile ListenerManager instance;

    /**
     * The key is the listener interface's Class object, such as OnHomeStatusListener.class, and
     * the value holds the registrations in insertion order. The synchronized wrapper makes each
     * single get, put or containsKey call thread-safe. The copy-on-write list lets a dispatch loop
     * iterate a snapshot while other threads add or remove, and lets a listener remove itself
     * inside its callback without a ConcurrentModificationException. A key appears only after the
     * first successful addListener for it and is never taken out.
     */
    private Map<Class, CopyOnWriteArrayList<Object>> listenerMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private ListenerManager() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDeviceReason(String deviceId, int reason) {
        // get returns null when nothing has ever been registered under OnCommonListener.class; the
        // null check then makes the event a no-op. The same lookup-then-loop shape is repeated in
        // every dispatch method below.
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnCommonListener.class);
        if (list != null) {
            // The double cast through the raw CopyOnWriteArrayList lets a list of Object be
            // iterated as the interface type. Because the generic cast is unchecked, the real type
            // check happens per element, so an object registered under this key that does not
            // implement OnCommonListener throws ClassCastException when the loop reaches it.
            for (OnCommonListener dataChangedListener : (CopyOnWriteArrayList<OnCommonListener>) (CopyOnWriteArrayList) list) {
                // Listeners run one after another on the current thread. If one throws, the loop
                // ends and the listeners after it do not receive this event.
                dataChangedListener.onDeviceReason(deviceId, reason);
            }
        }
    }

    /**
     * The four onOTA callbacks share the OnDeviceOTAListener registrations. Each passes homeId,
     * deviceId and willRestart through unchanged, together with its event-specific value.
     */
    @Override
    public void onOTAStart(int homeId, int deviceId, boolean willRestart) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceOTAListener.class);
        if (list != null) {
            for (OnDeviceOTAListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceOTAListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onOTAStart(homeId,deviceId, willRestart);
            }
        }
    }

    @Override
    public void onOTAProgress(int homeId, int deviceId, int progress, boolean willRestart) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceOTAListener.class);
        if (list != null) {
            for (OnDeviceOTAListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceOTAListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onOTAProgress(homeId,deviceId, progress, willRestart);
            }
        }
    }

    @Override
    public void onOTAOnceFail(int homeId, int deviceId, int errorType, boolean willRestart) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceOTAListener.class);
        if (list != null) {
            for (OnDeviceOTAListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceOTAListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onOTAOnceFail(homeId,deviceId, errorType, willRestart);
            }
        }
    }

    /**
     * errorType is forwarded exactly as received, even for a success event; this class never
     * inspects it.
     */
    @Override
    public void onOTAOnceSuccess(int homeId, int deviceId, int errorType, boolean willRestart) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceOTAListener.class);
        if (list != null) {
            for (OnDeviceOTAListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceOTAListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onOTAOnceSuccess(homeId,deviceId, errorType, willRestart);
            }
        }
    }


    /**
     * All four user callbacks read the OnUserStatusListener list, so a single registration
     * receives info changes, notices, different-login and overdue events.
     */
    @Override
    public void onUserInfoChanged() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnUserStatusListener.class);
        if (list != null) {
            for (OnUserStatusListener dataChangedListener : (CopyOnWriteArrayList<OnUserStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onUserInfoChanged();
            }
        }
    }

    @Override
    public void onUserNotice(MessageNotice msg) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnUserStatusListener.class);
        if (list != null) {
            for (OnUserStatusListener dataChangedListener : (CopyOnWriteArrayList<OnUserStatusListener>) (CopyOnWriteArrayList) list) {
                // msg is the same object for every listener, so a change one listener makes to it
                // is visible to the listeners called after it.
                dataChangedListener.onUserNotice(msg);
            }
        }
    }

    @Override
    public void onUserDiffLogin() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnUserStatusListener.class);
        if (list != null) {
            for (OnUserStatusListener dataChangedListener : (CopyOnWriteArrayList<OnUserStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onUserDiffLogin();
            }
        }
    }

    @Override
    public void onUserOverdue() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnUserStatusListener.class);
        if (list != null) {
            for (OnUserStatusListener dataChangedListener : (CopyOnWriteArrayList<OnUserStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onUserOverdue();
            }
        }
    }

    /**
     * timingList is handed over by reference and not copied; every listener in the loop sees the
     * same List object.
     */
    @Override
    public void onTimingChanged(int homeId, List<Timing> timingList) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnTimingChangedListener.class);
        if (list != null) {
            for (OnTimingChangedListener dataChangedListener : (CopyOnWriteArrayList<OnTimingChangedListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onTimingChanged(homeId, timingList);
            }
        }
    }

    /**
     * Twelve callbacks in this class route through the OnDeviceStatusListener key, covering the
     * status, add, remove, info, attribute, list, login, offline and update events. A single
     * registration therefore receives all of them.
     */
    @Override
    public void onDeviceStatusInform(int devId) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceStatusInform(devId);
            }
        }
    }

    @Override
    public void onDeviceAdded(int devId, String name) {
        // The log line is written before the lookup, so it appears even when no
        // OnDeviceStatusListener is registered.
        LogUtil.d("ListenerManager","onDeviceAdded() called with: did = [" + devId + "]");
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceAdded(devId, name);
            }
        }
    }

    @Override
    public void onDeviceRemoved(int devId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceRemoved(devId, name);
            }
        }
    }

    @Override
    public void onDeviceInfoChanged(int devId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceInfoChanged(devId, name);
            }
        }
    }

    @Override
    public void onDeviceAttributeChanged(int devId) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceAttributeChanged(devId);
            }
        }
    }

    /**
     * IR codes use their own OnIRStatusListener key. An object registered only as an
     * OnDeviceStatusListener does not receive them, even though the event carries a device id.
     */
    @Override
    public void onInformIRCode(int devId, int keyValue, String irData) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnIRStatusListener.class);
        if (list != null) {
            for (OnIRStatusListener dataChangedListener : (CopyOnWriteArrayList<OnIRStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onInformIRCode(devId, keyValue, irData);
            }
        }
    }

    /**
     * didArray and puid are passed straight through; every listener gets the same List instance.
     */
    @Override
    public void onDeviceListStatusChanged(List<Integer> didArray, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceListStatusChanged(didArray, puid);
            }
        }
    }

    @Override
    public void onDeviceListRemoved(List<Integer> didArray, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceListRemoved(didArray, puid);
            }
        }
    }

    @Override
    public void onDeviceLogin(int did) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceLogin(did);
            }
        }
    }

    @Override
    public void onDeviceOffline(int did) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceOffline(did);
            }
        }
    }

    /**
     * The four wisdom callbacks share the OnWisdomStatusListener key and carry a long id rather
     * than the int ids used by devices, rooms and homes.
     */
    @Override
    public void onWisdomAdded(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomStatusListener.class);
        if (list != null) {
            for (OnWisdomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomAdded(wisdomId, wisdomName);
            }
        }
    }

    @Override
    public void onWisdomInfoChanged(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomStatusListener.class);
        if (list != null) {
            for (OnWisdomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomInfoChanged(wisdomId, wisdomName);
            }
        }
    }

    @Override
    public void onWisdomChanged(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomStatusListener.class);
        if (list != null) {
            for (OnWisdomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomChanged(wisdomId, wisdomName);
            }
        }
    }

    @Override
    public void onWisdomRemoved(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomStatusListener.class);
        if (list != null) {
            for (OnWisdomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomRemoved(wisdomId, wisdomName);
            }
        }
    }

    /**
     * Wisdom timing events use a separate key from wisdom events. An object implementing both
     * interfaces must be added under each Class to receive both sets of events.
     */
    @Override
    public void onWisdomTimingAdded(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomTimingStatusListener.class);
        if (list != null) {
            for (OnWisdomTimingStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomTimingStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomTimingAdded(wisdomId, wisdomName);
            }
        }
    }

    @Override
    public void onWisdomTimingChanged(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomTimingStatusListener.class);
        if (list != null) {
            for (OnWisdomTimingStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomTimingStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomTimingChanged(wisdomId, wisdomName);
            }
        }
    }

    @Override
    public void onWisdomTimingRemoved(long wisdomId, String wisdomName) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnWisdomTimingStatusListener.class);
        if (list != null) {
            for (OnWisdomTimingStatusListener dataChangedListener : (CopyOnWriteArrayList<OnWisdomTimingStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onWisdomTimingRemoved(wisdomId, wisdomName);
            }
        }
    }

    /**
     * The five group callbacks share the OnGroupStatusListener registrations.
     */
    @Override
    public void onGroupAdded(int groupId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnGroupStatusListener.class);
        if (list != null) {
            for (OnGroupStatusListener dataChangedListener : (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onGroupAdded(groupId, name);
            }
        }
    }

    @Override
    public void onGroupRemoved(int groupId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnGroupStatusListener.class);
        if (list != null) {
            for (OnGroupStatusListener dataChangedListener : (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onGroupRemoved(groupId, name);
            }
        }
    }

    @Override
    public void onGroupListRemoved(List<Integer> groupIdList, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnGroupStatusListener.class);
        if (list != null) {
            for (OnGroupStatusListener dataChangedListener : (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onGroupListRemoved(groupIdList, puid);
            }
        }
    }

    @Override
    public void onGroupDataChanged(int groupId, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnGroupStatusListener.class);
        if (list != null) {
            for (OnGroupStatusListener dataChangedListener : (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onGroupDataChanged(groupId, puid);
            }
        }
    }

    /**
     * No arguments are forwarded, so listeners learn only that the group order changed, not which
     * groups moved.
     */
    @Override
    public void onGroupSortChanged() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnGroupStatusListener.class);
        if (list != null) {
            for (OnGroupStatusListener dataChangedListener : (CopyOnWriteArrayList<OnGroupStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onGroupSortChanged();
            }
        }
    }

    /**
     * The three member callbacks share the OnMemberStatusListener key and forward memberId and
     * puid unchanged.
     */
    @Override
    public void onMemberDataChanged(int memberId, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnMemberStatusListener.class);
        if (list != null) {
            for (OnMemberStatusListener dataChangedListener : (CopyOnWriteArrayList<OnMemberStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMemberDataChanged(memberId, puid);
            }
        }
    }

    @Override
    public void onMemberAdded(int memberId, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnMemberStatusListener.class);
        if (list != null) {
            for (OnMemberStatusListener dataChangedListener : (CopyOnWriteArrayList<OnMemberStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMemberAdded(memberId, puid);
            }
        }
    }

    @Override
    public void onMemberRemoved(int memberId, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnMemberStatusListener.class);
        if (list != null) {
            for (OnMemberStatusListener dataChangedListener : (CopyOnWriteArrayList<OnMemberStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMemberRemoved(memberId, puid);
            }
        }
    }

    /**
     * data is the caller's byte array itself. Every listener receives that same array, so a
     * listener that writes into it alters what the following listeners read.
     */
    @Override
    public void onMeshInform(int dataInt, int msgType, byte[] data) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnSigMeshStatusListener.class);
        if (list != null) {
            for (OnSigMeshStatusListener dataChangedListener : (CopyOnWriteArrayList<OnSigMeshStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMeshInform(dataInt, msgType, data);
            }
        }
    }

    /**
     * Unlike the synchronous callbacks, this method returns right after handing a Runnable to the
     * executor from TaskExecutor. The map lookup happens inside run, so the listeners notified are
     * those registered when the task executes, not those registered when the event arrived.
     */
    @Override
    public void onRoomAdded(int roomId, String name) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        // roomId and name are captured by the anonymous Runnable. Java allows this because these
        // parameters are never reassigned in the method.
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomAdded(roomId, name);
                    }
                }
            }
        });
    }

    /**
     * All seven room callbacks use this executor pattern. This class adds no ordering between
     * their tasks, so whether listeners see room events in arrival order depends on the executor
     * that createExecutor returns.
     */
    @Override
    public void onRoomRemoved(int roomId, String puid) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        // createExecutor is called once per event, and this class keeps no reference to the
        // executor it returns.
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomRemoved(roomId, puid);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomInfoChanged(int roomId, String puid) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomInfoChanged(roomId, puid);
                    }
                }
            }
        });
    }

    @Override
    public void onRoomDeviceChanged(int roomId) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomDeviceChanged(roomId);
                    }
                }
            }
        });
    }

    /**
     * No data is forwarded with this event, so listeners learn only that some room's device list
     * changed.
     */
    @Override
    public void onRoomDeviceListChanged() {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomDeviceListChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onRoomSortChanged() {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomSortChanged();
                    }
                }
            }
        });
    }

    /**
     * roomIdList is captured by reference. If the caller changes that list after this method
     * returns and before the task runs, listeners may see the changed contents.
     */
    @Override
    public void onRoomListRemoved(List<Integer> roomIdList, String puid) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnRoomStatusListener.class);
                if (list != null) {
                    for (OnRoomStatusListener dataChangedListener : (CopyOnWriteArrayList<OnRoomStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onRoomListRemoved(roomIdList, puid);
                    }
                }
            }
        });
    }

    /**
     * Disconnect, login and onMeshInform all read the OnSigMeshStatusListener list, so one
     * registration sees both connection changes and mesh messages.
     */
    @Override
    public void onMeshDisconnect() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnSigMeshStatusListener.class);
        if (list != null) {
            for (OnSigMeshStatusListener dataChangedListener : (CopyOnWriteArrayList<OnSigMeshStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMeshDisconnect();
            }
        }
    }

    @Override
    public void onMeshLogin() {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnSigMeshStatusListener.class);
        if (list != null) {
            for (OnSigMeshStatusListener dataChangedListener : (CopyOnWriteArrayList<OnSigMeshStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMeshLogin();
            }
        }
    }

    /**
     * The six home callbacks share the OnHomeStatusListener key. Five of them dispatch
     * synchronously, while onHomeDataChanged goes through the executor, so a listener may receive
     * a data-changed event after a home event that arrived later.
     */
    @Override
    public void onHomeInfoChanged(int homeId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
        if (list != null) {
            for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onHomeInfoChanged(homeId, name);
            }
        }
    }

    @Override
    public void onHomeAdded(int homeId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
        if (list != null) {
            for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onHomeAdded(homeId, name);
            }
        }
    }

    @Override
    public void onHomeRemoved(int homeId, String name) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
        if (list != null) {
            for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onHomeRemoved(homeId, name);
            }
        }
    }

    @Override
    public void onHomeCurrentChanged(int homeId) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
        if (list != null) {
            for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onHomeCurrentChanged(homeId);
            }
        }
    }

    /**
     * noType is forwarded exactly as received; this class does not branch on its value.
     */
    @Override
    public void onHomeNotice(int noType, int homeId, String puid) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
        if (list != null) {
            for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onHomeNotice(noType, homeId, puid);
            }
        }
    }

    /**
     * This is the only home callback that defers its loop to the TaskExecutor executor, following
     * the same pattern as the room callbacks.
     */
    @Override
    public void onHomeDataChanged(int homeId) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> list = listenerMap.get(OnHomeStatusListener.class);
                if (list != null) {
                    for (OnHomeStatusListener dataChangedListener : (CopyOnWriteArrayList<OnHomeStatusListener>) (CopyOnWriteArrayList) list) {
                        dataChangedListener.onHomeDataChanged(homeId);
                    }
                }
            }
        });
    }

    /**
     * These three update callbacks go to OnDeviceStatusListener, not to OnDeviceOTAListener like
     * the onOTA callbacks, so the two kinds of update events reach different registrations.
     */
    @Override
    public void onDeviceUpdateFail(int deviceId, int errorType, int reason) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceUpdateFail(deviceId, errorType, reason);
            }
        }
    }

    /**
     * The arguments are forwarded in the same order they arrive (deviceId, errorType, progress),
     * with no range check on progress.
     */
    @Override
    public void onDeviceUpdateRunning(int deviceId, int errorType, int progress) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceUpdateRunning(deviceId, errorType, progress);
            }
        }
    }

    @Override
    public void onDeviceUpdateSuccess(int deviceId, int errorType, int progress) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnDeviceStatusListener.class);
        if (list != null) {
            for (OnDeviceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnDeviceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onDeviceUpdateSuccess(deviceId, errorType, progress);
            }
        }
    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so two concurrent adds cannot both create a fresh list for the
     * same key and lose one registration. classType must be the exact interface Class that
     * dispatch looks up, such as OnRoomStatusListener.class, because lookups match keys exactly.
     * For example, adding A and then A again under OnHomeStatusListener.class: the first call
     * finds no key, builds the list [A] and puts it; the second finds A via contains and changes
     * nothing.
     */
    public synchronized void addListener(Class classType, Object l) {
        CopyOnWriteArrayList<Object> list;
        if (listenerMap.containsKey(classType)) {
            list = listenerMap.get(classType);
        } else {
            list = new CopyOnWriteArrayList<>();
        }
        // contains compares with equals, so an object equal to one already registered is treated
        // as a duplicate and skipped. Each key's list therefore holds no two equal entries.
        if (list != null && !list.contains(l)) {
            list.add(l);
            // The put is what creates the entry for a new key. For an existing key it stores the
            // same list object again, which leaves the map unchanged.
            listenerMap.put(classType, list);
        }
    }

    /**
     * The two MQTT connection callbacks share the OnResourceStatusListener key and forward the
     * reason code unchanged.
     */
    @Override
    public void onMQTTConnected(int reason) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnResourceStatusListener.class);
        if (list != null) {
            for (OnResourceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnResourceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMQTTConnected(reason);
            }
        }
    }

    @Override
    public void onMQTTDisconnect(int reason) {
        CopyOnWriteArrayList<Object> list = listenerMap.get(OnResourceStatusListener.class);
        if (list != null) {
            for (OnResourceStatusListener dataChangedListener : (CopyOnWriteArrayList<OnResourceStatusListener>) (CopyOnWriteArrayList) list) {
                dataChangedListener.onMQTTDisconnect(reason);
            }
        }
    }

    /**
     * Unlike addListener, this method is not synchronized and relies on the synchronized map and
     * the copy-on-write list for each single operation. For an absent key it builds a throwaway
     * empty list, so indexOf returns -1 and nothing happens. The key itself is never removed, so
     * once its last listener is gone, dispatch for that interface finds an empty list and calls no
     * one.
     */
    public void removeListener(Class classType, Object l) {
        CopyOnWriteArrayList<Object> list;
        if (listenerMap.containsKey(classType)) {
            list = listenerMap.get(classType);
        } else {
            list = new CopyOnWriteArrayList<>();
        }
        if (list != null) {
            // indexOf compares with equals and returns the first match. Because addListener
            // rejects equal duplicates, at most one entry can match, so one removal fully
            // unregisters the object.
            int index = list.indexOf(l);
            if (index >= 0) {
                list.remove(index);
            }
        }
    }
}
