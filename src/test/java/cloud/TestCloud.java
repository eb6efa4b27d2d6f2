package cloud;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The cloud stand-in on the port of the cloud.url setting, for a test class that drives screens against it. */
public final class TestCloud {

    static {
        // Retrofit hands its answers to Android's main thread only on a VM named Dalvik; Robolectric
        // runs on a JVM, so name it so before the app builds its first Retrofit.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private TestCloud() {
    }

    public static CloudServer start() throws IOException {
        CloudServer server = new CloudServer("tcp://127.0.0.1:1883");
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
        return server;
    }

    /** Signs an account up at the cloud through the SDK, as the register screen does. */
    public static void register(CloudServer server, String account, String password) {
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, "86", null, code);
        code.await();
        Result<UserModel> registered = new Result<>();
        SYSdk.getUserInstance().register(account, password, server.getCheckCode(account), "86", registered);
        registered.await();
    }

    /** Lets the main looper run while the app waits on the cloud, until done holds or 20 s pass. */
    public static boolean idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }
}
