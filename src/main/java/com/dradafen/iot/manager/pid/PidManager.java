/*
 * Decodes a 14-character hex pid into brand, wireless, product and child types, and maps it to a
 * device manifest. Each getter checks the length, cuts a fixed character range, parses it as base
 * 16 and passes the number to the matching enum's lookup; input of the wrong shape gets a fixed
 * fallback that differs per getter. Manifests are built by reflection from the class name
 * ProductChildType holds for the code in characters 4 to 12, and are cached per code in the
 * singleton.
 */
package com.dradafen.iot.manager.pid;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;

import java.util.HashMap;
import java.util.Map;

/*
  Parses a hex pid string of pidLength characters:
    [0, 4)  brand
    [4, 6)  wireless type
    [6, 8)  product type
    [8, 12) sub type
*/
public class PidManager {

    private static final String TAG = "PidManager";

    private static volatile PidManager instance;

    /**
     * Pids of any other length fail the checks below; getSubHexString alone does not use it.
     */
    private int pidLength = 14;

    /**
     * Cache from child code to its built manifest, shared by every caller; a failed build is not
     * stored, so it is retried on the next call.
     */
    private Map<Integer, AbstractDeviceManifest> deviceMap = new HashMap<>();

    private PidManager() {}

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public  static PidManager getInstance(){
        if (instance == null) {
            synchronized (PidManager.class) {
                if (instance == null) {
                    instance = new PidManager();
                }
            }
        }
        return instance;
    }

    public BrandType getBrandType(String pidStr) {
        if(pidStr == null || pidStr.length() != pidLength) return null;
        // E.g. "00020102000103" gives "0002" = 2, so SYKJ. Non-hex characters throw
        // NumberFormatException to the caller.
        return BrandType.getType(getSubHexIndex(pidStr, 0, 4));
    }

    public WirelessType getWirelessType(String pidStr){
        if(pidStr == null || pidStr.length() != pidLength) return null;
        return WirelessType.getType(getSubHexIndex(pidStr, 4, 6));
    }

    public ProductType getProductType(String pidStr){
        if(pidStr == null || pidStr.length() != pidLength) return ProductType.SOCKET;
        return ProductType.getType(getSubHexIndex(pidStr, 6, 8));
    }


    public String getProductTypeStringNo0x(String pidStr){
        return getSubHexString(pidStr, 6, 8);
    }

    public String getSubTypeStringNo0x(String pidStr){
        return getSubHexString(pidStr, 8, 12);
    }

    public String getMainTypeAndSubType(String pidStr) {
        return getSubHexString(pidStr, 6, 12);
    }

    public ProductChildType getProductChildType(String pidStr){
        if(pidStr == null || pidStr.length() != pidLength) return ProductChildType.SOCKET_TURN;
        // Characters 4 to 12 hold wireless, product and sub type together, e.g. "00020203000100"
        // gives 0x02030001, SWITCH_WALL_BLE_ZERO_1; eight digits above 7FFFFFFF overflow int and
        // throw.
        return ProductChildType.getType(getSubHexIndex(pidStr, 4, 12));
    }

    //获取对应产品能的Manifest
    public AbstractDeviceManifest getDeviceManifest(String pidStr){
        //2. check pidStr length
        if(pidStr == null || pidStr.length() != pidLength){
            LogUtil.e(TAG, "pidStr error = "+ pidStr);
            return new TopLightManifest();
        }
        return getDeviceManifest (getSubHexIndex(pidStr, 4, 12));
    }

    public AbstractDeviceManifest getDeviceManifestMaybeNull(String pidStr){
        //2. check pidStr length
        if(pidStr == null || pidStr.length() != pidLength){
            LogUtil.e(TAG, "pidStr error = "+ pidStr);
            return null;
        }
        return getDeviceManifest (getSubHexIndex(pidStr, 4, 12));
    }

    public AbstractDeviceManifest getDeviceManifest(int index){

        if (deviceMap.containsKey(index)) {
            return deviceMap.get(index);
        }
        // Unknown codes resolve to LIGHT_TOP; a name that Class.forName cannot load lands in a
        // catch and yields a fresh, uncached TopLightManifest.
        String manifestStr = ProductChildType.getType(index).getManifestClass();
        Class<?> clz = null;
        try {
            clz = Class.forName(manifestStr);
            // newInstance needs an accessible no-argument constructor on the manifest class.
            AbstractDeviceManifest manifest = (AbstractDeviceManifest)clz.newInstance();
            deviceMap.put(index, manifest);
            return manifest;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return new TopLightManifest(); //default
    }

    public ProductModelType getProductModelType(String pidStr){
        if(pidStr == null || pidStr.length() != pidLength) return ProductModelType.s_01000202;
        // End 0 reads from character 6 to the end: product type, sub type and the last two
        // characters, eight digits in all.
        return ProductModelType.getType(getSubHexIndex(pidStr, 6, 0));
    }



    // end == 0 means up to the end of the string
    private String getSubHexString(String str,int start,int end){
        // Checks only that the end fits the trimmed string, not the pid length, so a 10-character
        // pid asked for (8, 12) returns "".
        if(TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) || start < 0 || end > str.trim().length()) return "";
        return str.substring(start, end == 0 ? str.length() : end);
    }

    private int getSubHexIndex(String str,int start,int end){
        return Integer.parseInt(str.substring(start, end == 0 ? str.length(): end), 16);
    }



}
