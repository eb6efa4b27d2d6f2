/*
 * Singleton that accepts firmware upgrade tasks and runs them. Tasks for Wi-Fi devices are sent to
 * the server through HttpManager.getOtaTasks and are only tracked in activeTasks. Tasks for BLE
 * devices also enter pendingTasks and are upgraded one at a time. processQueue takes the head as
 * currentTask and reports the schedule, then startDownloadAndUpgrade gets the firmware (from the
 * per-URL cache or a download on a new thread) and starts the upgrade for the task's module type.
 * bleCallBack and the failure paths clear the current task, release the upgrading flag and call
 * processQueue again, so the queue advances until it is empty and MeshSwitchTask runs.
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.command.GatewayMeshOtaManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.ota.OtaManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.SmartSdk;

import static com.dradafen.sdk.common.Error.ERROR_101;
import static com.dradafen.sdk.common.Error.ERROR_103;
import static com.dradafen.sdk.common.Error.ERROR_116;
import static com.dradafen.sdk.common.Error.ERROR_119;

public class OTAManager {

    /**
     * Also used as the log tag by MeshSwitchTask.
     */
    static final String TAG = "OTAManager";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OTAManager instance;
    /**
     * Created and initialised on the first module-type-2 upgrade, then reused for later ones.
     */
    private OtaManager otaSession;

    /**
     * Head of pendingTasks while it is being upgraded. It is set in processQueue and nulled by
     * removeCurrentTask; the BLE callbacks ignore events while it is null.
     */
    OTATask currentTask;
    /**
     * Every accepted BLE task and every Wi-Fi task the server answered with error code "1".
     * removeTask and removeUpgradeTasks look tasks up here by did and module type.
     */
    List<OTATask> activeTasks = new ArrayList<>();
    /**
     * BLE tasks still to upgrade. The head stays in the list while it runs and is removed only
     * when it finishes or fails.
     */
    List<OTATask> pendingTasks = new ArrayList<>();
    /**
     * Firmware bytes keyed by download URL, so tasks that share a URL download once. It is cleared
     * when the queue drains and on remove-all.
     */
    Map<String, byte[]> downloadCache = new LinkedHashMap<>();
    /**
     * True while a BLE task is being processed. processQueue claims it atomically, and every
     * completion path resets it to false before calling processQueue again.
     */
    AtomicBoolean upgrading = new AtomicBoolean(false);

    private OTAManager() {
    }

    public static OTAManager getInstance() {
        if (instance == null) {
            synchronized (OTAManager.class) {
                if (instance == null) {
                    instance = new OTAManager();
                }
            }
        }
        return instance;
    }

    /**
     * If a task is already running, the compareAndSet fails and the call returns at once. BLE
     * tasks added during an upgrade therefore wait and are picked up when the running task
     * completes and calls processQueue.
     */
    private void processQueue() {
        if (!upgrading.compareAndSet(false, true)) {
            LogUtil.w(TAG, "蓝牙正在升级中");
            return;
        }
        // An empty queue ends the run: the flag is released, cached firmware is dropped and the
        // mesh switch is scheduled.
        if (pendingTasks.size() == 0) {
            LogUtil.w(TAG, "蓝牙升级队列中无任务");
            upgrading.set(false);
            downloadCache.clear();
            new Thread(new MeshSwitchTask(this)).start();
            return;
        }
        // The task is only read here, not removed; removeCurrentTask takes it out of both lists
        // later.
        currentTask = pendingTasks.get(0);
        // A task without a URL fails with ERROR_101. failCurrentTask then moves straight on to the
        // next queued task.
        if (TextUtils.isEmpty(currentTask.getDownloadUrl())) {
            failCurrentTask(Error.ERROR_101);
            return;
        }
        // Module type 2 is reported as 1 and every other type as 0. For example, a module-3 task
        // sends 0.
        int moduleType = currentTask.getModuleType() == 2 ? 1 : 0;
        HttpManager.getInstance().updateSchedule(currentTask.getDid(), 2, moduleType, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                startDownloadAndUpgrade();
            }

            @Override
            public void onError(String code, String error) {
                // Server code "20003" is mapped to its own error; any other code is logged and
                // reported as ERROR_100. Both paths drop the task and continue the queue.
                if (code.equals("20003")) {
                    failCurrentTask(Error.ERROR_20003);
                } else {
                    LogUtil.d(TAG, "syncBleUpgrade onError() called with: code = [" + code + "], error = [" + error + "]");
                    failCurrentTask(Error.ERROR_100);
                }
            }
        });
    }


    /**
     * Stops the upgrade of currentTask according to its module type. Type 3 stops the gateway OTA
     * or closes the SIG mesh, then sends command (deviceId, 0, 0, ""). Type 2 stops the BLE MCU
     * OTA and sends (deviceId, 0, 1, ""). Other types, an unknown device or a null task do nothing
     * beyond the type-2 stop call.
     */
    private void stopDeviceOta() {
        if (currentTask == null) return;
        if (currentTask.getModuleType() == 3) {
            DeviceModel device = DeviceDataManager.getInstance().getDevice(currentTask.getDid());
            if (device != null) {
                if (device.isGatewayBleDevice()) {
                    GatewayMeshOtaManager.getInstance().stopOta();
                } else {
                    SYSdk.getSigMeshInstance().close();
                }
                HttpManager.getInstance().sendCommand(device.getDeviceId(), 0, 0, "");
            }
        } else if (currentTask.getModuleType() == 2) {
            SYSdk.getDeviceInstance().stopBleMcuOTA();
            DeviceModel device = DeviceDataManager.getInstance().getDevice(currentTask.getDid());
            if (null != device) {
                HttpManager.getInstance().sendCommand(device.getDeviceId(), 0, 1, "");
            }
        }
    }

    /**
     * Clearing currentTask makes late bleCallBack events no-ops. The upgrading flag is left for
     * the caller to reset.
     */
    private void removeCurrentTask() {
        LogUtil.d(TAG, "deleteBleTask() called");
        activeTasks.remove(currentTask);
        pendingTasks.remove(currentTask);
        currentTask = null;
    }

    byte[] downloadFile(String fileUrl) {
        // 1.获取地址文件名
        String[] filePath = fileUrl.split("/");
        String fileName = "";
        if (filePath != null && filePath.length > 0) {
            fileName = filePath[filePath.length - 1];
        } else {
            fileName = "";
        }
        InputStream is = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        byte[] b = null;
        try {
            // 2.获取android存储文件目录
            String fileDir = SmartSdk.getApplication().getExternalFilesDir(null) + "";
            LogUtil.i(TAG, "startTime=" + System.currentTimeMillis());
            File dir = new File(fileDir);
            // A missing directory is created. An existing file of the same name is replaced by an
            // empty one before the download is written.
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                File file = new File(fileDir + "/" + fileName);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();//新建文件
                }
            }

            // 3.创建连接,通过链接我们可以获得URLConnection
            URLConnection conn = new URL(fileUrl).openConnection();
            conn.connect();
            // 5.获得下载文件输入流
            is = conn.getInputStream();
            // 6.获取远端文件大小,此处获得byte
            int fileLength = conn.getContentLength();
            // The server must report a positive length. A response without one (length -1) throws,
            // is caught below, and the method returns null.
            if (fileLength <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }

            String path = fileDir + "/" + fileName;

            fos = new FileOutputStream(path);
            // The buffer is sized to the reported length but serves only as the read chunk. Each
            // read overwrites it, so the full data lives in the file, and b is rebuilt from the
            // file afterwards.
            b = new byte[fileLength];
            int readLength = 0;
            int downLoadFileSize = 0;

            // 7.边读边写
            while ((readLength = is.read(b)) != -1) {
                fos.write(b, 0, readLength);
                downLoadFileSize += readLength;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }
            is.close();
            fos.close();
            fis = new FileInputStream(path);
            // available() on the file stream gives the file size here. read may return fewer bytes
            // than asked, so the loop keeps reading until the array is full or end of file is
            // reached.
            b = new byte[fis.available()];
            int len;
            int count = 0;
            while (count < b.length && (len = fis.read(b, count, b.length - count)) != -1) {
                count += len;
            }
            fis.close();
            // With count 0 the empty array is still returned by the final return below.
            if (count > 0)
                return b;

        } catch (Exception e) {
            // Network, file and unknown-length failures all end here and yield null.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            b = null;
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
            closeQuietly(fis);
        }
        return b;
    }

    /**
     * Accepts null, so streams that were never opened can be passed in.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "close error: " + e.getMessage(), e);
        }
    }

    /**
     * Runs after the server accepts the schedule update. Listeners are told the task started, then
     * the firmware comes from the cache or from a DownloadTask2 thread. The callback below
     * therefore runs on this thread for a cache hit and on the download thread otherwise.
     */
    private void startDownloadAndUpgrade() {
        ListenerManager.getInstance().onOTAStart(currentTask.getDid(), currentTask.getModuleType(), true);

        String downloadUrl = currentTask.getDownloadUrl();
        ResultCallBack callBack = new ResultCallBack<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // Module type 3 first closes the SIG mesh connection. Gateway-managed devices are
                // then upgraded through GatewayMeshOtaManager and others through the SIG mesh SDK;
                // both report to bleCallBack.
                if (currentTask.getModuleType() == 3) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(currentTask.getDid());

                    SYSdk.getSigMeshInstance().close();
                    if (device.isGatewayBleDevice()) {
                        GatewayMeshOtaManager.getInstance().startOta(device.getHandleDeviceMac(), bytes, currentTask.isSupportVerify(), bleCallBack);
                    } else {
                        SYSdk.getSigMeshInstance().startOTA(device.getHandleDeviceMac(), bytes, false, currentTask.isSupportVerify(), bleCallBack);
                    }
                } else if (currentTask.getModuleType() == 2) {
                    SYSdk.getSigMeshInstance().close();
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(currentTask.getDid());
                    if (otaSession == null) {
                        otaSession = new OtaManager();
                        otaSession.init(SmartSdk.getApplication());
                    }
                    otaSession.start(device.getHandleDeviceMac(), bytes, bleCallBack);
                }
            }

            @Override
            public void onError(String code, String error) {
                // code must be a decimal string, since it is parsed to an int for the listener.
                ListenerManager.getInstance().onOTAOnceFail(currentTask.getDid(), currentTask.getModuleType(), Integer.parseInt(code), true);
                removeCurrentTask();
                upgrading.set(false);
                processQueue();
            }
        };

        // A cache hit calls onSuccess synchronously, skipping the download thread.
        if (downloadCache.containsKey(downloadUrl)) {
            callBack.onSuccess(downloadCache.get(downloadUrl));
        } else {
            new Thread(new DownloadTask2(this,downloadUrl, callBack)).start();

        }
    }

    /**
     * Shared by all three upgrade paths. Each event applies to currentTask, and the queue advances
     * only on a completing success or on a failure.
     */
    BleOTACallBack bleCallBack = new BleOTACallBack() {
        @Override
        public void onSuccess(int value) {
            if (currentTask != null) {
                ListenerManager.getInstance().onOTAOnceSuccess(currentTask.getDid(), currentTask.getModuleType(), value, true);
                // A task is finished only when a module-2 upgrade reports 3 or a module-3 upgrade
                // reports 2. Any other value is just forwarded, so a module-2 report of 1 leaves
                // the task current.
                if ((currentTask.getModuleType() == 2 && value == 3) || (currentTask.getModuleType() == 3 && value == 2)) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(currentTask.getDid());
                    if (currentTask.getModuleType() == 2) {
                        // For module type 2 the server is sent command (did, 1, 1) with the
                        // device's BLE MCU version.
                        HttpManager.getInstance().sendCommand(currentTask.getDid(), 1, 1, device.getBleMcuVersion());
                    }
                    if (device.isGatewayBleDevice()) {
                        SYSdk.getDeviceInstance().getBleVersion(device.getDeviceId(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                String version = (String) o;
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });
                    }
                    // Drop the finished task, release the flag and start the next one.
                    removeCurrentTask();
                    upgrading.set(false);
                    processQueue();
                }
            }
        }

        @Override
        public void onProgress(int value) {
            if (currentTask != null) {
                ListenerManager.getInstance().onOTAProgress(currentTask.getDid(), currentTask.getModuleType(), value, true);
            }
        }

        @Override
        public void onFail(int value) {
            if (currentTask != null) {
                if (currentTask.getModuleType() == 2) {
                    HttpManager.getInstance().sendCommand(currentTask.getDid(), 0, 1, "");
                }
                ListenerManager.getInstance().onOTAOnceFail(currentTask.getDid(), currentTask.getModuleType(), value, true);

                upgrading.set(false);
                removeCurrentTask();
                processQueue();
            }
        }
    };

    /**
     * Needs a non-null currentTask, because its did and module type are read directly. Reports the
     * error code, drops the task and continues the queue.
     */
    public void failCurrentTask(Error error) {
        ListenerManager.getInstance().onOTAOnceFail(currentTask.getDid(), currentTask.getModuleType(), error.getCode(), true);
        removeCurrentTask();
        upgrading.set(false);
        processQueue();
    }


    /**
     * app 启动升级
     *
     * @param taskList
     */

    public void addUpgradeTasks(List<OTATask> taskList, ResultCallBack<List<OTATask>> callBack) {
        // Null arguments are only logged and no callback fires. An unknown device, or one that is
        // neither Wi-Fi nor BLE, aborts with ERROR_116 before any task is added, and mixing Wi-Fi
        // and BLE tasks fails with ERROR_103. Exceptions are printed only, so the callback may
        // never be called.
        try {
            if (taskList == null || callBack == null) {
                LogUtil.e(TAG, ERROR_101.getHint());
                return;
            }
            List<OTATask> wifiTaskList = new ArrayList<>();
            List<OTATask> bleTaskList = new ArrayList<>();

            for (OTATask otaTask : taskList) {
                DeviceModel device = DeviceDataManager.getInstance().getDevice(otaTask.getDid());
                if (device == null) {
                    callBack.onError(ERROR_116.getCodeStr(), ERROR_116.getHint());
                    return;
                } else {
                    if (device.isWifiDevice()) {
                        wifiTaskList.add(otaTask);
                    } else if (device.isBleDevice()) {
                        bleTaskList.add(otaTask);
                    } else {
                        callBack.onError(ERROR_116.getCodeStr(), ERROR_116.getHint());
                        return;
                    }
                }
            }

            if (wifiTaskList.size() > 0 && bleTaskList.size() > 0) {
                callBack.onError(ERROR_103.getCodeStr(), ERROR_103.getHint());
            } else if (wifiTaskList.size() > 0) {
                // Keyed by did, so two tasks for the same did send only the last task's module
                // type.
                Map<Integer, Integer> devices = new HashMap<>();
                for (OTATask otaTask : wifiTaskList) {
                    devices.put(otaTask.getDid(), otaTask.getModuleType());
                }
                // Same server request as in removeUpgradeTasks, but with false as the first
                // argument.
                HttpManager.getInstance().getOtaTasks(false, devices, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        List<OTATask> returnTaskList = (List<OTATask>) o;
                        for (OTATask otaTask : wifiTaskList) {
                            for (OTATask returnedTask : returnTaskList) {
                                // Each task takes the error code of the returned task with the
                                // same did; a task with no match keeps its previous code.
                                if (otaTask.getDid() == returnedTask.getDid()) {
                                    otaTask.setErrorCode(returnedTask.getErrorCode());
                                }
                            }
                        }

                        List<OTATask> successTaskList = new ArrayList<>();
                        for (OTATask otaTask : wifiTaskList) {
                            // Every Wi-Fi task gets onOTAStart, but only those with error code "1"
                            // are tracked in activeTasks. The callback receives all of them, with
                            // their codes.
                            ListenerManager.getInstance().onOTAStart(otaTask.getDid(), otaTask.getModuleType(), true);
                            if (otaTask.getErrorCode().equals("1")) {
                                successTaskList.add(otaTask);
                            }
                        }
                        activeTasks.addAll(successTaskList);
                        callBack.onSuccess(wifiTaskList);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        callBack.onError(code, msg);
                    }
                });
            } else if (bleTaskList.size() > 0) {
                // BLE tasks are all accepted and marked "1". The caller is notified before
                // processQueue starts the first upgrade.
                activeTasks.addAll(bleTaskList);
                pendingTasks.addAll(bleTaskList);
                for (OTATask otaTask : taskList) {
                    otaTask.setErrorCode("1");
                }
                callBack.onSuccess(taskList);
                processQueue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public boolean isUpgrading() {
        return upgrading.get();
    }

    /**
     * 删除升级任务
     *
     * @param did
     */
    public void removeTask(int did, int moduleType) {
        // Picks the last active task matching both did and module type; with no match, t stays a
        // fresh OTATask. currentTask is neither cleared nor stopped, so an upgrade already running
        // continues.
        try {
            OTATask t = new OTATask();
            for (OTATask otaTask : activeTasks) {
                if (otaTask.getDid() == did && otaTask.getModuleType() == moduleType) {
                    t = otaTask;
                }
            }
            activeTasks.remove(t);
            pendingTasks.remove(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list means remove everything. Otherwise each entry must have a known device
     * (ERROR_116) and a matching active task (ERROR_119). The matched active task, not the passed
     * one, is collected, and mixing Wi-Fi and BLE tasks gives ERROR_103.
     */
    public void removeUpgradeTasks(List<OTATask> taskList, ResultCallBack<List<OTATask>> callBack) {
        try {
            if (callBack == null) {
                LogUtil.e(TAG, ERROR_101.getHint());
                return;
            }
            List<OTATask> wifiTaskList = new ArrayList<>();
            List<OTATask> bleTaskList = new ArrayList<>();
            if (taskList != null) {
                for (OTATask otaTask : taskList) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(otaTask.getDid());
                    if (device == null) {
                        callBack.onError(ERROR_116.getCodeStr(), ERROR_116.getHint());
                        return;
                    } else {
                        OTATask task = null;
                        // If several active tasks match, the last one wins.
                        for (OTATask activeTask : activeTasks) {
                            if (otaTask.getDid() == activeTask.getDid() && otaTask.getModuleType() == activeTask.getModuleType()) {
                                task = activeTask;
                            }
                        }
                        if (task == null) {
                            callBack.onError(ERROR_119.getCodeStr(), ERROR_119.getHint());
                            return;
                        }
                        // A matched task whose device is neither Wi-Fi nor BLE goes into neither
                        // list. If both lists end up empty, the remove-all branch below runs.
                        if (device.isWifiDevice()) {
                            wifiTaskList.add(task);
                        } else if (device.isBleDevice()) {
                            bleTaskList.add(task);
                        }
                    }
                }
            }

            if (wifiTaskList.size() > 0 && bleTaskList.size() > 0) {
                callBack.onError(ERROR_103.getCodeStr(), ERROR_103.getHint());
            } else if (wifiTaskList.size() > 0) {
                Map<Integer, Integer> devices = new HashMap<>();
                for (OTATask otaTask : wifiTaskList) {
                    devices.put(otaTask.getDid(), otaTask.getModuleType());
                }
                HttpManager.getInstance().getOtaTasks(true, devices, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        List<OTATask> returnTaskList = (List<OTATask>) o;
                        // Wi-Fi tasks leave activeTasks only after the server confirms, and the
                        // caller gets the server's list.
                        activeTasks.removeAll(wifiTaskList);
                        callBack.onSuccess(returnTaskList);

                    }

                    @Override
                    public void onError(String code, String msg) {
                        callBack.onError(code, msg);
                    }
                });
            } else if (bleTaskList.size() > 0) {
                // currentTask is not cleared here, so a running upgrade carries on, and its
                // callback still advances the queue.
                activeTasks.removeAll(bleTaskList);
                pendingTasks.removeAll(bleTaskList);
                callBack.onSuccess(null);
            } else {
                // The lists are cleared before stopDeviceOta, which still works because
                // currentTask keeps the running task. currentTask itself is not cleared here.
                downloadCache.clear();
                activeTasks.clear();
                pendingTasks.clear();
                upgrading.set(false);
                stopDeviceOta();
                callBack.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
