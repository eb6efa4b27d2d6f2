package com.dradafen.iot.view.addDevice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.google.gson.Gson;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The manual add screen's category column and product grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ManualDeviceFragmentTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
        server.addProduct("00020101000202", "Socket", "", "wifi");
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A category picked from the kept catalogue that the cloud's new one no longer has. */
    @Test
    public void categoryGoneFromTheNewCatalogueLeavesTheColumnAsTheCloudLists() throws Exception {
        CloudSession.signInWithHome(server, "manual57@example.com", "Home");
        // The catalogue kept from an earlier load had a second category, which the cloud has since dropped.
        Result<List<ProductItemBean>> loaded = new Result<>();
        SYSdk.getResourceManager().getProductList(loaded);
        loaded.await();
        SYSdk.getResourceManager().getCachedProductList().add(new Gson().fromJson("{\"productShowName\":\"Lights\",\"subList\":[]}", ProductItemBean.class));

        // The cloud is slow to answer: the user picks the second category before the new catalogue comes.
        CountDownLatch answer = new CountDownLatch(1);
        new CloudSlow(answer);
        AddDeviceNewActivity screen = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        RecyclerView types = (RecyclerView) screen.findViewById(R.id.rv_type);
        assertEquals("the kept catalogue is shown first", 2, types.getChildCount());
        types.getChildAt(1).performClick();
        answer.countDown();

        assertTrue("the column follows the cloud's catalogue", TestCloud.idleUntil(() -> types.getChildCount() == 1));
    }

    /** Holds the cloud stand-in's answers until the latch opens. */
    private static class CloudSlow extends Thread {
        private final CountDownLatch held = new CountDownLatch(1);
        private final CountDownLatch answer;

        CloudSlow(CountDownLatch answer) throws Exception {
            this.answer = answer;
            start();
            held.await();
        }

        @Override
        public void run() {
            try {
                Field lock = CloudServer.class.getDeclaredField("lock");
                lock.setAccessible(true);
                synchronized (lock.get(server)) {
                    held.countDown();
                    answer.await();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
