/*
 * Exposes an extension registration hook that adds nothing to the registry.
 */
package cn.selvalio.ularm.alarm;

public final class AlarmProto {

  private AlarmProto() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
