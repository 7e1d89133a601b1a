/*
 * Extension registration hook; registerAllExtensions adds nothing to the registry.
 */
package cn.selvalio.rlm.monitor;

import com.google.protobuf.ExtensionRegistryLite;

public final class MonitorProto {
  private MonitorProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
