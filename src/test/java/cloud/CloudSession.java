package cloud;

import static org.junit.Assert.assertNotNull;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/** Signs a new user up and in through the SDK, as the login screens do (see CloudLoginTest). */
public final class CloudSession {

    private CloudSession() {
    }

    public static void signIn(CloudServer server, String account, String password) {
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, "86", "en", code);
        code.await();
        Result<UserModel> registered = new Result<>();
        SYSdk.getUserInstance().register(account, password, server.getCheckCode(account), "86", registered);
        registered.await();
        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login(account, password, "86", login);
        assertNotNull(login.await());
    }

    /** Signs a new user in as signIn does, adds a home and makes it current; returns its id. */
    public static int signInWithHome(CloudServer server, String account, String homeName) {
        signIn(server, account, "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome(homeName, "", new ArrayList<>(), home);
        int hid = home.await();
        Result<List<HomeModel>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        homes.await();
        Result<Object> switched = new Result<>();
        SYSdk.getHomeInstance().switchHome(hid, switched);
        switched.await();
        return hid;
    }
}
