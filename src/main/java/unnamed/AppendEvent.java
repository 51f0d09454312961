/*
 * Holds a log event as a string-to-string map and encodes it with Thrift: write emits field 1 as a
 * map only when the map is set, read rebuilds the map and skips every other field, and the TBase
 * accessors all refer to that single field.
 */
package unnamed;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.util.HashMap;
import java.util.Map;

/** One log event for the log server: its fields as name/value strings (Thrift struct, field 1 "fields"). */
public class AppendEvent implements TBase<AppendEvent, AppendEvent.Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("AppendEvent");
    private static final TField FIELDS_DESC = new TField("fields", TType.MAP, (short) 1);

    /**
     * The id and name here must match FIELDS_DESC, which write uses for the same field.
     */
    public enum Fields implements TFieldIdEnum {
        FIELDS((short) 1, "fields");

        private final short id;
        private final String name;

        Fields(short id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public short getThriftFieldId() {
            return id;
        }

        @Override
        public String getFieldName() {
            return name;
        }
    }

    public Map<String, String> fields;

    public AppendEvent() {
    }

    public AppendEvent(Map<String, String> fields) {
        this.fields = fields;
    }

    /**
     * The map is created on first use so calls chain on an empty event: new
     * AppendEvent().put("a","1").put("b","2") holds two entries, and a repeated name replaces the
     * earlier value.
     */
    public AppendEvent put(String name, String value) {
        if (fields == null) {
            fields = new HashMap<>();
        }
        fields.put(name, value);
        return this;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Only id 1 with map type is decoded; any other field, or field 1 sent with another
            // type, is skipped so that reading does not fail on it.
            if (field.id == 1 && field.type == TType.MAP) {
                TMap map = iprot.readMapBegin();
                // Each read replaces any earlier map instead of merging; twice the entry count
                // leaves room below HashMap's default load factor.
                fields = new HashMap<>(2 * map.size);
                for (int i = 0; i < map.size; i++) {
                    String key = iprot.readString();
                    String value = iprot.readString();
                    fields.put(key, value);
                }
                iprot.readMapEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // An unset map is left out entirely, so reading the event back gives null fields, not an
        // empty map.
        if (fields != null) {
            oprot.writeFieldBegin(FIELDS_DESC);
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, fields.size()));
            for (Map.Entry<String, String> e : fields.entrySet()) {
                oprot.writeString(e.getKey());
                oprot.writeString(e.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        // The stop field is what ends the read loop on the other side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public Fields fieldForId(int fieldId) {
        return fieldId == 1 ? Fields.FIELDS : null;
    }

    @Override
    public boolean isSet(Fields field) {
        // There is only one field, so the argument is not looked at here or in getFieldValue.
        return fields != null;
    }

    @Override
    public Object getFieldValue(Fields field) {
        return fields;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setFieldValue(Fields field, Object value) {
        fields = (Map<String, String>) value;
    }

    @Override
    public AppendEvent deepCopy() {
        // The map is copied, so changing the copy's entries leaves this event's map as it was.
        return new AppendEvent(fields == null ? null : new HashMap<>(fields));
    }

    @Override
    public void clear() {
        fields = null;
    }

    @Override
    public int compareTo(AppendEvent other) {
        // Orders only by entry count, with null counting as 0, so two events of equal size but
        // different content compare as 0.
        return Integer.compare(fields == null ? 0 : fields.size(), other.fields == null ? 0 : other.fields.size());
    }
}
