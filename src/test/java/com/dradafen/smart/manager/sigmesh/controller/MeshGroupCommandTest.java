package com.dradafen.smart.manager.sigmesh.controller;

import static org.junit.Assert.assertEquals;

import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A command to a mesh group through the command queue, with a provisioned bulb in the group. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupCommandTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** 0xC000, the first group address, is sent as a group: the bulb in it goes on, and the command succeeds. */
    @Test
    public void onToTheFirstGroupAddressSucceeds() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshHome.addNode(server, "meshgroup@example.com", node, "Bulb");
        node.groups.add(0xC000);

        Result<Object> answer = new Result<>();
        SYSdk.getSigMeshInstance().controlCommand(new MeshCommandParameter()
                .setCommandAddress(0xC000)
                .setCommandOpcode(Opcode.G_ONOFF_SET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[]{1, 0})
                .setCommandSpace(0), answer);
        answer.await();
        assertEquals(1, node.onOff);
    }
}
