/*
 * Describes one product entry in a catalogue of addable devices. It holds display data, the pids
 * it covers, the hint texts and images of the configuration flow, and how the device connects.
 * Entries nest through subList, so a list of beans can form a tree. All fields are plain values
 * set through setters or a deserializer, with no checks or derived state.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an entry also writes subList, so the List implementation placed there must
 * itself be Serializable, as every nested entry already is.
 */
public class ProductItemBean implements Serializable {
    //显示类型: 1：scan配网，2：手动添加设备，3：二维码配网，4：AP配网
    public static int TYPE_SCAN = 1;
    /**
     * These are the values to compare with productShowType; they are plain static ints, not an
     * enum, so no value of productShowType is ever rejected.
     */
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_MANUAL_AP = 4;

    private String productIcon;
    /**
     * Defaults to false when never set.
     */
    private boolean showProduct;//是否显示给用户
    private int productShowId;//显示的产品ID
    private String productShowName;//显示的名字
    /**
     * Reads 0 when never set, which matches none of the TYPE_* values.
     */
    private int productShowType;//显示类型，见 TYPE_*
    private int parentId;//父类ID
    /**
     * Held as a single string rather than a list; this class neither splits nor validates it, so
     * its format is whatever the code that fills it uses.
     */
    private String pidList;
    private String pid;//当前产品的 pid
    private int aligenieProductId;
    /**
     * Like pidList, a list kept as one unparsed string, beside the single aligenieProductId value
     * above it.
     */
    private String aligenieProductIdList;
    private String configureHelpContent;//配置提示文案
    private String notConfigureContent;//未配置提示文案
    private String offlineContent;//下线文案
    private String normalConfirmContent;//普通确认页文案
    private String wiredConfigureContent;//有线配置文案
    private String wiredConfigureImage;//有线配置图片
    private String compatibleConfirmContent;//兼容确认页文案
    private String productConfigureContent;//产品配置文案
    private String productConfigureImage;//产品配置图片
    /**
     * Both this and connectionModes are raw strings that the class never parses or compares.
     */
    private String connectionMode;//设备连接方式
    private String connectionModes;//网络连接方式,多选的
    private String factoryResetContent;//恢复出厂文案

    /**
     * apName, configureUrls and apConfigureUrls are stored as given; the URL strings are neither
     * parsed nor checked here.
     */
    private String apName;
    private String configureUrls;
    private String apConfigureUrls;

    /**
     * Plain counter with no logic attached; it reads 0 when never set.
     */
    private int updateNum;
    /**
     * Child entries of the same type; null until set, so callers must check before iterating, and
     * an empty list stays distinct from null.
     */
    private List<ProductItemBean> subList;

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public boolean isShowProduct() {
        return showProduct;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }

    public int getProductShowId() {
        return productShowId;
    }

    public void setProductShowId(int productShowId) {
        this.productShowId = productShowId;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public int getProductShowType() {
        return productShowType;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAligenieProductId() {
        return aligenieProductId;
    }

    public void setAligenieProductId(int aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
    }

    public String getAligenieProductIdList() {
        return aligenieProductIdList;
    }

    public void setAligenieProductIdList(String aligenieProductIdList) {
        this.aligenieProductIdList = aligenieProductIdList;
    }

    public String getConfigureHelpContent() {
        return configureHelpContent;
    }

    public void setConfigureHelpContent(String configureHelpContent) {
        this.configureHelpContent = configureHelpContent;
    }

    public String getNotConfigureContent() {
        return notConfigureContent;
    }

    public void setNotConfigureContent(String notConfigureContent) {
        this.notConfigureContent = notConfigureContent;
    }

    public String getOfflineContent() {
        return offlineContent;
    }

    public void setOfflineContent(String offlineContent) {
        this.offlineContent = offlineContent;
    }

    public String getNormalConfirmContent() {
        return normalConfirmContent;
    }

    public void setNormalConfirmContent(String normalConfirmContent) {
        this.normalConfirmContent = normalConfirmContent;
    }

    public String getWiredConfigureContent() {
        return wiredConfigureContent;
    }

    public void setWiredConfigureContent(String wiredConfigureContent) {
        this.wiredConfigureContent = wiredConfigureContent;
    }

    public String getWiredConfigureImage() {
        return wiredConfigureImage;
    }

    public void setWiredConfigureImage(String wiredConfigureImage) {
        this.wiredConfigureImage = wiredConfigureImage;
    }

    public String getCompatibleConfirmContent() {
        return compatibleConfirmContent;
    }

    public void setCompatibleConfirmContent(String compatibleConfirmContent) {
        this.compatibleConfirmContent = compatibleConfirmContent;
    }

    public String getProductConfigureContent() {
        return productConfigureContent;
    }

    public void setProductConfigureContent(String productConfigureContent) {
        this.productConfigureContent = productConfigureContent;
    }

    public String getProductConfigureImage() {
        return productConfigureImage;
    }

    public void setProductConfigureImage(String productConfigureImage) {
        this.productConfigureImage = productConfigureImage;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public String getConnectionModes() {
        return connectionModes;
    }

    public void setConnectionModes(String connectionModes) {
        this.connectionModes = connectionModes;
    }

    public String getFactoryResetContent() {
        return factoryResetContent;
    }

    public void setFactoryResetContent(String factoryResetContent) {
        this.factoryResetContent = factoryResetContent;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getConfigureUrls() {
        return configureUrls;
    }

    public void setConfigureUrls(String configureUrls) {
        this.configureUrls = configureUrls;
    }

    public String getApConfigureUrls() {
        return apConfigureUrls;
    }

    public void setApConfigureUrls(String apConfigureUrls) {
        this.apConfigureUrls = apConfigureUrls;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entry.
     */
    public List<ProductItemBean> getSubList() {
        return subList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setSubList(List<ProductItemBean> subList) {
        this.subList = subList;
    }
}
