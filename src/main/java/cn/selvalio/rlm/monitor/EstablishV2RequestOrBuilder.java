/*
 * Read-only accessors shared by EstablishV2Request and its Builder, which delegates each getter to
 * the message it is building.
 */
package cn.selvalio.rlm.monitor;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EstablishV2RequestOrBuilder extends MessageLiteOrBuilder {
    String getDashboardId();

    /**
     * Each Bytes getter re-encodes its string as UTF-8 on every call.
     */
    ByteString getDashboardIdBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    String getResourceId();

    ByteString getResourceIdBytes();

    String getToken();

    ByteString getTokenBytes();

    @Override
    boolean isInitialized();
}
