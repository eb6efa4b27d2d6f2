package com.dradafen.smart.manager.sigmesh.controller;

import static org.junit.Assert.assertEquals;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A provisioned mesh bulb asked for its version through the command queue. */
@RunWith(RobolectricTestRunner.class)
public class MeshVersionReplyTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A version answer of a length the app does not know is an error, not the version "null". */
    @Test
    public void versionOfAnUnknownLengthIsAnError() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:00:02");
        MeshHome.addNode(server, "meshversion@example.com", node, "Bulb");
        // A four-byte version, so the answer is 8 bytes long with the attribute bits.
        node.firmwareVersion = new byte[]{1, 0, 0, 1};

        String[] answer = new String[1];
        SYSdk.getSigMeshInstance().getVersionInfo(node.address, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String version) {
                answer[0] = "version " + version;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error " + code;
            }
        });
        DeviceHome.waitFor("the version answer", () -> answer[0] != null);
        assertEquals("error " + Error.ERROR_FAIL.getCodeStr(), answer[0]);
    }
}
