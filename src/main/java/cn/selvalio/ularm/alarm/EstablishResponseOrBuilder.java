/*
 * Read-only accessors that both EstablishResponse and its Builder implement: SN as text or bytes,
 * send time, isFilled, and the optional alarm with its presence check.
 */
package cn.selvalio.ularm.alarm;

import protobuf.ByteString;
import protobuf.MessageLite;
import protobuf.MessageLiteOrBuilder;

public interface EstablishResponseOrBuilder extends MessageLiteOrBuilder {
    Alarm getAlarm();

    int getIsFilled();

    String getSN();

    ByteString getSNBytes();

    long getSendTime();

    boolean hasAlarm();

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
