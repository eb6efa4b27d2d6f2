/*
 * Exposes home operations by forwarding each call, with the caller's callback, to the HttpManager
 * singleton, and keeps no state of its own. The exceptions are the status listener methods, which
 * go to ListenerManager. Results and errors come from HttpManager, not from this class.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.List;

public class HomeApi implements IHome {
    @Override
    public void addHome(String name, String roomUrl, List<RoomModel> list, ResultCallBack<Integer> callback) {
        // The shortest overload passes null for both the QR code and url. The next one passes null
        // only for url, and the full one forwards all values as given.
        HttpManager.getInstance().createHome(name, roomUrl, null, null, list, callback);
    }

    @Override
    public void addHome(String name, String roomUrl, String qrCode, List<RoomModel> list, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().createHome(name, roomUrl, qrCode, null, list, callback);
    }

    @Override
    public void addHome(String name, String roomUrl, String qrCode, String url, List<RoomModel> list, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().createHome(name, roomUrl, qrCode, url, list, callback);
    }

    @Override
    public void deleteHome(int id, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().deleteHome(id, callback);
    }

    @Override
    public void getHomeDetails(int id, ResultCallBack<HomeInfo> callback) {
        HttpManager.getInstance().getHomeInfo(id, callback);
    }

    @Override
    public void getHomeList(ResultCallBack<List<HomeModel>> callback) {
        // Without loc the list comes from getHomeListAsync, and with loc from getHomeList4.
        HttpManager.getInstance().getHomeListAsync(callback);
    }

    @Override
    public void getHomeList(int loc, ResultCallBack<List<HomeModel>> callback) {
        HttpManager.getInstance().getHomeList4(loc, callback);
    }

    @Override
    public void getHomeShareQRCode(int id, ResultCallBack<String> callback) {
        HttpManager.getInstance().getQrCode(id, callback);
    }

    @Override
    public void registerHomeStatusListener(OnHomeStatusListener listener) {
        // Listeners are kept by ListenerManager under the OnHomeStatusListener class.
        // unRegisterHomeStatusListener removes them under the same key.
        ListenerManager.getInstance().addListener(OnHomeStatusListener.class, listener);
    }

    @Override
    public void scanQRCodeJoinHome(String qrCode, ResultCallBack<Boolean> callback) {
        HttpManager.getInstance().checkDeviceStatus(qrCode, callback);
    }

    @Override
    public void setHomeAdmin(int id, int userId, ResultCallBack callback) {
        HttpManager.getInstance().transferHome(id, userId, callback);
    }

    @Override
    public void setHomeWallPaper(int id, String wallpaperUrl, ResultCallBack callback) {
        HttpManager.getInstance().setHomeWallpaper(id, wallpaperUrl, callback);
    }

    @Override
    public void switchHome(int id, ResultCallBack callback) {
        HttpManager.getInstance().exitHome(id, callback);
    }

    @Override
    public void unRegisterHomeStatusListener(OnHomeStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnHomeStatusListener.class, listener);
    }

    @Override
    public void updateHomeInfo(int id, String name, String roomUrl, ResultCallBack callback) {
        HttpManager.getInstance().updateHomeInfo(id, name, roomUrl, callback);
    }
}
