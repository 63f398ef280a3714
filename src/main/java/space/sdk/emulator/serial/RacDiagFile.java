/*
 * Big-endian diagnostic file made of a lander state message, a counted list of serial commands, a
 * counted list of diagnostic records and a trailing CRC-32.
 */
package space.sdk.emulator.serial;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import space.sdk.core.entities.strut.ByteOrder;
import space.sdk.core.entities.strut.Strut;
import space.sdk.core.entities.strut.StrutElement;
import space.sdk.core.entities.strut.StrutInterface;

@Strut(byteOrder = ByteOrder.BIG)
public class RacDiagFile extends StrutInterface<RacDiagFile> {

    @StrutElement
    public LanderStateMsg landerStateMsg = new LanderStateMsg();

    @StrutElement
    public int commandCount = 0;

    /**
     * basedOnField ties this list's length to commandCount, which the constructor sets from
     * commands.size().
     */
    @StrutElement(listOf = SerialCommand.class, basedOnField = "commandCount")
    public List<SerialCommand> commands = new ArrayList<SerialCommand>();

    @StrutElement
    public int diagCount = 0;

    @StrutElement(listOf = RacDiagData.class, basedOnField = "diagCount")
    public List<RacDiagData> diagData = new ArrayList<RacDiagData>();

    @StrutElement
    public long crc32 = 0;

    /**
     * commands and diagData must not be null, since size() is called on each. A null lander state
     * is replaced by an empty one.
     */
    public RacDiagFile(LanderStateMsg landerStateMsg, List<SerialCommand> commands, ArrayList<RacDiagData> diagData) {
        this.landerStateMsg = landerStateMsg;
        if (this.landerStateMsg == null) {
            this.landerStateMsg = new LanderStateMsg();
        }

        this.commands = commands;
        this.commandCount = commands.size();

        this.diagData = diagData;
        this.diagCount = diagData.size();

        try {
            init();

            // The CRC covers the serialized file while crc32 is still 0. buildBuffer() then runs
            // with the computed value.
            CRC32 crc32 = new CRC32();
            crc32.update(getArray());
            this.crc32 = crc32.getValue();


            buildBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RacDiagFile() {
    }
}
