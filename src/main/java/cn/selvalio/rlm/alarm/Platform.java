package cn.selvalio.rlm.alarm;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Platform}
 */
public enum Platform
        implements Internal.EnumLite {
    /**
     * <code>Unknown = 0;</code>
     */
    Unknown(0),
    /**
     * <code>Android = 1;</code>
     */
    Android(1),
    /**
     * <code>IOS = 2;</code>
     */
    IOS(2),
    /**
     * Stands for any wire number outside 0..2 and has no number of its own; never assign it to a
     * field.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Unknown = 0;</code>
     */
    public static final int Unknown_VALUE = 0;
    /**
     * <code>Android = 1;</code>
     */
    public static final int Android_VALUE = 1;
    /**
     * <code>IOS = 2;</code>
     */
    public static final int IOS_VALUE = 2;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire value, so asking for its number throws rather than returning
        // -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Platform valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Platform forNumber(int value) {
        // Unknown numbers give null; callers such as getters map that null to UNRECOGNIZED.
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

    public static Internal.EnumLiteMap<Platform>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Built once and shared; lookups go through forNumber, so a value added there is picked up
     * here too.
     */
    private static final Internal.EnumLiteMap<
            Platform> internalValueMap =
            new Internal.EnumLiteMap<Platform>() {
                @Override
                public Platform findValueByNumber(int number) {
                    return Platform.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return Platform.NumberVerifier.INSTANCE;
    }

    /**
     * The parser uses this check to keep numbers it cannot map, instead of dropping them.
     */
    public static final class NumberVerifier implements
            Internal.EnumVerifier {
        public static final Internal.EnumVerifier
                INSTANCE = new NumberVerifier();

        @Override
        public boolean isInRange(int number) {
            // True only for 0, 1 and 2; for example, 3 and -1 are out of range.
            return Platform.forNumber(number) != null;
        }
    }

    private final int value;

    Platform(int value) {
        this.value = value;
    }
}
