/*
 * Builds the batch firmware-upgrade list from a map of device id to pending update entries.
 * Entries are walked in device creation order through a TreeMap. Low-power devices and devices
 * absent from the SDK cache are dropped, and each remaining device becomes an UpgradeSection
 * holding one or two OTA tasks chosen by update type. Mesh devices go under one header and the
 * rest under another. Headers and rows are then flattened into one positioned list handed to the
 * activity's adapter, after which the activity refreshes its batch state.
 */
package com.dradafen.iot.view.my;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.bean.UpgradeOTATask;
import com.dradafen.iot.data.bean.UpgradeSection;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DevicesBatchUpdateCallback implements ResultCallBack<Map<String, List<UpdateInfoBean>>> {
    final DevicesBatchUpdateActivity activity;

    DevicesBatchUpdateCallback(final DevicesBatchUpdateActivity devicesBatchUpdateActivity) {
        this.activity = devicesBatchUpdateActivity;
    }

    @Override
    public void onError(final String code, final String msg) {
        // The error is logged before the activity switches to its error state; the stored update
        // map is left as it was.
        LogUtils.error("checkDeviceUpdate", AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
        this.activity.showError(code, msg);
    }

    @Override
    public void onSuccess(final Map<String, List<UpdateInfoBean>> map) {
        LogUtils.debug(this.activity.tag,"onSuccess() called with: stringListMap = [" + map + "]");
        // A null map shows the empty state without touching adapter data or updateInfoMap.
        if (map == null) {
            this.activity.showEmpty();
        }
        else {
            try {
                // The raw map is kept on the activity before filtering, so it still holds
                // low-power and uncached devices that get no row.
                this.activity.updateInfoMap = map;
            // Header for non-mesh devices, title type 1; its rows carry title type 1 too.
            final UpgradeSection upgradeSection = new UpgradeSection(true, this.activity.getString(R.string.x0265));
            upgradeSection.setTitleType(1);
            // Header for mesh devices, title type 2; its rows carry title type 2 too.
            final UpgradeSection upgradeSection2 = new UpgradeSection(true, this.activity.getString(R.string.x0266));
            upgradeSection2.setTitleType(2);
            // list is the flat adapter data, each header followed by its device rows; list2
            // collects non-mesh rows and list3 mesh rows.
            final List list = new ArrayList<>();
            final List<UpgradeSection> list2 = new ArrayList<>();
            final List<UpgradeSection> list3 = new ArrayList<>();
            // Copying into this TreeMap puts devices in creation-time order; equal times fall back
            // to id string order, so distinct keys are never merged.
            final TreeMap<String, List<UpdateInfoBean>> treeMap = new TreeMap<>(new DeviceCreateTimeComparator(this));
            treeMap.putAll(map);
            for (final Map.Entry entry : treeMap.entrySet()) {
                // Devices with a null or empty update list get no row.
                if (entry.getValue() != null && !((List) entry.getValue()).isEmpty()) {
                    // Keys must be numeric strings; a non-numeric key throws here, and the outer
                    // catch then abandons the whole build, leaving the adapter and screen state
                    // unchanged.
                    final Integer value = Integer.parseInt((String)entry.getKey());
                    final DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(value);
                    if (deviceForId != null) {
                        final BaseDeviceManifest deviceManifest = com.dradafen.iot.helper.AppHelper.getDeviceManifest2(deviceForId.getProductId());
                        // Low-power devices are skipped entirely and appear under neither header.
                        if (deviceManifest != null && deviceManifest.getDeviceConfig().isLowPowerDevice) {
                            continue;
                        }
                        final UpgradeSection deviceSection = new UpgradeSection(false, deviceForId.getDeviceName());
                        deviceSection.setIcon(DeviceIconRes.getDeviceIcon(deviceForId.getProductId(), 2));
                        deviceSection.setTitle(deviceForId.getDeviceName());
                        deviceSection.setHint(deviceForId.getDeviceMac());
                        deviceSection.setDid(deviceForId.getDeviceId());
                        deviceSection.setUpdateInfoBeans((List) entry.getValue());
                        // Marks the row as upgrading when the activity reports an in-progress
                        // entry in this device's list.
                        deviceSection.setUpgrading(this.activity.hasUpgrading((List<UpdateInfoBean>)entry.getValue()));
                        deviceSection.setSuccessTimes(0);
                        // Starts as the number of update entries; the type checks below reset it
                        // to 1 or 2 when they attach tasks.
                        deviceSection.setUpgradeBin(((List) entry.getValue()).size());
                        deviceSection.setOnLine(com.dradafen.iot.helper.AppHelper.isDeviceRemoteOnline(deviceForId));
                        // Rows are added to their group before tasks are chosen, so a device
                        // lacking the looked-up types is still listed, only without an OTA task.
                        if (com.dradafen.iot.helper.AppHelper.isMeshDevice(value)) {
                            list3.add(deviceSection);
                            deviceSection.setTitleType(2);
                            // Mesh devices use type 2 and type 3 entries; each lookup gives null
                            // when that type is absent.
                            final UpdateInfoBean updateInfoByType = this.activity.findUpdateInfoByType(2,(List<UpdateInfoBean>) entry.getValue());
                            final UpdateInfoBean updateInfoByType2 = this.activity.findUpdateInfoByType(3, (List<UpdateInfoBean>)entry.getValue());
                            if (updateInfoByType == null && updateInfoByType2 == null) {
                                continue;
                            }
                            // Both tasks are built up front; the null checks below decide which
                            // ones are attached.
                            final UpgradeOTATask upgradeOTATask = new UpgradeOTATask(value, updateInfoByType);
                            upgradeOTATask.getOtaTask().setSupportVerify(true);
                            final UpgradeOTATask upgradeOTATask2 = new UpgradeOTATask(value, updateInfoByType2);
                            upgradeOTATask2.getOtaTask().setSupportVerify(true);
                            // Type 2 alone becomes the single task. Example: a mesh device with
                            // only a type 3 entry skips this block and the next, falls through the
                            // check below and gets the type 3 task with one bin.
                            if (updateInfoByType != null && updateInfoByType2 == null) {
                                deviceSection.setFirstOTATask(upgradeOTATask);
                                deviceSection.setUpgradeBin(1);
                                // An entry with upgrade status 2 sets row status 2 and the shared
                                // tip text.
                                if (updateInfoByType.getUpgradeStatus() == 2) {
                                    deviceSection.setStatus(2);
                                    deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                }
                            }
                            // With both entries, the type 2 task runs first and the type 3 task
                            // second, giving two bins.
                            if (updateInfoByType != null && updateInfoByType2 != null) {
                                deviceSection.setFirstOTATask(upgradeOTATask);
                                deviceSection.setSecondOTATask(upgradeOTATask2);
                                deviceSection.setUpgradeBin(2);
                                if (updateInfoByType.getUpgradeStatus() == 2 || updateInfoByType2.getUpgradeStatus() == 2) {
                                    deviceSection.setStatus(2);
                                    deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                }
                            }
                            // Once a type 2 entry exists the row is complete; falling through
                            // means only the type 3 entry exists.
                            if (updateInfoByType != null) {
                                continue;
                            }
                            // The lone type 3 entry becomes the single task.
                            deviceSection.setFirstOTATask(upgradeOTATask2);
                            deviceSection.setUpgradeBin(1);
                            if (updateInfoByType2.getUpgradeStatus() != 2) {
                                continue;
                            }
                            deviceSection.setStatus(2);
                            deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                        }
                        else {
                            list2.add(deviceSection);
                            deviceSection.setTitleType(1);
                            // Non-mesh devices look up types 1, 3 and 2; gateways pair type 1 with
                            // type 3, other devices pair type 1 with type 2.
                            final UpdateInfoBean updateInfoByType3 = this.activity.findUpdateInfoByType(1, (List<UpdateInfoBean>)entry.getValue());
                            final UpdateInfoBean updateInfoByType4 = this.activity.findUpdateInfoByType(3, (List<UpdateInfoBean>)entry.getValue());
                            final UpdateInfoBean updateInfoByType5 = this.activity.findUpdateInfoByType(2, (List<UpdateInfoBean>)entry.getValue());
                            if (updateInfoByType3 == null && updateInfoByType4 == null && updateInfoByType5 == null) {
                                continue;
                            }
                            // Unlike the mesh branch, these tasks are not marked for verification.
                            final UpgradeOTATask upgradeOTATask3 = new UpgradeOTATask(value, updateInfoByType3);
                            final UpgradeOTATask upgradeOTATask4 = new UpgradeOTATask(value, updateInfoByType4);
                            final UpgradeOTATask upgradeOTATask5 = new UpgradeOTATask(value, updateInfoByType5);
                            if (com.dradafen.iot.helper.AppHelper.isGatewayDevice(value)) {
                                // Gateway with type 1 and no type 3: the type 1 task alone, one
                                // bin.
                                if (updateInfoByType3 != null && updateInfoByType4 == null) {
                                    deviceSection.setFirstOTATask(upgradeOTATask3);
                                    deviceSection.setUpgradeBin(1);
                                    if (updateInfoByType3.getUpgradeStatus() == 2) {
                                        deviceSection.setStatus(2);
                                        deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                    }
                                }
                                if (updateInfoByType3 != null && updateInfoByType4 != null) {
                                    // With both entries, the type 3 task runs first and the type 1
                                    // task second.
                                    deviceSection.setFirstOTATask(upgradeOTATask4);
                                    deviceSection.setSecondOTATask(upgradeOTATask3);
                                    deviceSection.setUpgradeBin(2);
                                    if (updateInfoByType3.getUpgradeStatus() == 2 || updateInfoByType4.getUpgradeStatus() == 2) {
                                        deviceSection.setStatus(2);
                                        deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                    }
                                }
                                // Continues when type 1 exists or type 3 is missing. E.g. a
                                // gateway holding only types 2 and 3 passes this check and ends
                                // with the type 3 task and one bin, its type 2 entry not attached.
                                if (updateInfoByType3 != null || updateInfoByType4 == null) {
                                    continue;
                                }
                                deviceSection.setFirstOTATask(upgradeOTATask4);
                                deviceSection.setUpgradeBin(1);
                                if (updateInfoByType4.getUpgradeStatus() != 2) {
                                    continue;
                                }
                                deviceSection.setStatus(2);
                                deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                            }
                            else {
                                // Non-gateway with type 1 and no type 2: the type 1 task alone,
                                // one bin.
                                if (updateInfoByType3 != null && updateInfoByType5 == null) {
                                    deviceSection.setFirstOTATask(upgradeOTATask3);
                                    deviceSection.setUpgradeBin(1);
                                    if (updateInfoByType3.getUpgradeStatus() == 2) {
                                        deviceSection.setStatus(2);
                                        deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                    }
                                }
                                if (updateInfoByType3 != null && updateInfoByType5 != null) {
                                    // With both entries, the type 2 task runs first and the type 1
                                    // task second.
                                    deviceSection.setFirstOTATask(upgradeOTATask5);
                                    deviceSection.setSecondOTATask(upgradeOTATask3);
                                    deviceSection.setUpgradeBin(2);
                                    if (updateInfoByType3.getUpgradeStatus() == 2 || updateInfoByType5.getUpgradeStatus() == 2) {
                                        deviceSection.setStatus(2);
                                        deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                                    }
                                }
                                // Only a lone type 2 entry gets past here and becomes the single
                                // task.
                                if (updateInfoByType3 != null || updateInfoByType5 == null) {
                                    continue;
                                }
                                deviceSection.setFirstOTATask(upgradeOTATask5);
                                deviceSection.setUpgradeBin(1);
                                if (updateInfoByType5.getUpgradeStatus() != 2) {
                                    continue;
                                }
                                deviceSection.setStatus(2);
                                deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
                            }
                        }
                    }
                }
            }
            // A header is added only when it has rows, and the header also keeps its own list of
            // those rows.
            if (!list2.isEmpty()) {
                list.add(upgradeSection);
                list.addAll(list2);
                upgradeSection.setUpgradeSections(list2);
            }
            if (!list3.isEmpty()) {
                list.add(upgradeSection2);
                list.addAll(list3);
                upgradeSection2.setUpgradeSections(list3);
            }
            // Positions are indexes into the flat list, headers included, e.g. non-mesh header 0,
            // its two rows 1 and 2, mesh header 3.
            for (int i = 0; i < list.size(); ++i) {
                ((UpgradeSection)list.get(i)).setPosition(i);
            }
            // Empty when every device was skipped or no entry had updates.
            if (list.isEmpty()) {
                this.activity.showEmpty();
            }
            else {
                this.activity.showContent();
            }
            // Adapter data is replaced even when empty, and the batch state is refreshed only
            // after the new data is in place.
            this.activity.adapter.setNewData(list);
            this.activity.refreshBatchState();
            }
            catch (Exception e){
                // An exception here is only printed; updateInfoMap has already been replaced even
                // if the list was never shown.
                e.printStackTrace();
            }
        }
    }
}
