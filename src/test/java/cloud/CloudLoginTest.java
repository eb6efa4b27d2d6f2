package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.sdk.SmartSdk;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up, login and the user's homes through the app's own SDK and HTTP client, against the
 * cloud stand-in on this machine (the app finds it through the cloud.url setting).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginTest {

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
    public void firstStartKeepsTheMqttAddressItIsGiven() {
        // The app starts the SDK with its broker address and no MQTT info saved before.
        assertEquals("tcp://broker.example:1883", SmartSdk.getInstance().getMqttInfo().getAddr());
    }

    @Test
    public void registerLoginAndReadHomeBack() {
        String account = "user@example.com";
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, "86", "en", code);
        code.await();
        assertNotNull(server.getCheckCode(account));

        Result<UserModel> registered = new Result<>();
        SYSdk.getUserInstance().register(account, "secret12", server.getCheckCode(account), "86", registered);
        registered.await();

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login(account, "secret12", "86", login);
        assertNotNull(login.await());

        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Holiday house", "", new ArrayList<>(), added);
        added.await();

        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        assertTrue(homes.await().toString().contains("Holiday house"));
    }
}
