/*
 * Decodes the protocol buffer wire format from an in-memory byte array using one cursor that every
 * read moves forward. A caller loops readTag then readValue(tag). readTag returns 0 once the
 * cursor has passed the last byte, and that 0 marks the end. Varints are read seven bits per byte
 * and fixed fields little-endian. Any read past the end throws InvalidProtoException.
 */
package unnamed;

/** Reads the protocol buffer wire format from a byte array. */
public class CodedInput {
    private final byte[] buffer;
    /**
     * Index of the next unread byte; starts at 0 and only moves forward.
     */
    private int position;

    public CodedInput(byte[] buffer) {
        this.buffer = buffer;
    }

    public boolean isAtEnd() {
        return position >= buffer.length;
    }

    /** The next field tag, or 0 at the end of the input. */
    public int readTag() throws InvalidProtoException {
        if (isAtEnd()) {
            return 0;
        }
        int tag = (int) readRawVarint64();
        // The field number is tag >>> 3 and the low three bits are the wire type: tag 8 is field 1
        // with wire type 0, while tag 5 gives field 0 and throws.
        if (tag >>> 3 == 0) {
            throw new InvalidProtoException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public long readRawVarint64() throws InvalidProtoException {
        long result = 0;
        // At most ten bytes are read (shifts 0 to 63). Each byte supplies its low seven bits,
        // least significant group first, and a clear high bit ends the value. Example: bytes 0xAC
        // 0x02 give 0x2C | (2 << 7) = 44 + 256 = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtoException("CodedInputStream encountered a malformed varint.");
    }

    public byte readRawByte() throws InvalidProtoException {
        if (position >= buffer.length) {
            throw new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return buffer[position++];
    }

    public byte[] readRawBytes(int size) throws InvalidProtoException {
        // The size is compared with the remaining length by subtraction, so a large size cannot
        // overflow a sum. A negative size, such as a varint cut to int, also throws.
        if (size < 0 || size > buffer.length - position) {
            throw new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly.");
        }
        byte[] result = new byte[size];
        System.arraycopy(buffer, position, result, 0, size);
        position += size;
        return result;
    }

    /** Reads the value of a field: a Long for varint and fixed fields, a byte[] for length-delimited ones. */
    public Object readValue(int tag) throws InvalidProtoException {
        // Wire type: 0 is a varint, 1 is eight fixed bytes, 2 is a varint length followed by that
        // many bytes, and 5 is four fixed bytes; every other type throws.
        switch (tag & 7) {
            case 0:
                return readRawVarint64();
            case 1:
                return fixed(8);
            case 2:
                return readRawBytes((int) readRawVarint64());
            case 5:
                return fixed(4);
            default:
                throw new InvalidProtoException("Protocol message tag had invalid wire type.");
        }
    }

    private Long fixed(int size) throws InvalidProtoException {
        long result = 0;
        for (int i = 0; i < size; i++) {
            // Little-endian: byte i fills bits 8*i to 8*i+7, so bytes 01 00 00 00 give 1. The &
            // 0xFF stops a negative byte from sign-extending into the higher bits.
            result |= (long) (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }
}
