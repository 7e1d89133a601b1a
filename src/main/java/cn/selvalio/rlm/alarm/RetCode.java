package cn.selvalio.rlm.alarm;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code RetCode}
 */
public enum RetCode
        implements Internal.EnumLite {
    /**
     * <code>Success = 0;</code>
     */
    Success(0),
    /**
     * <code>Heartbeat = 10;</code>
     */
    Heartbeat(10),
    /**
     * <code>ReceiveRequestDataError = 100;</code>
     */
    ReceiveRequestDataError(100),
    /**
     * <code>CheckRequestParamError = 101;</code>
     */
    CheckRequestParamError(101),
    /**
     * Stands for a wire number outside 0, 10, 100 and 101. For example, a msgCode of 5 reads as
     * UNRECOGNIZED, while getMsgCodeValue still returns 5.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Success = 0;</code>
     */
    public static final int Success_VALUE = 0;
    /**
     * <code>Heartbeat = 10;</code>
     */
    public static final int Heartbeat_VALUE = 10;
    /**
     * <code>ReceiveRequestDataError = 100;</code>
     */
    public static final int ReceiveRequestDataError_VALUE = 100;
    /**
     * <code>CheckRequestParamError = 101;</code>
     */
    public static final int CheckRequestParamError_VALUE = 101;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire value, so setMsgCode(UNRECOGNIZED) throws here instead of
        // writing -1.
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
    public static RetCode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static RetCode forNumber(int value) {
        // The numbers are sparse, so a switch is used instead of indexing by ordinal. Gaps such as
        // 1 to 9 give null.
        switch (value) {
            case 0:
                return Success;
            case 10:
                return Heartbeat;
            case 100:
                return ReceiveRequestDataError;
            case 101:
                return CheckRequestParamError;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<RetCode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Built once and shared; delegates to forNumber, so that switch is the only mapping to keep up
     * to date.
     */
    private static final Internal.EnumLiteMap<
            RetCode> internalValueMap =
            new Internal.EnumLiteMap<RetCode>() {
                @Override
                public RetCode findValueByNumber(int number) {
                    return RetCode.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return RetCode.NumberVerifier.INSTANCE;
    }

    public static final class NumberVerifier implements
            Internal.EnumVerifier {
        public static final Internal.EnumVerifier
                INSTANCE = new NumberVerifier();

        @Override
        public boolean isInRange(int number) {
            // True only for 0, 10, 100 and 101; for example, 102 is out of range and kept as an
            // unknown value.
            return RetCode.forNumber(number) != null;
        }
    }

    private final int value;

    RetCode(int value) {
        this.value = value;
    }
}
