// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.strut;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * A binary layout: the @StrutElement fields in declaration order, in the class's @Strut byte order.
 */
public abstract class StrutInterface<T> {

    private ByteBuffer buffer;

    /**
     * The bytes the elements take now.
     */
    public int calcSize() {
        try {
            return write(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sizes and allocates the buffer, then builds it.
     */
    public void init() throws Exception {
        buffer = ByteBuffer.allocate(calcSize()).order(byteOrder());
        buildBuffer();
    }

    /**
     * Writes the elements again into the buffer that init() allocated.
     */
    public void buildBuffer() throws IllegalAccessException {
        buffer.clear();
        write(buffer);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public byte[] getArray() {
        return buffer.array();
    }

    public List<Field> getDataFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(StrutElement.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Writes every element into out, or only counts them when out is null; returns the bytes.
     */
    private int write(ByteBuffer out) throws IllegalAccessException {
        int size = 0;
        for (Field field : getDataFields()) {
            Object value = field.get(this);
            StrutElement element = field.getAnnotation(StrutElement.class);
            if (value instanceof StrutInterface) {
                size += ((StrutInterface<?>) value).write(out);
            } else if (value instanceof List) {
                int count = ((Number) valueOf(element.basedOnField())).intValue();
                for (int i = 0; i < count; i++) {
                    size += ((StrutInterface<?>) ((List<?>) value).get(i)).write(out);
                }
            } else {
                byte[] bytes = bytesOf(value, element.size());
                size += bytes.length;
                if (out != null) {
                    out.put(bytes);
                }
            }
        }
        return size;
    }

    private java.nio.ByteOrder byteOrder() {
        return getClass().getAnnotation(Strut.class).byteOrder().order;
    }

    private Object valueOf(String fieldName) throws IllegalAccessException {
        for (Field field : getDataFields()) {
            if (field.getName().equals(fieldName)) {
                return field.get(this);
            }
        }
        throw new IllegalStateException("No element named " + fieldName);
    }

    private byte[] bytesOf(Object value, int arraySize) {
        if (value instanceof byte[]) {
            return Arrays.copyOf((byte[]) value, arraySize);
        }
        ByteBuffer bytes = ByteBuffer.allocate(Long.BYTES).order(byteOrder());
        if (value instanceof Byte) {
            bytes.put((Byte) value);
        } else if (value instanceof Short) {
            bytes.putShort((Short) value);
        } else if (value instanceof Integer) {
            bytes.putInt((Integer) value);
        } else if (value instanceof Long) {
            bytes.putLong((Long) value);
        } else if (value instanceof Float) {
            bytes.putFloat((Float) value);
        } else {
            throw new IllegalArgumentException("Not a strut element: " + value);
        }
        return Arrays.copyOf(bytes.array(), bytes.position());
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(", ", getClass().getSimpleName() + "{", "}");
        try {
            for (Field field : getDataFields()) {
                Object value = field.get(this);
                joiner.add(field.getName() + "=" + (value instanceof byte[] ? Arrays.toString((byte[]) value) : value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return joiner.toString();
    }
}
