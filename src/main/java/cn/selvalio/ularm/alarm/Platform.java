/*
 * Maps the numbers 0, 1 and 2 to Unknown, Android and IOS; UNRECOGNIZED stands for any other
 * number and has no usable number of its own.
 */
package cn.selvalio.ularm.alarm;

import protobuf.Internal;

public enum Platform implements Internal.EnumLite {
    Unknown(0),
    Android(1),
    IOS(2),
    UNRECOGNIZED(-1);
    
    public static final int Android_VALUE = 1;
    public static final int IOS_VALUE = 2;
    public static final int Unknown_VALUE = 0;
    private static final Internal.EnumLiteMap<Platform> internalValueMap = new Internal.EnumLiteMap<Platform>() {
        public Platform findValueByNumber(int number) {
            return Platform.forNumber(number);
        }
    };
    private final int value;

    public static final class NumberVerifier implements Internal.EnumVerifier {
        public static final Internal.EnumVerifier INSTANCE = new NumberVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number counts as in range only when forNumber maps it to a constant, so -1 is out
            // of range.
            return forNumber(number) != null;
        }
    }

    public final int getNumber() {
        // The -1 held by UNRECOGNIZED is never handed out; asking for it throws instead.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    /**
     * Same result as forNumber, null included.
     */
    @Deprecated
    public static Platform valueOf(int value) {
        return forNumber(value);
    }

    public static Platform forNumber(int value) {
        // Any number outside 0 to 2, -1 included, yields null rather than UNRECOGNIZED, so callers
        // must handle null.
        switch (value) {
            case 0:
                return Unknown;
            case 1:
                return Android;
            case 2:
                return IOS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return NumberVerifier.INSTANCE;
    }

    private Platform(int value) {
        this.value = value;
    }
}
