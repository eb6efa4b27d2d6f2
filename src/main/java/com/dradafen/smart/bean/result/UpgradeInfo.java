package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The firmware upgrades the server offers for the user's devices.
 */
public class UpgradeInfo {
    private List<UpdateInfoBean> upgradeInfoList;

    public List<UpdateInfoBean> getUpgradeInfoList() {
        return upgradeInfoList;
    }

    public void setUpgradeInfoList(List<UpdateInfoBean> upgradeInfoList) {
        this.upgradeInfoList = upgradeInfoList;
    }
}
