package com.dradafen.iot.manager.socket;

import java.net.DatagramSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wi-Fi configuration broadcasts run after run. */
@RunWith(RobolectricTestRunner.class)
public class UdpConfigTest {

    /** A stopped run gives back the configuration port, which the next run binds. */
    @Test
    public void stoppedRunFreesTheConfigPortForTheNext() throws Exception {
        UdpConfig run = UdpConfig.getInstance();
        run.startConfig(new int[]{10, 20, 30});
        run.stopConfig();

        // what the next run's getInstance() does; throws BindException while the port is held
        new DatagramSocket(10000).close();
    }
}
