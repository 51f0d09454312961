package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A parsed message: the values of each field number, in order. */
public class ProtoRecord {
    private final Map<Integer, List<Object>> fields = new LinkedHashMap<>();

    public ProtoRecord(CodedInput input, ExtensionRegistry registry, Object marker) throws InvalidProtoException {
        this(readFields(input));
    }

    protected ProtoRecord(Map<Integer, List<Object>> fields) {
        this.fields.putAll(fields);
    }

    /** Reads all fields up to the end of the input. */
    protected static Map<Integer, List<Object>> readFields(CodedInput input) throws InvalidProtoException {
        Map<Integer, List<Object>> fields = new LinkedHashMap<>();
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            Object value = input.readValue(tag);
            List<Object> values = fields.get(tag >>> 3);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(tag >>> 3, values);
            }
            values.add(value);
        }
        return fields;
    }

    public List<Object> getValues(int fieldNumber) {
        List<Object> values = fields.get(fieldNumber);
        return values == null ? Collections.emptyList() : values;
    }

    public boolean has(int fieldNumber) {
        return fields.containsKey(fieldNumber);
    }

    /** The last value of a varint field, or 0. */
    public int getInt(int fieldNumber) {
        List<Object> values = getValues(fieldNumber);
        return values.isEmpty() ? 0 : ((Long) values.get(values.size() - 1)).intValue();
    }

    /** The last value of a length-delimited field, or null. */
    public byte[] getBytes(int fieldNumber) {
        List<Object> values = getValues(fieldNumber);
        return values.isEmpty() ? null : (byte[]) values.get(values.size() - 1);
    }
}
