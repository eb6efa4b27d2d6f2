package com.dradafen.iot.view.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.StartApp;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.LoginActivityTest;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.smart.manager.RequestQueueManager;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;
import com.telink.sig.mesh.light.MeshService;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start on the home page: the page takes its home's mesh from the cloud 3 s after it opens, and the home's mesh lamp then answers its card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class HomeMeshStartTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /**
     * The phone last took Cabin's mesh; the user signs in on Flat. The request queue, idle until
     * now, is set going (as when a lamp's upgrade ends) half a second before the start runs the
     * home page, so it asks for the mesh at once: run on the looper's clock alone, the page's 3 s
     * passed within that second, and the mesh dropped the switch's auto connect, made within a
     * second of the page's own by the wall clock.
     */
    @Test
    public void homePageStartedOnFlatReachesFlatsMeshLamp() throws Exception {
        RequestQueueManager queue = RequestQueueManager.getInstance();
        MeshNodes.Node flatLamp = MeshNodes.byMac("A4:C1:38:5A:00:01");
        MeshNodes.Node cabinLamp = MeshNodes.byMac("A4:C1:38:5A:00:02");
        HomeMeshSwitchTest.flatAndCabin(server, "meshstart@example.com", flatLamp, cabinLamp);

        Activity login = LoginActivityTest.open(LoginActivity.class);
        LoginActivityTest.pickRegion(login);
        LoginActivityTest.type(login, R.id.set_account, "meshstart@example.com");
        LoginActivityTest.type(login, R.id.set_pwd, "secret12");
        Touch.tap(login.findViewById(R.id.bt_login));
        assertTrue(TestCloud.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        queue.resume();
        Thread.sleep(500);
        for (int step = 0; step < 50; step++) {
            StartApp.run(100);
        }

        assertTrue("the phone connects through Flat's lamp",
                TestCloud.idleUntil(() -> flatLamp.mac.equals(MeshService.getInstance().getCurDeviceMac())));
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.rv_device);
        Touch.tap(cards.findViewHolderForItemId(flatLamp.did).itemView.findViewById(R.id.item_icon));
        assertTrue(TestCloud.idleUntil(() -> flatLamp.onOff == 1));
    }
}
