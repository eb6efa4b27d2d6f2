/*
 * Keeps a process-wide map from service class to implementation. The static initializer loads each
 * name in PLUGIN_CLASSES by reflection and calls its configure(), which fills the map through
 * registerService. initPlugins later walks the registered entries and calls initApplication on
 * each one, and getService reads the map by class.
 */
package app.sdk.impl;

import android.app.Application;

import java.util.HashMap;
import java.util.Iterator;

public class PluginRegistry {
    /**
     * Static and unsynchronized; it is written during class initialization and by plugins, and
     * read by initPlugins and getService.
     */
    private static HashMap<Class, Object> services = new HashMap<>();

    public static abstract class Plugin {

        /**
         * A later registration for the same class replaces the earlier entry.
         */
        protected void registerService(Class clz, Object service) {
            services.put(clz, service);
        }

        public abstract void configure();

        public abstract void initApplication(Application application);
    }

    /**
     * These names are loaded reflectively in this order when PluginRegistry is first initialized.
     */
    private static final String[] PLUGIN_CLASSES = {
                    "com.dradafen.sdk.user.UserPlugin",
                    "com.dradafen.sdk.home.HomePlugin",
                    "com.dradafen.sdk.home.room.RoomPlugin",
                    "com.dradafen.sdk.cache.CachePlugin",
                    "com.dradafen.sdk.device.DevicePlugin",
                    "com.dradafen.sdk.wisdom.WisdomPlugin",
                    "com.dradafen.sdk.activate.ActivatorPlugin",
                    "com.dradafen.sdk.countdown.CountDownPlugin",
                    "com.dradafen.sdk.timing.TimingPlugin",
                    "com.dradafen.sdk.timing.TimingGroupPlugin",
                    "com.dradafen.sdk.timing.TimingVirtualPlugin",
                    "com.dradafen.sdk.resource.ResourcePlugin",
                    "com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin",
                    "com.dradafen.sdk.device.AuthDevicePlugin",
                    "com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin",
                    "com.dradafen.sdk.sigmesh.SigMeshPlugin",
                    "com.dradafen.sdk.user.CommonPlugin",
                    "com.dradafen.sdk.user.UserPlugin",
                    "com.dradafen.sdk.home.group.GroupPlugin",
                    "com.dradafen.sdk.activate.ap.ApActivatorPlugin",
                    "com.dradafen.sdk.share.SharePlugin", "com.dradafen.sdk.device.IRDevicePlugin",
                    "com.dradafen.sdk.home.member.MemberPlugin"
            };



    static {
        // Each name is loaded, built through its no-argument constructor and configured. A missing
        // class or a failed instantiation only prints a stack trace and is skipped, so the
        // remaining plugins still load, and getService returns null for anything that plugin would
        // have registered.
        for (String plugin : PLUGIN_CLASSES) {
            try {
                ((Plugin) Class.forName(plugin).newInstance()).configure();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each stored service value is cast to Plugin before initApplication is called. The walk
     * follows HashMap key order, not the order of PLUGIN_CLASSES.
     */
    public static void initPlugins(Application application) {
        Iterator<Class> iterator = services.keySet().iterator();
        while (iterator.hasNext()) {
            ((Plugin) services.get(iterator.next())).initApplication(application);

        }
    }

    /**
     * The cast is unchecked. HashMap.get returns null when nothing has been registered under that
     * class.
     */
    public static <T> T getService(Class<T> service) {
        return (T) services.get(service);
    }

}
