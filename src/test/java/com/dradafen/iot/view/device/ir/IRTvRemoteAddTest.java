/*
 * Publishes one TV brand with a one-key remote at the cloud, then reaches its add page through the
 * type page's TV entry, using the helper shared with IRRemoteJobsTest. Before any key is sent the
 * off picture stays hidden; a tap on the off key must show up as its pulse in the hub's ir_ctl
 * attribute. Ok then keeps the remote, and the hub's list read back from the cloud must name it
 * with type "TV".
 */
package com.dradafen.iot.view.device.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ir.aircoditioner.IRAirConditionerAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * A TV remote added from its brand: the add page tests the brand's TV remote through the hub, and
 * Ok keeps it on the hub at the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class IRTvRemoteAddTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void tvRemoteIsAddedFromItsBrand() {
        // The same two ids go into the remote below, which ties the remote to this brand.
        server.publishIrBrand(2, 802, "Vista", "Vista");
        server.publishIrRemote(2, 802, 90802, "Vista TV", Collections.singletonMap("imp_control_off", "0x20B0"));
        DeviceHome.addDevice(server, "ir-tv@example.com", 9302, "0002010A000A01", "Lounge IR");

        // The helper waits for exactly two rows in the brand list and taps row 1, so this brand
        // must be the list's only brand.
        IRAirConditionerAddActivity add = IRRemoteJobsTest.openAddPage(9302, R.id.dti_tv);
        assertFalse("the off picture waits for power off", add.findViewById(R.id.iv_icon).isShown());

        add.findViewById(R.id.imp_control_off).performClick();
        DeviceHome.waitFor("hub sent the power key", () ->
                "0x20B0".equals(SYSdk.getCacheInstance().getDeviceForId(9302).getDeviceAttrs().get("ir_ctl")));
        add.findViewById(R.id.bt_ok).performClick();
        DeviceHome.waitFor("remote kept", add::isFinishing);
        Result<List<VirtualDevice>> remotes = new Result<>();
        SYSdk.getIRDevicePlugin().getIRDeviceList(9302, remotes);
        // get(0) relies on this hub holding no remote other than the one just kept.
        VirtualDevice remote = remotes.await().get(0);
        assertEquals("Vista TV", remote.getDeviceName());
        assertEquals("TV", remote.getDeviceType());
    }
}
