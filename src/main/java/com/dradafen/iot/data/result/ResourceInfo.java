/*
 * Describes one service region: its Chinese and English names, code, abbreviation, address and an
 * id. It is Serializable so it can be passed as a whole. Two getters derive their result:
 * getRegionName picks a name from the app's language setting, and getSrId falls back to the region
 * code. The checked and selected flags are separate fields with their own setters, and nothing
 * here keeps them in step.
 */
package com.dradafen.iot.data.result;

import android.text.TextUtils;

import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.iot.App;

import java.io.Serializable;

/**
 * 区域信息
 */
public class ResourceInfo implements Serializable {
    private String serviceRegionName; //区域名称
    private String serviceRegionCode; //区域代码
    private String httpAddress; //区域域名
    private boolean checked;//是否选择了该域名
    private String serviceRegionAbbreviations;//英文缩写
    private String serviceRegionEnglishName;//英文名称
    private String srId;
    private boolean selected;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getServiceRegionName() {
        return serviceRegionName;
    }

    public void setServiceRegionName(String serviceRegionName) {
        this.serviceRegionName = serviceRegionName;
    }

    public String getServiceRegionCode() {
        return serviceRegionCode;
    }

    public void setServiceRegionCode(String serviceRegionCode) {
        this.serviceRegionCode = serviceRegionCode;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public void setHttpAddress(String httpAddress) {
        this.httpAddress = httpAddress;
    }

    public String getServiceRegionEnglishName() {
        return serviceRegionEnglishName;
    }

    public void setServiceRegionEnglishName(String serviceRegionEnglishName) {
        this.serviceRegionEnglishName = serviceRegionEnglishName;
    }

    public String getRegionName() {
        // 根据语言环境返回中文或英文名称
        if (LanguageUtils.isLunarSetting(App.getApp())) {
            return serviceRegionName;
        } else {
            return serviceRegionEnglishName;
        }
    }

    public String getServiceRegionAbbreviations() {
        return serviceRegionAbbreviations;
    }

    public void setServiceRegionAbbreviations(String serviceRegionAbbreviations) {
        this.serviceRegionAbbreviations = serviceRegionAbbreviations;
    }

    public String getSrId() {
        // TextUtils.isEmpty treats null and "" alike. For example, srId null with region code "X"
        // returns "X". The stored srId field is left unchanged.
        if (TextUtils.isEmpty(srId)) {
            return getServiceRegionCode();
        }
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
