package com.dradafen.iot.view.device.fanlmp;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.Timing;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The fan light's timer page: a fan set to close, then to open with the gear dialog closed
 * unchosen, is saved as the row still reads, closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FanimpClockSetActivityTest {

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
    public void fanLeftClosedWhenNoGearIsChosen() throws Exception {
        DeviceHome.addDevice(server, "fanclock@example.com", 5501, "00020109000101", "Ceiling fan");
        FanimpClockSetActivity page = DeviceHome.open(FanimpClockSetActivity.class, 5501);
        Touch.tap(page.findViewById(R.id.si_fan));
        chooseRow(1);
        // a second tap on the same row passes once the click throttle's window has gone by
        Thread.sleep(600);
        Touch.tap(page.findViewById(R.id.si_fan));
        chooseRow(0);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel));
        Touch.tap(page.findViewById(R.id.si_time));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));

        Touch.tap(page.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the page closes", page::isFinishing);

        Result<List<Timing>> saved = new Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(5501, (com.dradafen.sdk.common.ResultCallBack) saved);
        String start = saved.await().get(0).getStartInfo();
        assertTrue(start, start.replace(" ", "").contains("\"wind_speed\":\"0\""));
    }

    /** Taps the row of the open/close/cancel list (0 open, 1 close). */
    private static void chooseRow(int position) {
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        Touch.tap(rows.findViewHolderForAdapterPosition(position).itemView);
    }
}
