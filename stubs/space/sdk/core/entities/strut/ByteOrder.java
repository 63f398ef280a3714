// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.strut;

public enum ByteOrder {
    BIG(java.nio.ByteOrder.BIG_ENDIAN);

    final java.nio.ByteOrder order;

    ByteOrder(java.nio.ByteOrder order) {
        this.order = order;
    }
}
