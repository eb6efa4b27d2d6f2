/*
 * Declares access to region, server and product data: country selection, current server and MQTT
 * endpoints and connection state, device manifests, and product lookups by pid. Some methods
 * return values directly, such as the country and product lists and the pid lookups, while others
 * report through a ResultCallBack; registered listeners implement MQTT connect and disconnect
 * callbacks.
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.iot.manager.pid.ProductType;

import java.util.List;
import java.util.Map;

public interface IResource {

    void getCountryResourceList(ResultCallBack<List<ResourceInfo>> callBack);

    /**
     * Returns the list directly rather than through a callback, unlike getCountryResourceList.
     */
    List<ResourceInfo> getCacheCountryResourceList();

    String getSelectCountryCode();
    String getCurrentCountryCode();
    /**
     * Both setters take a country resource type and return a String.
     */
    String setSelectCountry(String countryResourceType);
    String setCurrentCountry(String countryResourceType);


    void initDeviceManifest(Map<String, BaseDeviceManifest> manifestMap);

    String getCurrentServerUrl();

    String getCurrentMqttUrl();

    void resetMQTT();

    int getCurrentMqttType();

    /**
     * registerResourceListener
     * @param listener
     */
    void registerResourceStatusListener(OnResourceStatusListener listener);


    void unRegisterResourceStatusListener(OnResourceStatusListener listener);

    /**
     * get productModel
     */
    void getProductList(ResultCallBack<List< ProductItemBean>> callBack) ;


    void initOssToken();


    /**
     * Direct-return counterpart of getProductList.
     */
    List< ProductItemBean> getCachedProductList();

    void getSimpleProductList(int homeId,ResultCallBack<ProductData> callBack);

    /**
     * The pid lookups below return their result directly, keyed by a pid string;
     * getProductModelByAliPid instead takes an int id.
     */
    ProductType getProductType(String pid) ;

    WirelessType getWirelessType(String pid) ;

    BrandType getBrandType(String pid) ;

    String getProductTypeStringNo0x(String pid);

    String getSubTypeStringNo0x(String pid) ;

    BaseDeviceManifest getDeviceManifest(String pid) ;

    ProductItemBean getProductModel(String pid) ;

    ProductItemBean getProductModelByAliPid(int aliPid) ;

    void getProductDetail(String pid,ResultCallBack<ProductItemBean> callBack);

    boolean getMqttIsConnect();

    boolean getEdgeConnect();

    void checkDeviceMatch(String deviceId,List<String> models,ResultCallBack callBack);
}
