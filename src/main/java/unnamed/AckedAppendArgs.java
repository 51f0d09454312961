/*
 * Serializes the ackedAppend call arguments with Thrift: read walks fields until STOP, loading
 * field 1 into a fresh AppendEvent and skipping anything else, and write emits that field only
 * when an event is set. The generic TBase accessors all act on this single event field.
 */
package unnamed;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** Arguments of the log server's ackedAppend call: the event (field 1 "evt"). */
public class AckedAppendArgs implements TBase<AckedAppendArgs, EventField> {
    private static final TStruct STRUCT_DESC = new TStruct("ackedAppend_args");
    private static final TField EVT_DESC = new TField("evt", TType.STRUCT, (short) 1);

    public AppendEvent event;

    public AckedAppendArgs setEvent(AppendEvent event) {
        this.event = event;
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
            // Both id and type must match; a field 1 of another type is skipped rather than
            // misread.
            if (field.id == 1 && field.type == TType.STRUCT) {
                event = new AppendEvent();
                event.read(iprot);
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
        // A null event is left out entirely, so a reader sees no field 1 and keeps event null.
        if (event != null) {
            oprot.writeFieldBegin(EVT_DESC);
            event.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public EventField fieldForId(int fieldId) {
        return fieldId == 1 ? EventField.EVT : null;
    }

    @Override
    public boolean isSet(EventField field) {
        // With one field, the field argument is not consulted.
        return event != null;
    }

    @Override
    public Object getFieldValue(EventField field) {
        return event;
    }

    @Override
    public void setFieldValue(EventField field, Object value) {
        event = (AppendEvent) value;
    }

    @Override
    public AckedAppendArgs deepCopy() {
        return new AckedAppendArgs().setEvent(event == null ? null : event.deepCopy());
    }

    @Override
    public void clear() {
        event = null;
    }

    @Override
    public int compareTo(AckedAppendArgs other) {
        // Unset sorts first: a null event against a set one gives Boolean.compare(false, true) =
        // -1, and two nulls give 0.
        if (event == null || other.event == null) {
            return Boolean.compare(event != null, other.event != null);
        }
        return event.compareTo(other.event);
    }
}
