/*
 * Runs a group firmware upgrade over two provisioned mesh lamps and checks what the listener is
 * told, and in what order. The test registers both lamps with the test cloud and reads the length
 * of the raw action resource as the expected image size. It initialises the MeshGroupOTA singleton
 * with that resource and a listener that logs each outcome as text, then upgrades both MACs in one
 * call. The assertion requires two successes, porch then shelf, with each lamp already holding
 * exactly that many bytes when its success is reported.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import static org.junit.Assert.assertEquals;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mesh lamps upgraded in turn from one queue, each with the same image. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupOTATest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A lamp is told upgraded only once it has taken the image, and the next starts after it. */
    @Test
    public void eachQueuedLampIsToldUpgradedOnceItHasTheImage() throws Exception {
        MeshNodes.Node porch = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshNodes.Node shelf = MeshNodes.byMac("A4:C1:38:5A:00:02");
        MeshHome.addNodes(server, "meshgroupota@example.com", new MeshNodes.Node[]{porch, shelf}, new String[]{"Bulb", "Bulb"});
        int size;
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.action)) {
            // available() on the raw resource stream is taken as the full image length, and the
            // assertion compares each lamp against this number.
            size = in.available();
        }

        // A copy-on-write list, because the listener may be called on another thread while the
        // test thread polls the list's size.
        List<String> told = new CopyOnWriteArrayList<>();
        MeshGroupOTA ota = MeshGroupOTA.getInstance();
        ota.init(R.raw.action, new MeshGroupOTA.OnGroupOtaListener() {
            @Override
            public void onSuccess(String mac) {
                // firmwareSize is read at the moment success is reported. A lamp reported as
                // upgraded before it has the whole image records a smaller number and fails the
                // assertion.
                told.add(mac + " upgraded, holds " + MeshNodes.byMac(mac).firmwareSize + " bytes");
            }

            @Override
            public void onProgress(String mac, int progress) {
            }

            @Override
            public void onFail(String mac) {
                told.add(mac + " failed");
            }
        });
        ota.devicesOta(Arrays.asList(porch.mac, shelf.mac));
        // The wait uses >= 2 so that extra callbacks do not stall it; only the first two entries
        // are compared.
        DeviceHome.waitFor("both lamps done", () -> told.size() >= 2);
        assertEquals(Arrays.asList(porch.mac + " upgraded, holds " + size + " bytes",
                shelf.mac + " upgraded, holds " + size + " bytes"), told.subList(0, 2));
    }
}
