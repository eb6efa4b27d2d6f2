/*
 * Puts every device in one group with key 1, titled with the home security string, so this tab
 * shows all devices under a single heading.
 */
package com.dradafen.iot.view.device.manager;

import com.meshsmart.iot.R;
import com.dradafen.smart.manager.model.DeviceModel;

public class HomeGroupFragment extends DeviceGroupFragment {


    @Override
    public String getGroupName(Integer home) {

        String rName = getString(R.string.common_device_mgr_page_home_security);
        return rName;
    }

    @Override
    public int getGroupKey(DeviceModel deviceModel) {
        return 1;
    }



}
