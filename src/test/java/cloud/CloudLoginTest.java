package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sign-up, login and the user's homes through the app's own SDK and HTTP client, against the
 * cloud stand-in on this machine (the app finds it through the cloud.url setting).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = new CloudServer("tcp://127.0.0.1:1883");
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void registerLoginAndReadHomeBack() {
        String account = "user@example.com";
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, "86", "en", code);
        code.await();
        assertNotNull(server.getCheckCode(account));

        Result<UserModel> registered = new Result<>();
        SYSdk.getUserInstance().register(account, server.getCheckCode(account), "secret12", "86", registered);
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

    /** Waits for one SDK answer while the main looper runs. */
    static class Result<T> implements ResultCallBack<T> {
        private volatile boolean done;
        private volatile T value;
        private volatile String error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            error = code + " " + msg;
            done = true;
        }

        T await() {
            for (int i = 0; i < 200 && !done; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            assertTrue("no answer", done);
            assertEquals(null, error);
            return value;
        }
    }
}
