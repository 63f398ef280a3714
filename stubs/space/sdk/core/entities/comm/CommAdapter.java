// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.comm;

public abstract class CommAdapter {

    /**
     * Volatile: an adapter's own threads read it while the host sets it.
     */
    private volatile boolean enabled;

    public abstract void connect();

    public abstract void disconnect();

    public abstract void read();

    public abstract void write(byte[] bytes);

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
