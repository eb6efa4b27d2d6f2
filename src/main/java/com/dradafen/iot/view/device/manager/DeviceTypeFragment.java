/*
 * Puts every device into one section, key 1, titled with the home-security string.
 */
package com.dradafen.iot.view.device.manager;

import com.meshsmart.iot.R;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceTypeFragment extends BaseCommonDeviceMgrFragment {


    @Override
    public int getGroupKey(DeviceModel deviceBean) {

        int deviceType = 1;

        return deviceType;
    }

    @Override
    public String getGroupName(Integer key) {

        // The key is ignored, since getGroupKey never yields anything but 1.
        return getString(R.string.common_device_mgr_page_home_security);
    }
}
