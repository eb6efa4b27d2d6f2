/*
 * Starts a video talk to a child watch with only the other side's id set, and checks which
 * callbacks follow. Audio and camera permissions are granted and the camera SDK gets an access
 * token first, which leaves the parameters as the thing under test. The callback records each
 * message code, and a 0 whenever a room is created. The expected list holds the invalid-parameter
 * code alone, so a created room or any extra message fails the test.
 */
package com.oblatix.sdk.videotalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starting a video call through the camera SDK. */
@RunWith(RobolectricTestRunner.class)
public class OblatixVideoCallTest {

    /** A call to a child watch without this side's id is refused as a bad parameter. */
    @Test
    public void childWatchCallWithoutSelfIdIsRefusedAsInvalid() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        EZOpenSDK.getInstance().setAccessToken("camera-token");
        List<Integer> codes = new ArrayList<>();
        OblatixVideoCall call = new OblatixVideoCall(new EvcLocalWindowView(app), new EvcMsgCallback() {
            @Override
            public void onMessage(int code, String desc) {
                codes.add(code);
            }

            @Override
            public void onCallEstablished(int width, int height) {
            }

            @Override
            public void onRoomCreated(int roomId) {
                codes.add(0);
            }

            @Override
            public void onOtherRefused() {
            }

            @Override
            public void onOtherNoneAnswered() {
            }

            @Override
            public void onOtherHangedUp() {
            }

            @Override
            public void onBadNet(int errorCode) {
            }

            @Override
            public void onBadNetStatistics(double profilePercent) {
            }

            @Override
            public void onRcvLucidMsg(String msg) {
            }
        });
        EvcParam param = new EvcParam();
        // No self id is set on param, and the test expects that to be refused for a child-watch
        // peer.
        param.otherClientType = EvcParamValueEnum.EvcClientType.CHILD_WATCH;
        param.otherId = "watch-1";

        call.startVideoTalk(param);

        // The list holds exactly one code: the refusal is reported once, and the call goes no
        // further.
        List<Integer> expected = new ArrayList<>();
        expected.add(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code);
        assertEquals(expected, codes);
    }
}
