/*
 * Big-endian lander state record with length bytes before time, mode and hp. The four-argument
 * constructor fills it and stores a byte-sum checksum.
 */
package space.sdk.emulator.serial;

import space.sdk.core.entities.strut.ByteOrder;
import space.sdk.core.entities.strut.Strut;
import space.sdk.core.entities.strut.StrutElement;
import space.sdk.core.entities.strut.StrutInterface;

@Strut(byteOrder = ByteOrder.BIG)
public class LanderStateMsg extends StrutInterface<LanderStateMsg> {
    @StrutElement
    public byte type = 0;
    @StrutElement
    public byte type_b = 0;
    @StrutElement
    public byte paramCount = 0x03;
    @StrutElement
    public byte timeLen = 0x04;
    @StrutElement
    public int timeInSec = 0;
    @StrutElement
    public byte modeLen = 1;
    @StrutElement
    public byte mode = 0;
    @StrutElement
    public byte hpLen = 1;
    @StrutElement
    public byte hp = 0;
    @StrutElement
    public int checksum = 0;

    public LanderStateMsg() { }

    public LanderStateMsg(short type, int timeInSec, byte mode, byte hp) throws Exception {
        super();
        this.type = (byte) type;
        this.timeInSec = timeInSec;
        this.mode = mode;
        this.hp = hp;
        init();
        // Sums the serialized bytes as signed values, so 0xFF adds -1. checksum is still 0 here,
        // so its own bytes add nothing before buildBuffer() runs with the sum.
        for (byte b : getArray()) {
            checksum += b;
        }
        buildBuffer();
    }
}
