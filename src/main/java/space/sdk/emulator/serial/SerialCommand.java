/*
 * Big-endian serial command header of single bytes, a reply field and a checksum. The argument
 * constructor records only how many arguments were given and computes the checksum.
 */
package space.sdk.emulator.serial;

import space.sdk.core.entities.strut.ByteOrder;
import space.sdk.core.entities.strut.Strut;
import space.sdk.core.entities.strut.StrutElement;
import space.sdk.core.entities.strut.StrutInterface;
import space.sdk.core.utils.CheckSum;

@Strut(byteOrder = ByteOrder.BIG)
public class SerialCommand extends StrutInterface<SerialCommand> {

    @StrutElement
    public byte type = 0x00;

    @StrutElement
    public byte commandCount = 0x00;

    @StrutElement
    public byte commandId = 0x00;

    @StrutElement
    public byte argumentCount = 0x00;

    @StrutElement
    public short commandReply = 0x0;

    @StrutElement
    public short checksum = 0x00;

    public SerialCommand(byte type, byte commandCount, byte commandId, int... args) {
        this.type = type;
        this.commandCount = commandCount;
        this.commandId = commandId;
        this.argumentCount = (byte) args.length;

        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sum runs over the buffer from init() while checksum is still 0. If init() threw, its
        // exception was only printed, and this line still runs.
        checksum = new CheckSum(getBuffer().array()).getSum();

        try {
            buildBuffer();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public SerialCommand() {

    }
}
