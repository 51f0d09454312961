/*
 * Thrift field-id enum with one field, evt, whose id is 1. A static map from field name to
 * constant is built when the class loads.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum EventField implements TFieldIdEnum {
    EVT((short) 1, "evt");
    
    private static final Map<String, EventField> byName;
    private final String fieldName;
    private final short thriftId;

    static {
        // The static block runs after the constants are created, so EnumSet.allOf sees every one
        // of them.
        byName = new HashMap();
        Iterator it = EnumSet.allOf(EventField.class).iterator();
        while (it.hasNext()) {
            EventField field = (EventField) it.next();
            byName.put(field.getFieldName(), field);
        }
    }

    private EventField(short id, String name) {
        this.thriftId = id;
        this.fieldName = name;
    }

    @Override
    public short getThriftFieldId() {
        return this.thriftId;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }
}
