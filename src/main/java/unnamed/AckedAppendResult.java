/*
 * Serializes the ackedAppend reply with Thrift: the single field 0 carries the AccessResult as an
 * i32, read through AccessResult.fromValue and written with getValue. Unknown or mistyped fields
 * are skipped on read, and only the stop marker is written when success is null.
 */
package unnamed;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** Result of the log server's ackedAppend call: the access result (field 0 "success"). */
public class AckedAppendResult implements TBase<AckedAppendResult, AckedAppendResult.Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("ackedAppend_result");
    private static final TField SUCCESS_DESC = new TField("success", TType.I32, (short) 0);

    /**
     * Field ids for the generic TBase accessors; fieldForId maps 0 to SUCCESS and any other id to
     * null.
     */
    public enum Fields implements TFieldIdEnum {
        SUCCESS((short) 0, "success");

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

    public AccessResult success;

    public boolean isSetSuccess() {
        return success != null;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Field 0 is taken only with type I32; for example, an id-0 string field is skipped
            // instead of being read as a number.
            if (field.id == 0 && field.type == TType.I32) {
                success = AccessResult.fromValue(iprot.readI32());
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
        // Leaving out a null result means a reader's success stays null and isSetSuccess returns
        // false.
        if (success != null) {
            oprot.writeFieldBegin(SUCCESS_DESC);
            oprot.writeI32(success.getValue());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public Fields fieldForId(int fieldId) {
        return fieldId == 0 ? Fields.SUCCESS : null;
    }

    @Override
    public boolean isSet(Fields field) {
        // The struct has one field, so the argument is not consulted.
        return isSetSuccess();
    }

    @Override
    public Object getFieldValue(Fields field) {
        return success;
    }

    @Override
    public void setFieldValue(Fields field, Object value) {
        success = (AccessResult) value;
    }

    @Override
    public AckedAppendResult deepCopy() {
        AckedAppendResult copy = new AckedAppendResult();
        // The success value is shared with the copy, not duplicated.
        copy.success = success;
        return copy;
    }

    @Override
    public void clear() {
        success = null;
    }

    @Override
    public int compareTo(AckedAppendResult other) {
        // A missing result orders before a present one (Boolean.compare(false, true) = -1); two
        // missing ones compare equal.
        if (success == null || other.success == null) {
            return Boolean.compare(success != null, other.success != null);
        }
        return success.compareTo(other.success);
    }
}
