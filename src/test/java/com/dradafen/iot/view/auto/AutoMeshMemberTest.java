package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.view.auto.mesh.AutoMeshEditActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.iot.Touch;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A mesh light added to a mesh automation and switched on there: on save the light stores the
 * scene over the mesh and the cloud keeps the automation with its member; run from the mesh
 * automation page, the light recalls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AutoMeshMemberTest {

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
    public void memberStoresTheSceneAndRecallsIt() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNode(server, "meshscene@example.com", node, "Mesh bulb");
        // The light's BLE attributes as the app reports them (bit 10: mesh automations), read
        // back with the home's devices.
        Result<Object> step = new Result<>();
        HttpManager.getInstance().setDeviceMode(node.did, 1 << 10, step);
        step.await();
        Result<Object> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
        MeshSceneManager.getInstance().loadMeshList();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMeshEditActivity.class);
        intent.putExtra("intentCode", 5);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.rv_auto);
        // A new automation is named first (the first row).
        tap(row(rows, 0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Evening");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // The fifth row adds devices; the selector lists the light, all are selected, next.
        tap(row(rows, 4));
        Intent selectorIntent = shadowOf(editor).getNextStartedActivity();
        SelectDataActivity selector = Robolectric.buildActivity(SelectDataActivity.class, selectorIntent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(selector.findViewById(R.id.item_select));
        tap(selector.findViewById(R.id.tb_menu));
        // The member's row: its command, "on", goes to the light at once.
        tap(row(rows, 5).findViewById(R.id.item_set));
        RecyclerView commands = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        List<?> items = ((BaseQuickAdapter<?, ?>) commands.getAdapter()).getData();
        int on = 0;
        while (!"onoff1".equals(((BaseCmdModel) items.get(on)).getCmdId())) on++;
        tap(row(commands, on));
        DeviceHome.waitFor("the light is on", () -> node.onOff == 1);
        tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);

        assertEquals(1, node.scenes.get(5)[0]);
        Result<List<AutoMesh>> saved = new Result<>();
        SYSdk.getWisdomInstance().getMeshWisdomList(0, saved);
        List<AutoMesh> list = saved.await();
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).getId());
        assertEquals(1, list.get(0).getModelList().size());
        assertEquals(node.did, list.get(0).getModelList().get(0).getModelId());

        // Switched off at the wall, then the automation runs from the mesh automation page.
        node.onOff = 0;
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(main.findViewById(R.id.rb_auto));
        // A person skips the first visit's guide, which lies over the page.
        Touch.tap(main.findViewById(R.id.tv_skip));
        Touch.tap(row((RecyclerView) main.findViewById(R.id.rv_recommend), 4).findViewById(R.id.item_view));
        DeviceHome.waitFor("the light recalls the scene", () -> node.onOff == 1);
    }

    /** The list's row at the position, scrolled into view as a person scrolls to it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A person's tap; the next one comes after the screen has moved on. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
