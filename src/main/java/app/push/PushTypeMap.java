/*
 * Table built once at class load that maps PushMessageType ordinals to case numbers 1 to 7.
 */
package app.push;

import app.notify.PushMessageType;

public class PushTypeMap {
    public static final int[] $SwitchMap$app$notify$PushMessageType;

    static {
        // Loading the enum's values first forces PushMessageType to be initialized before the
        // table is filled.
        PushMessageType.values();
        // Holds 37 slots, and any index not assigned below stays 0, which matches no case.
        $SwitchMap$app$notify$PushMessageType = new int[37];
        try {
            $SwitchMap$app$notify$PushMessageType[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[9] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notify$PushMessageType[8] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
