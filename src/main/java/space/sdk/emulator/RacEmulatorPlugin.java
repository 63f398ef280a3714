/*
 * Runs a background emulator that, about once a second, builds a diagnostic file from a new lander
 * state message and a random number of reflectively filled diagnostic records, then writes the
 * file's bytes through the socket adapter. onEnable() registers that adapter and starts the thread
 * named "emulator"; onDisable() stops it by the same name. The static helpers convert a running
 * counter to each field's type.
 */
package space.sdk.emulator;

import com.google.inject.Inject;

import fr.devnied.bitlib.BytesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.commons.lang3.RandomUtils;

import space.sdk.core.SpaceSDK;
import space.sdk.core.entities.comm.MessageHandler;
import space.sdk.core.entities.comm.Packet;
import space.sdk.core.entities.plugin.SpacePlugin;
import space.sdk.core.service.CommService;
import space.sdk.core.service.ThreadService;
import space.sdk.emulator.serial.LanderStateMsg;
import space.sdk.emulator.serial.RacDiagData;
import space.sdk.emulator.serial.RacDiagFile;
import space.sdk.emulator.serial.SerialCommand;
import space.sdk.emulator.socket.SocketCommAdapter;

public class RacEmulatorPlugin extends SpacePlugin {

    @Inject
    CommService commService;

    @Override
    public void onEnable() {
        //register this adapter to send it to the commservice.
        commService.register(new SocketCommAdapter(), true);
        // Registers a handler whose route() returns true for every packet.
        commService.registerHandler(new MessageHandler() {
            @Override
            public boolean route(Packet packet) {
                return true;
            }
        });

        // The name "emulator" is the key onDisable() passes to killThread, so both strings must
        // match.
        SpaceSDK.inject(ThreadService.class).runDedicatedThread("emulator", () -> {

            // Exceptions are caught inside each pass, so one failed packet does not end the
            // thread. An interrupt, as onDisable() sends, ends the loop at its sleep.
            while (true) {
                try {
                    System.out.println("Preparing Emulated Packet...");
                    // Type 1, current Unix time in seconds, mode 0 and hp 0; the constructor
                    // computes its own checksum.
                    LanderStateMsg landerState = new LanderStateMsg((short) 1, (int) (System.currentTimeMillis() / 1000l), (byte) 0, (byte) 0);

                    ArrayList<RacDiagData> dataList = new ArrayList<RacDiagData>();

                    System.out.println("Generating Random number of data packets...");

                    // commons-lang3 treats the upper bound as exclusive, so each file holds 1 to
                    // 19 records.
                    int dataAmt = RandomUtils.nextInt(1, 20);

                    System.out.println(dataAmt + " data packets...");

                    for (int ii = 0; ii < dataAmt; ii++) {

                        System.out.println("Generating packet " + ii);

                        RacDiagData data = new RacDiagData();

                        // The counter restarts at 0 for every record.
                        Number num = 0;

                        data.calcSize();

                        for (Field field : data.getDataFields()) {

                            field.setAccessible(true);

                            // Incremented before the name check, so start uses up 1, the next
                            // field gets 2, the one after that gets 3, and so on.
                            num = addNumbers(num, 1);

                            // start keeps its 0x5555 marker; a byte[] such as msg matches no
                            // branch in setFieldValueToNumber and stays zero.
                            if (!field.getName().equalsIgnoreCase("start")) {
                                setFieldValueToNumber(data, field, num);
                            }
                        }

                        dataList.add(data);
                        data.init();

                        System.out.println(data.toString());
                        System.out.println(BytesUtils.bytesToString(data.getArray()));
                    }

                    System.out.println("building DiagFile Payload...");

                    // An empty command list, so the file's commandCount is 0.
                    RacDiagFile file = new RacDiagFile(landerState, new ArrayList<SerialCommand>(), dataList);

                    // Looks the adapter up by type rather than through the injected field; this
                    // relies on the adapter registered in onEnable().
                    SpaceSDK.inject(CommService.class).getAdapterOfType(SocketCommAdapter.class).write(file.getArray());

                    System.out.println("------ Emulated Data --------");
                    System.out.println(BytesUtils.bytesToString(file.getArray()));
                    System.out.println("---------------------");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });

    }

    /**
     * Adds in the widest type present, checked in the order Double, Float, Long, then int. For
     * example, Integer 3 plus Integer 1 gives Integer 4, and Long 2 plus Integer 1 gives Long 3;
     * Short or Byte inputs fall to int.
     */
    public static Number addNumbers(Number num1, Number num2) {
        if (num1 instanceof Double || num2 instanceof Double) {
            return num1.doubleValue() + num2.doubleValue();
        } else if (num1 instanceof Float || num2 instanceof Float) {
            return num1.floatValue() + num2.floatValue();
        } else if (num1 instanceof Long || num2 instanceof Long) {
            return num1.longValue() + num2.longValue();
        } else {
            return num1.intValue() + num2.intValue();
        }
    }

    /**
     * Narrows numVal to the field's primitive or boxed type, so 300 stored in a byte field becomes
     * 44. Other field types are left unchanged. The field must already be accessible, as the loop
     * ensures with setAccessible(true).
     */
    public static void setFieldValueToNumber(Object instance, Field field, Number numVal) {
        try {
            if (field.getType() == long.class || field.getType() == Long.class) {
                field.set(instance, numVal.longValue());
            } else if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(instance, numVal.intValue());
            } else if (field.getType() == short.class || field.getType() == Short.class) {
                field.set(instance, numVal.shortValue());
            } else if (field.getType() == byte.class || field.getType() == Byte.class) {
                field.set(instance, numVal.byteValue());
            } else if (field.getType() == float.class || field.getType() == Float.class) {
                field.set(instance, numVal.floatValue());
            } else if (field.getType() == double.class || field.getType() == Double.class) {
                field.set(instance, numVal.doubleValue());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte widths for short, int, float, byte and long primitives; double, boxed classes and
     * everything else give 0.
     */
    public static int getSizeOfNativeField(Class clazz) {
        if (clazz == short.class) {
            return 2;
        } else if (clazz == int.class) {
            return 4;
        } else if (clazz == float.class) {
            return 4;
        } else if (clazz == byte.class) {
            return 1;
        } else if (clazz == long.class) {
            return 8;
        }
        return 0;
    }

    @Override
    public void onDisable() {
        SpaceSDK.inject(ThreadService.class).killThread("emulator");
    }
}
