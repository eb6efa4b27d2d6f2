package com.dradafen.iot.view.device.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.iot.view.device.show.ShowEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The show page of a group of down lights behind a gateway: a show made from its "+" entry is
 * saved in the cloud, listed, and played on every light of the group.
 */
@RunWith(RobolectricTestRunner.class)
public class CWLightShowActivityTest {

    private static final String DOWN_LIGHT = "00020204001201";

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
    public void newShowIsSavedAndPlayed() {
        CloudSession.signIn(server, "show@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 7910, "00020401000202", "Gateway", 0);
        DeviceHome.addGroupable(hid, 7911, DOWN_LIGHT, "Left spot", 7910);
        DeviceHome.addGroupable(hid, 7912, DOWN_LIGHT, "Right spot", 7910);
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{7911, 7912}, "Spots", DOWN_LIGHT, 0, 0, 0, made);
        made.await();
        DeviceHome.reloadHomes();
        DeviceHome.waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());
        int gid = SYSdk.getCacheInstance().getGroupList().get(0).getGroupId();

        // As the device list opens a group card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWLightShowActivity.class);
        intent.putExtra("CONTROL_TYPE", 1);
        intent.putExtra("intentCode", gid);
        CWLightShowActivity page = Robolectric.buildActivity(CWLightShowActivity.class, intent).setup().get();
        RecyclerView shows = (RecyclerView) page.findViewById(R.id.rv_show);
        clickShow(shows, "+");
        ShowEditActivity edit = Robolectric.buildActivity(ShowEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.ssi_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Wave");
        nameDialog.findViewById(R.id.alert_ok).performClick();
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the editor closes", edit::isFinishing);

        DeviceHome.waitFor("the page lists the new show", () -> find(shows, "Wave") >= 0);
        clickShow(shows, "Wave");
        DeviceHome.waitFor("both lights play the show", () -> attr(7911, "show") != null && attr(7912, "show") != null);
    }

    @SuppressWarnings("unchecked")
    private static int find(RecyclerView list, String title) {
        List<ItemBean> items = ((BaseQuickAdapter<ItemBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemType == 4 && title.equals(items.get(i).itemTitle)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickShow(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(find(list, title)).itemView.findViewById(R.id.item_icon).performClick();
    }

    private static String attr(int did, String key) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? null : attrs.get(key);
    }
}
