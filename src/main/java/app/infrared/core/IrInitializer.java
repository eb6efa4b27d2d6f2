package app.infrared.core;

import android.app.Application;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.lorretra.applib.utils.LogUtils;

/**
 * 红外库初始化. The licence key goes to the IR library's check unchanged; its answer is returned
 * as is. An empty key or a missing Application is refused before the library is asked.
 */
public class IrInitializer {
    private static final String TAG = "IrInitializer";

    public static boolean init(Application application, String licenseKey) {
        if (application == null || TextUtils.isEmpty(licenseKey)) {
            LogUtils.error(TAG, "init() refused: application=" + application + " empty key=" + TextUtils.isEmpty(licenseKey));
            return false;
        }
        boolean result = KookongSDK.init(application, licenseKey);
        LogUtils.debug(TAG, "init() result=" + result);
        return result;
    }
}
