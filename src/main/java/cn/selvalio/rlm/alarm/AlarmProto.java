package cn.selvalio.rlm.alarm;

import x3.r_2;

/**
 * No extensions are declared, so registerAllExtensions leaves the registry untouched.
 */
public final class AlarmProto {
  private AlarmProto() {}
  public static void registerAllExtensions(
      r_2 registry) {
  }
}
