/*
 * Reads and writes a four-field binary message that holds one boolean flag and three integer
 * settings. mergeFrom reads tags until it meets a zero tag or one it cannot skip, and stores each
 * known value along with its has-flag. writeTo and computeSize emit only the fields whose has-flag
 * is set. computeSize stores its total in cachedSize, and getSerializedSize recomputes only while
 * that value is negative.
 */
package app.notify;

import java.io.IOException;

public final class ConfigMessage extends ProtoMessage {

    public boolean primary = false;
    public int count = 0;
    public int limit = 0;
    public int timeout = 0;

    /**
     * The has-flags decide what gets written: a field whose flag is false is left out of writeTo
     * and computeSize even if its value is non-zero.
     */
    public boolean hasPrimary;
    public boolean hasCount;
    public boolean hasLimit;
    public boolean hasTimeout;
    public int cachedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput input) throws IOException{
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.primary = input.readBool();
                this.hasPrimary = true;
            } else if (tag == 24) {
                this.count = input.readInt32();
                this.hasCount = true;
            } else if (tag == 32) {
                this.limit = input.readInt32();
                hasLimit = true;
            } else if (tag == 40) {
                this.timeout = input.readInt32();
                hasTimeout = true;
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasPrimary) {
            output.writeBool(1, primary);
        }
        if (hasCount) {
            output.writeInt32(3, count);
        }
        if (hasLimit) {
            output.writeInt32(4, limit);
        }
        if (hasTimeout) {
            output.writeInt32(5, timeout);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        if (hasPrimary) {
            size += CodedOutput.computeBoolSize(1, primary);
        }
        if (hasCount) {
            size += CodedOutput.computeInt32Size(3, count);
        }
        if (hasLimit) {
            size += CodedOutput.computeInt32Size(4, limit);
        }
        if (hasTimeout) {
            size += CodedOutput.computeInt32Size(5, timeout);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public int getSerializedSize() {
        if (cachedSize < 0) {
            computeSize();
        }
        return cachedSize;
    }
}
