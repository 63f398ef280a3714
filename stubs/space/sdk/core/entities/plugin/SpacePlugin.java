// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.plugin;

public abstract class SpacePlugin {

    public abstract void onEnable();

    public abstract void onDisable();
}
