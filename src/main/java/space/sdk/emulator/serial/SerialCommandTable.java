/*
 * Maps serial command names to one-byte ids and an optional route target. Lookups by id or by name
 * scan every constant and return null when nothing matches.
 */
package space.sdk.emulator.serial;

import fr.devnied.bitlib.BytesUtils;

public enum SerialCommandTable {
    FRESET( null, ((byte) 0x01), "freset"),
    PING( null, ((byte) 0x00), "ping"),
    REBOOT( null, ((byte) 0xA1), "reboot"),
    RESET("py", ((byte) 0xa2), "RESET"),
    POWERCYCLE("py", ((byte) 0xa4), "PWRDOWN"),
    OPENCOVER("py", ((byte) 0x31), "OPENCOVER");

    private byte value;
    private String name;

    public static SerialCommandTable getCommandFromShort(byte commandId) {
        for (SerialCommandTable serialCommandTable : values()) {
            if (serialCommandTable.getValue() == commandId) {
                return serialCommandTable;
            }
        }
        return null;
    }

    /**
     * The name match ignores case, so "Reset" finds RESET. Despite the method's name, it returns
     * the enum constant.
     */
    public static SerialCommandTable getShortFromCommand(String command) {
        for (SerialCommandTable serialCommandTable : values()) {
            if (serialCommandTable.getName().equalsIgnoreCase(command)) {
                return serialCommandTable;
            }
        }
        return null;
    }

    private String[] argKeys;
    private String routeTo;

    SerialCommandTable(String routeTo, byte value, String name) {
        argKeys = new String[0];
        this.routeTo = routeTo;
        this.value = value;
        this.name = name;
    }

    SerialCommandTable(String routeTo, byte value, String name, String... args) {
        this.routeTo = routeTo;
        this.value = value;
        this.name = name;
        this.argKeys = args;
    }

    /**
     * Widens the byte with its sign, so 0xA1 reads as -95. getCommandFromShort compares against a
     * byte widened the same way, so ids above 0x7F still match.
     */
    public short getValue() {
        return value;
    }

    /**
     * Enum constants are shared across the program, so this setter changes lookups for every
     * caller.
     */
    public void setValue(byte value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String[] getArgKeys() {
        return argKeys;
    }

    public String getRouteTo() {
        return routeTo;
    }

    public String getLabel() {

        // Casts back to byte so the label shows the single original byte, not the sign-extended
        // value.
        return getName() + " [0x" + BytesUtils.bytesToString(new byte[]{(byte) getValue()}) + "]";
    }
}
