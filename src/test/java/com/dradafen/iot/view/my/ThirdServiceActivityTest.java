/*
 * Follows the account page's third-party services row to the services list and then to one
 * service's details, against a test cloud that publishes one service. MyPage.tap opens the main
 * screen, switches to the account tab and taps the row. The intent it returns starts the list
 * screen, whose grid is waited on until the cloud's service arrives. A click on the first row
 * starts the details screen, whose WebView must load the service's HTML.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Third-party services from the account page: the cloud's services listed, and one's binding page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class ThirdServiceActivityTest {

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
    public void listsServicesAndOpensHowToBindOne() {
        CloudSession.signIn(server, "services@example.com", "secret12");
        // Published after the sign-in and before the list opens, so the grid holds this one row,
        // as the toString check below expects.
        server.publishService("Voice assistant", "", "<p>Link your account in the assistant's app.</p>");
        Intent intent = MyPage.tap(R.id.si_third_service);
        assertEquals(ThirdServiceActivity.class.getName(), intent.getComponent().getClassName());
        ThirdServiceActivity services = Robolectric.buildActivity(ThirdServiceActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) services.findViewById(R.id.rv);
        // The adapter fills only after the cloud answers; waiting for a non-empty count keeps the
        // rows from being read too early.
        assertTrue(TestCloud.idleUntil(() -> grid.getAdapter().getItemCount() > 0));
        assertEquals("[Voice assistant]", ScreenText.rows(grid).toString());

        // Position 0 has a view holder only because the grid was laid out at the configured screen
        // size; otherwise findViewHolderForAdapterPosition gives null.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetails = shadowOf(services).getNextStartedActivity();
        assertEquals(ThirdServiceDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        ThirdServiceDetailsActivity details = Robolectric.buildActivity(ThirdServiceDetailsActivity.class, toDetails).setup().get();
        WebView page = (WebView) details.findViewById(R.id.webview);
        // getLastLoadDataWithBaseURL stays null until the page loads its HTML, so this wait covers
        // the details request to the cloud.
        assertTrue(TestCloud.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertEquals("<p>Link your account in the assistant's app.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(ScreenText.of(details).contains("Voice assistant"));
    }
}
