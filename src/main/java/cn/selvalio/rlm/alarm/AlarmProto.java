/*
 * Holds an empty registerAllExtensions hook. The private constructor blocks instantiation.
 */
package cn.selvalio.rlm.alarm;

import com.google.protobuf.ExtensionRegistryLite;

public final class AlarmProto {
  private AlarmProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
