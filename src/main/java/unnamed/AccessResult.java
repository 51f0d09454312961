package unnamed;

import org.apache.thrift.TEnum;

public enum AccessResult implements TEnum {
    OK(0),
    ERR(1),
    DENY(2);

    private final int value;

    private AccessResult(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * @return the enum-constant with the specified value, or null if there is none
     */
    public static AccessResult fromValue(int value) {
        // Reverse of getValue. Unknown numbers give null, so callers must handle that.
        switch (value) {
            case 0:
                return OK;
            case 1:
                return ERR;
            case 2:
                return DENY;
            default:
                return null;
        }
    }
}
