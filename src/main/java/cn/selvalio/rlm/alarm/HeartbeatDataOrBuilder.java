/*
 * Read-only view that both the heartbeat message and its builder implement, exposing the single
 * 64-bit server time field.
 */
package cn.selvalio.rlm.alarm;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HeartbeatDataOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * @return The serverTime.
     */
    long getServerTime();

    @Override
    boolean isInitialized();
}
