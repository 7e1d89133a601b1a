/*
 * Holder for the proto file whose registerAllExtensions adds nothing to the registry.
 */
package cn.selvalio.ularm.monitor;

import protobuf.ExtensionRegistryLite;

public final class MonitorProto {
  private MonitorProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
