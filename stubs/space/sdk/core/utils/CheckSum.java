// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.utils;

public class CheckSum {

    private short sum;

    /**
     * Adds up the signed bytes, kept as a short.
     */
    public CheckSum(byte[] bytes) {
        for (byte b : bytes) {
            sum += b;
        }
    }

    public short getSum() {
        return sum;
    }
}
