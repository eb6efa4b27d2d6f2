package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.view.auto.mesh.AutoMeshEditActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.AutoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A mesh automation's member deleted in its editor while an earlier member is no longer in the
 * home (its row is not shown): the saved automation loses the deleted member and keeps the other.
 * One mesh test a class, as the mesh stand-in is provisioned once a run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AutoMeshDeleteTest {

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
    public void deletedMemberLeavesTheAutomationAfterAnUncachedOne() {
        MeshNodes.Node node = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNode(server, "meshdelete@example.com", node, "Mesh bulb");
        MeshSceneManager.getInstance().loadMeshList();
        // The fifth automation holds a light no longer in the home, then the bulb.
        AutoMesh mesh = MeshSceneManager.getInstance().getMeshById(5);
        mesh.setName("Evening");
        mesh.setModelList(new Gson().fromJson("[{modelType:2,modelId:99999,action:{onoff:'1'}},{modelType:2,modelId:"
                + node.did + ",action:{onoff:'1'}}]", new TypeToken<List<AutoModel>>() {}.getType()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMeshEditActivity.class);
        intent.putExtra("intentCode", 5);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.rv_auto);
        // The bulb's row, the only member shown, is deleted from its swiped-open menu, and the
        // automation saved.
        rows.scrollToPosition(5);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Touch.tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);

        Result<List<AutoMesh>> saved = new Result<>();
        SYSdk.getWisdomInstance().getMeshWisdomList(0, saved);
        List<AutoModel> members = saved.await().get(0).getModelList();
        assertEquals(1, members.size());
        assertEquals(99999, members.get(0).getModelId());
    }
}
