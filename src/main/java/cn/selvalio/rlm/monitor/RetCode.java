/*
 * Translates between wire integers and RetCode constants. forNumber is the single
 * number-to-constant table, and the value map and the verifier both delegate to it, so a new
 * constant also needs a case there before lookups or range checks accept its number. UNRECOGNIZED
 * stores -1, but getNumber refuses to report it.
 */
package cn.selvalio.rlm.monitor;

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
   * forNumber never returns this constant; looking up -1 gives null.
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
    // This guard keeps the stored -1 from being reported as a real number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static RetCode valueOf(int value) {
    return forNumber(value);
  }

  public static RetCode forNumber(int value) {
    switch (value) {
      case 0: return Success;
      case 10: return Heartbeat;
      case 100: return ReceiveRequestDataError;
      case 101: return CheckRequestParamError;
      // Any other number, such as 42 or -1, yields null rather than UNRECOGNIZED, so callers must
      // check for null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<RetCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * This adds no mapping of its own; each lookup goes through forNumber.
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
    return RetCodeVerifier.verifier;
  }

  public static final class RetCodeVerifier implements 
       Internal.EnumVerifier {
    public static final Internal.EnumVerifier
        verifier = new RetCodeVerifier();

    @Override
    public boolean isInRange(int number) {
      // This is true exactly when forNumber knows the number, so 100 passes and 102 fails.
      return RetCode.forNumber(number) != null;
    }
  };

  private final int value;

  private RetCode(int value) {
    this.value = value;
  }
}
