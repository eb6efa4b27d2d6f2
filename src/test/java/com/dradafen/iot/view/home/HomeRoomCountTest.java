/*
 * Signs in, adds homes with one or two rooms through the SDK, reloads the app's homes, then opens
 * the home manager from the intent the "my" page's home item gives. Row text is read through
 * ScreenText. Layout is checked with each view's box and its offset in window coordinates. For a
 * home's details, a manager row is clicked and the details activity is built from the intent that
 * click started. Position 0 of the manager list is a heading, so the homes sit at positions 1 and
 * 2.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.my.MyPage;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home manager and a home's details show how many rooms the home has, for one room and for several. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class HomeRoomCountTest {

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
    public void managerAndDetailsShowTheRoomCount() {
        CloudSession.signIn(server, "room-count@example.com", "secret12");
        Result<Integer> flat = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", Arrays.asList(room("Kitchen")), flat);
        flat.await();
        Result<Integer> villa = new Result<>();
        SYSdk.getHomeInstance().addHome("Villa", "", Arrays.asList(room("Kitchen"), room("Study")), villa);
        villa.await();
        // The reload runs after both homes exist, so the manager opened next lists both with their
        // rooms.
        DeviceHome.reloadHomes();

        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class, MyPage.tap(R.id.si_home)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> rows = ScreenText.rows(manager.rv);
        // In the row texts a home's name is followed by its count text: Flat's takes the
        // single-room form with 1, Villa's the multi form with 2.
        assertTrue(rows.toString(), rows.get(rows.indexOf("Flat") + 1).startsWith("Detail family page devicecount: 1/"));
        assertTrue(rows.toString(), rows.get(rows.indexOf("Villa") + 1).startsWith("Detail family page devicecount multi: 2/"));

        // Rows: the "my homes" heading, Flat, Villa.
        assertTrue(detailsShow(manager, 1, "Detail family page devicecount: 1/"));
        assertTrue(detailsShow(manager, 2, "Detail family page devicecount multi: 2/"));
    }

    /** A home's row in the manager is about one line high, its home icon beside its name. */
    @Test
    public void homeRowIsOneLineWithItsIcon() {
        CloudSession.signInWithHome(server, "home-row@example.com", "Barn");
        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class, MyPage.tap(R.id.si_home)).setup().get();
        // Waits until position 1, the first home under the heading, is bound before its views are
        // measured.
        assertTrue(TestCloud.idleUntil(() -> manager.rv.findViewHolderForAdapterPosition(1) != null));
        View row = manager.rv.findViewHolderForAdapterPosition(1).itemView;
        ImageView icon = row.findViewById(R.id.item_icon);
        View name = row.findViewById(R.id.item_content);
        assertEquals("Barn", ((TextView) name).getText().toString());
        assertTrue(icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0);
        // The icon ends at or before the name's left edge, and their vertical ranges overlap, so
        // the icon lies beside the name and not above it.
        assertTrue(icon.getRight() <= name.getLeft() && icon.getTop() < name.getBottom() && name.getTop() < icon.getBottom());
        // Under the mdpi qualifier one dp is one px, so 56 px is 56 dp.
        assertTrue("row " + row.getHeight() + " px", row.getHeight() <= 56);
    }

    /**
     * Beside a long and a short home name, each whole, the count shows its number, a gap between them; the
     * count takes the rest of the row, none of it left to the hidden add-home parts.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeCountsShowTheirNumberBesideTheirNames() {
        CloudSession.signIn(server, "home-counts@example.com", "secret12");
        // Both homes get two rooms, so each count must use the multi form; only the name's length
        // differs.
        for (String name : Arrays.asList("Harbour Street Quay House", "Cabin")) {
            Result<Integer> home = new Result<>();
            SYSdk.getHomeInstance().addHome(name, "", Arrays.asList(room("Kitchen"), room("Study")), home);
            home.await();
        }
        DeviceHome.reloadHomes();

        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class, MyPage.tap(R.id.si_home)).setup().get();
        // Waiting for position 2 makes sure both home rows are bound before the loop reads them.
        assertTrue(TestCloud.idleUntil(() -> manager.rv.findViewHolderForAdapterPosition(2) != null));
        for (int i = 1; i <= 2; i++) {
            View row = manager.rv.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.item_content);
            TextView count = row.findViewById(R.id.item_hint);
            // The failure message: each view's drawn text, then its left offset and width within
            // the row.
            String seen = drawn(name) + " " + left(row, name) + "+" + name.getWidth() + " | " + drawn(count) + " " + left(row, count) + "+" + count.getWidth();
            // The name is on one line, drawn whole with no ellipsis, and its view is at least as
            // wide as its measured text.
            assertTrue(seen, name.isShown() && name.getLineCount() == 1 && drawn(name).equals(name.getText().toString())
                    && name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
            // The count's right edge meets the row's right edge (left offset plus width equals row
            // width), so no space is left after it.
            assertTrue(seen, count.isShown() && drawn(count).startsWith("Detail family page devicecount multi: 2/0")
                    && left(row, count) + count.getWidth() == row.getWidth());
            // nameEnd is the row offset plus padding plus the right end of the drawn line, where
            // the name's glyphs stop; countStart is where the count's glyphs begin. For example, a
            // name ending at 180 and a count starting at 186 leave a gap of 6, which passes.
            float nameEnd = left(row, name) + name.getTotalPaddingLeft() + name.getLayout().getLineRight(0);
            float countStart = left(row, count) + count.getTotalPaddingLeft() + count.getLayout().getLineLeft(0);
            assertTrue(seen, countStart - nameEnd >= 4);
        }
    }

    /** The words a text view draws, line after line (one space between), each line up to its ellipsis. */
    private static String drawn(TextView view) {
        Layout layout = view.getLayout();
        StringBuilder words = new StringBuilder();
        for (int line = 0; line < layout.getLineCount(); line++) {
            // On an ellipsized line the cut is lineStart plus ellipsisStart, so the ellipsis and
            // the hidden tail are left out; for example, a line from 0 with its ellipsis at 12
            // gives characters 0 to 11. Otherwise the line runs to getLineEnd.
            int end = layout.getEllipsisCount(line) > 0 ? layout.getLineStart(line) + layout.getEllipsisStart(line) : layout.getLineEnd(line);
            // trim drops the spaces left at line breaks before the lines are joined with one
            // space.
            words.append(line == 0 ? "" : " ").append(view.getText().subSequence(layout.getLineStart(line), end).toString().trim());
        }
        return words.toString();
    }

    /** Where the view starts across the row. */
    private static int left(View row, View view) {
        // Both positions are read in window coordinates, so their difference is the view's offset
        // inside the row wherever the row itself sits.
        int[] rowAt = new int[2];
        int[] at = new int[2];
        row.getLocationInWindow(rowAt);
        view.getLocationInWindow(at);
        return at[0] - rowAt[0];
    }

    /** Taps a home's row in the manager: its details page comes to show the room text, beside the row's title. */
    private static boolean detailsShow(HomeManagerActivity manager, int row, String rooms) {
        // Scrolling and idling bind the row, since findViewHolderForAdapterPosition returns null
        // for a position that isn't bound.
        manager.rv.scrollToPosition(row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        manager.rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Under Robolectric the click only records the started intent; the details activity is
        // built from that intent here.
        Activity details = Robolectric.buildActivity(HomeDetailsActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        boolean shown = TestCloud.idleUntil(() -> ScreenText.of(details).stream().anyMatch(text -> text.startsWith(rooms)));
        // The room manager row's hint lies beside its title, not over it.
        View roomMgr = details.findViewById(R.id.si_room_mgr);
        // The details count only as shown when the room text appeared and the room manager row's
        // hint starts at or after its title's right edge.
        return shown && roomMgr.findViewById(R.id.item_hint).getLeft() >= roomMgr.findViewById(R.id.item_title).getRight();
    }

    /**
     * Builds a room with only its name and icon set, for addHome's room list.
     */
    private static RoomModel room(String name) {
        RoomModel room = new RoomModel();
        room.setRoomName(name);
        room.setRoomIcon("");
        return room;
    }
}
