// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.comm;

public class Packet {
}
