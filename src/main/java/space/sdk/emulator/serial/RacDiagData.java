/*
 * Big-endian diagnostic record with a 0x5555 start marker, counters, mode bytes, a long time, raw
 * integer readings beside float values, switch and camera state bytes, and a fixed 64-byte
 * message.
 */
package space.sdk.emulator.serial;

import space.sdk.core.entities.strut.ByteOrder;
import space.sdk.core.entities.strut.Strut;
import space.sdk.core.entities.strut.StrutElement;
import space.sdk.core.entities.strut.StrutInterface;

@Strut(byteOrder = ByteOrder.BIG)
public class RacDiagData extends StrutInterface<RacDiagData> {

    /**
     * The emulator skips this field by name, so every emulated record keeps the 0x5555 marker.
     */
    @StrutElement
    public short start = 0x5555;

    @StrutElement
    public int commandsRecived = 0;

    @StrutElement
    public int acks = 0;

    @StrutElement
    public int nacks = 0;

    @StrutElement
    public int queueSize = 0;

    /**
     * Byte fields like this one receive num.byteValue() from the emulator's fill loop.
     */
    @StrutElement
    public byte highPowerMode = 0;

    @StrutElement
    public byte missionPhase = 0;

    /**
     * The only long field, which getSizeOfNativeField counts as eight bytes.
     */
    @StrutElement
    public long time = 0;

    @StrutElement
    public int pings = 0;

    @StrutElement
    public int in28_curr_raw = 0;

    @StrutElement
    public int volt_5_ab1_raw = 0;

    @StrutElement
    public int volt_5_ab2_raw = 0;

    @StrutElement
    public float in28_curr = 0;

    @StrutElement
    public int in28_volt_raw = 0;

    @StrutElement
    public float in28_volt = 0;

    @StrutElement
    public float volt_5_ab1 = 0;

    @StrutElement
    public float volt_5_ab2 = 0;

    @StrutElement
    public int temp2_raw = 0;

    @StrutElement
    public float temp2 = 0;

    @StrutElement
    public int temp1_raw = 0;

    @StrutElement
    public float temp1 = 0;

    @StrutElement
    public int temp_upper_camera_raw = 0;

    @StrutElement
    public float temp_upper_camera = 0;

    @StrutElement
    public int temp_base_plate_raw = 0;

    @StrutElement
    public float temp_base_plate = 0;

    @StrutElement
    public int temp_B_wheel_raw = 0;

    @StrutElement
    public float temp_B_wheel = 0;

    @StrutElement
    public int temp_a_wheel_raw = 0;

    @StrutElement
    public float temp_a_wheel = 0;

    @StrutElement
    public int temp_lower_camera_raw = 0;

    @StrutElement
    public float temp_lower_camera = 0;

    @StrutElement
    public int UV_raw = 0;

    @StrutElement
    public float UV = 0;

    @StrutElement
    public int IR_raw = 0;

    @StrutElement
    public float IR = 0;

    @StrutElement
    public byte BB1_OE = 0;

    @StrutElement
    public byte BB2_OE = 0;

    @StrutElement
    public byte upper_light = 0;

    @StrutElement
    public byte lower_light = 0;

    @StrutElement
    public byte camera_0 = 0;

    @StrutElement
    public byte camera_1 = 0;

    @StrutElement
    public byte camera_2 = 0;

    @StrutElement
    public byte camera_3 = 0;

    @StrutElement
    public int sample_a = 0;

    @StrutElement
    public int sample_b = 0;

    @StrutElement
    public byte cover = 0;

    @StrutElement
    public byte mtr_pwr_enable = 0;

    @StrutElement
    public byte usb_pwr_enable = 0;

    @StrutElement
    public byte current_mode = 0;

    /**
     * The annotation size and the array length are both 64. The emulator's reflective fill sets no
     * byte arrays, so in emulated records this stays all zeros.
     */
    @StrutElement(size = 64)
    public byte[] msg = new byte[64];

    /**
     * Used by the emulator, which then sets the fields by reflection.
     */
    public RacDiagData() {
    }

    /**
     * loadData is ignored; every field keeps its initial value.
     */
    public RacDiagData(boolean loadData) {
    }
}
