package cn.selvalio.rlm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class EstablishRequest extends GeneratedMessageLite<EstablishRequest, EstablishRequest.Builder> implements EstablishRequestOrBuilder {
    public static final int APP_ID_FIELD_NUMBER = 10;
    private static final EstablishRequest DEFAULT_INSTANCE;
    public static final int METRIC_NAME_FIELD_NUMBER = 20;
    private static volatile Parser<EstablishRequest> PARSER = null;
    public static final int TAGFILTERS_FIELD_NUMBER = 30;
    private String appId_ = "";
    private String metricName_ = "";
    private Internal.ProtobufList<MetricTag> tagFilters_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<EstablishRequest, Builder> implements EstablishRequestOrBuilder {
        private Builder() {
            super(EstablishRequest.DEFAULT_INSTANCE);
        }

        @Override
        public String getAppId() {
            return ((EstablishRequest) this.instance).getAppId();
        }

        @Override
        public ByteString getAppIdBytes() {
            return ((EstablishRequest) this.instance).getAppIdBytes();
        }

        public Builder setAppId(String str) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setAppId(str);
            return this;
        }

        public Builder setAppIdBytes(ByteString bytes) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setAppIdBytes(bytes);
            return this;
        }

        public Builder clearAppId() {
            copyOnWrite();
            ((EstablishRequest) this.instance).clearAppId();
            return this;
        }

        @Override
        public String getMetricName() {
            return ((EstablishRequest) this.instance).getMetricName();
        }

        @Override
        public ByteString getMetricNameBytes() {
            return ((EstablishRequest) this.instance).getMetricNameBytes();
        }

        public Builder setMetricName(String str) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setMetricName(str);
            return this;
        }

        public Builder setMetricNameBytes(ByteString bytes) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setMetricNameBytes(bytes);
            return this;
        }

        public Builder clearMetricName() {
            copyOnWrite();
            ((EstablishRequest) this.instance).clearMetricName();
            return this;
        }

        @Override
        public List<MetricTag> getTagFiltersList() {
            return Collections.unmodifiableList(((EstablishRequest) this.instance).getTagFiltersList());
        }

        @Override
        public int getTagFiltersCount() {
            return ((EstablishRequest) this.instance).getTagFiltersCount();
        }

        @Override
        public MetricTag getTagFilters(int i) {
            return ((EstablishRequest) this.instance).getTagFilters(i);
        }

        public Builder setTagFilters(int i, MetricTag metricTag) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setTagFilters(i, metricTag);
            return this;
        }

        public Builder setTagFilters(int i, MetricTag.Builder builder) {
            copyOnWrite();
            ((EstablishRequest) this.instance).setTagFilters(i, builder.build());
            return this;
        }

        public Builder addTagFilters(MetricTag metricTag) {
            copyOnWrite();
            ((EstablishRequest) this.instance).addTagFilters(metricTag);
            return this;
        }

        public Builder addTagFilters(int i, MetricTag metricTag) {
            copyOnWrite();
            ((EstablishRequest) this.instance).addTagFilters(i, metricTag);
            return this;
        }

        public Builder addTagFilters(MetricTag.Builder builder) {
            copyOnWrite();
            ((EstablishRequest) this.instance).addTagFilters(builder.build());
            return this;
        }

        public Builder addTagFilters(int i, MetricTag.Builder builder) {
            copyOnWrite();
            ((EstablishRequest) this.instance).addTagFilters(i, builder.build());
            return this;
        }

        public Builder addAllTagFilters(Iterable<? extends MetricTag> iterable) {
            copyOnWrite();
            ((EstablishRequest) this.instance).addAllTagFilters(iterable);
            return this;
        }

        public Builder clearTagFilters() {
            copyOnWrite();
            ((EstablishRequest) this.instance).clearTagFilters();
            return this;
        }

        public Builder removeTagFilters(int i) {
            copyOnWrite();
            ((EstablishRequest) this.instance).removeTagFilters(i);
            return this;
        }
    }

    private EstablishRequest() {
    }

    @Override
    public String getAppId() {
        return this.appId_;
    }

    @Override
    public ByteString getAppIdBytes() {
        return ByteString.copyFromUtf8(this.appId_);
    }

    private void setAppId(String str) {
        str.getClass();
        this.appId_ = str;
    }

    private void setAppIdBytes(ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appId_ = bytes.toStringUtf8();
    }

    private void clearAppId() {
        this.appId_ = getDefaultInstance().getAppId();
    }

    @Override
    public String getMetricName() {
        return this.metricName_;
    }

    @Override
    public ByteString getMetricNameBytes() {
        return ByteString.copyFromUtf8(this.metricName_);
    }

    private void setMetricName(String str) {
        str.getClass();
        this.metricName_ = str;
    }

    private void setMetricNameBytes(ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.metricName_ = bytes.toStringUtf8();
    }

    private void clearMetricName() {
        this.metricName_ = getDefaultInstance().getMetricName();
    }

    @Override
    public List<MetricTag> getTagFiltersList() {
        return this.tagFilters_;
    }

    public List<? extends MetricTagOrBuilder> getTagFiltersOrBuilderList() {
        return this.tagFilters_;
    }

    @Override
    public int getTagFiltersCount() {
        return this.tagFilters_.size();
    }

    @Override
    public MetricTag getTagFilters(int i) {
        return this.tagFilters_.get(i);
    }

    public MetricTagOrBuilder getTagFiltersOrBuilder(int i) {
        return this.tagFilters_.get(i);
    }

    private void ensureTagFiltersIsMutable() {
        Internal.ProtobufList<MetricTag> tagFilters = this.tagFilters_;
        if (!tagFilters.isModifiable()) {
            this.tagFilters_ = GeneratedMessageLite.mutableCopy(tagFilters);
        }
    }

    private void setTagFilters(int i, MetricTag metricTag) {
        metricTag.getClass();
        ensureTagFiltersIsMutable();
        this.tagFilters_.set(i, metricTag);
    }

    private void addTagFilters(MetricTag metricTag) {
        metricTag.getClass();
        ensureTagFiltersIsMutable();
        this.tagFilters_.add(metricTag);
    }

    private void addTagFilters(int i, MetricTag metricTag) {
        metricTag.getClass();
        ensureTagFiltersIsMutable();
        this.tagFilters_.add(i, metricTag);
    }

    private void addAllTagFilters(Iterable<? extends MetricTag> iterable) {
        ensureTagFiltersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.tagFilters_);
    }

    private void clearTagFilters() {
        this.tagFilters_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeTagFilters(int i) {
        ensureTagFiltersIsMutable();
        this.tagFilters_.remove(i);
    }

    public static EstablishRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static EstablishRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static EstablishRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static EstablishRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static EstablishRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static EstablishRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static EstablishRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EstablishRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EstablishRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EstablishRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EstablishRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EstablishRequest establishRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(establishRequest);
    }

    public static EstablishRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EstablishRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch on the ordinal of the requested generated-code operation.
        int i = method.ordinal();
        if (i == 3) {
            return new EstablishRequest();
        }
        if (i == 4) {
            return new Builder();
        }
        if (i != 2) {
            if (i == 5) {
                return DEFAULT_INSTANCE;
            }
            if (i == 6) {
                Parser<EstablishRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (EstablishRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            } else if (i == 0) {
                return Byte.valueOf((byte) 1);
            } else {
                if (i == 1) {
                    return null;
                }
                throw new UnsupportedOperationException();
            }
        } else {
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\n\u001e\u0003\u0000\u0001\u0000\nȈ\u0014Ȉ\u001e\u001b", new Object[]{"appId_", "metricName_", "tagFilters_", MetricTag.class});
        }
    }

    static {
        EstablishRequest establishRequest = new EstablishRequest();
        DEFAULT_INSTANCE = establishRequest;
        GeneratedMessageLite.registerDefaultInstance(EstablishRequest.class, establishRequest);
    }
}
