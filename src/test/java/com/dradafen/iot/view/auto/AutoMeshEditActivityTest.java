/*
 * Robolectric test that renames a mesh automation in its editor and checks that the cloud returns
 * it under the new name. It signs in, adds a home and reloads the home list, loads the mesh list,
 * then opens the editor with intentCode 5. The name goes in through the first row's dialog, and
 * the toolbar menu saves. The test waits for the editor to finish and reads the mesh automations
 * back from the SDK. The tap helper idles the main looper after each click, so each step sees the
 * screen the last one left.
 */
package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.auto.mesh.AutoMeshEditActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A mesh automation renamed in its editor reaches the cloud and comes back on the next sync. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AutoMeshEditActivityTest {

    /**
     * Static so one server, started before the test and stopped after it, serves the class.
     */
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
    public void renamedMeshAutomationReachesCloud() {
        // Signs in with a password only; the home is added separately below.
        CloudSession.signIn(server, "meshauto@example.com", "secret12");
        Result<Object> step = new Result<>();
        // The raw ResultCallBack cast lets a Result<Object> stand in whatever the SDK's callback
        // type is.
        SYSdk.getHomeInstance().addHome("Home", "", new ArrayList<>(), (ResultCallBack) step);
        step.await();
        step = new Result<>();
        // The home list is fetched after the add, so it includes the new home before the mesh list
        // loads.
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) step);
        step.await();
        // Mesh list loaded before the editor is built, which reads it for automation 5.
        MeshSceneManager.getInstance().loadMeshList();

        // As the first tab of the automation page opens the fifth automation's editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMeshEditActivity.class);
        intent.putExtra("intentCode", 5);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, intent).setup().get();
        // Gives the list time to lay out so view holders exist for the row lookups below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The first row is the automation's name.
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.rv_auto);
        // Rows delete their members; the editor shows no Delete of its own, which nothing listens to.
        ViewGroup page = (ViewGroup) rows.getParent();
        // Checks every direct child of the list's parent, so any shown view with the btn_delete id
        // there fails the test.
        for (int i = 0; i < page.getChildCount(); i++) {
            assertFalse(page.getChildAt(i).getId() == R.id.btn_delete && page.getChildAt(i).isShown());
        }
        // Row 0 opens a TextEditDialog for the name.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Reading");
        tap(dialog.findViewById(R.id.alert_ok));
        // The toolbar menu saves the automation; the editor finishes once the save is done.
        Touch.tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);

        Result<List<AutoMesh>> saved = new Result<>();
        SYSdk.getWisdomInstance().getMeshWisdomList(0, saved);
        List<AutoMesh> list = saved.await();
        // Exactly one mesh automation comes back, with id 5 as opened and the new name.
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).getId());
        assertEquals("Reading", list.get(0).getName());
    }

    /** A person's tap; the next one comes after the screen has moved on. */
    private static void tap(View view) {
        // Click, then 100 ms of looper time so dialogs and posted updates are in place for the
        // next step.
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
