package com.dradafen.iot.manager.socket;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device info search on the LAN. */
@RunWith(RobolectricTestRunner.class)
public class UdpInfoTest {

    /** A stopped search ends its receiving and tells its listener so. */
    @Test
    public void stoppedSearchTellsItsListenerItEnded() throws Exception {
        CountDownLatch ended = new CountDownLatch(1);
        UdpInfo search = UdpInfo.getInstance();
        search.startInfo(40000, new byte[]{1, 2, 3}, new UdpClient.OnUDPSocketReceiveListener() {
            @Override
            public void onReceive(byte[] receivedByteArray, String receivedMessage, String deviceIp) {
            }

            @Override
            public void onEnd() {
                ended.countDown();
            }
        });
        Thread.sleep(500); // the user stops the search once it has begun
        search.stopInfo();

        assertTrue("the listener is told the search ended", ended.await(5, TimeUnit.SECONDS));
    }
}
