// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk), not served here: one
// pushed message as PushMessageReceiver hands it on.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String messageId;
    private String title;
    private String description;
    private String content;
    private boolean notified;

    public MiPushMessage(String messageId, String title, String description, String content, boolean notified) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.notified = notified;
    }

    public boolean isNotified() { return notified; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},description={" + description
                + "},content={" + content + "},isNotified={" + notified + "}";
    }
}
