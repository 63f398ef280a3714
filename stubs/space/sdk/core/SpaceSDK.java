// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core;

import com.google.inject.Guice;
import com.google.inject.Injector;

import space.sdk.core.entities.plugin.SpacePlugin;

public class SpaceSDK {

    private static final Injector injector = Guice.createInjector();

    public static <T> T inject(Class<T> type) {
        return injector.getInstance(type);
    }

    /**
     * The host's part of loading plug-ins: each class named is built by the injector, then enabled.
     */
    public static void main(String[] args) throws ClassNotFoundException {
        for (String pluginClass : args) {
            ((SpacePlugin) inject(Class.forName(pluginClass))).onEnable();
        }
    }
}
