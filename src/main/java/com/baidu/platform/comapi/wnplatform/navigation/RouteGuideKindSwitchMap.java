/*
 * Builds, once at class load, a table from RouteGuideKind ordinals to small case numbers 1 to 64,
 * so code can switch on an int instead of on the enum itself. Each of the 64 constants gets its
 * own number in source order. Every assignment sits in its own try block, so a constant absent
 * from the loaded RouteGuideKind leaves only its own slot unset rather than stopping the class
 * from loading.
 */
package com.baidu.platform.comapi.wnplatform.navigation;

import com.baidu.mapapi.walknavi.model.RouteGuideKind;

/**
 * Maps each RouteGuideKind ordinal to the case index used when switching on the kind.
 */
public class RouteGuideKindSwitchMap {

    /**
     * Indexed by ordinal(); holds 0 for any ordinal not assigned below, and 1 to 64 otherwise. A
     * caller reads kindOrdinalMap[kind.ordinal()] and switches on the result, so 0 should fall to
     * the default branch. The field is final but its slots can still be written by any caller, and
     * such a write would change every later lookup.
     */
    public static final int[] kindOrdinalMap;

    static {
        // Sized from values().length at run time, so every ordinal of the loaded enum is a valid
        // index even if the enum has constants this block never names; Java zero-fills a new int
        // array, which is what makes unlisted kinds read as 0.
        kindOrdinalMap = new int[RouteGuideKind.values().length];
        // A NoSuchFieldError here means the named constant does not exist in the RouteGuideKind
        // loaded at run time; the empty catch keeps that slot at 0 and goes on to the next
        // constant, because an error escaping a static initializer would leave the whole class
        // unusable.
        try {
            // Example: if NE_Maneuver_Kind_Front has ordinal k, this sets kindOrdinalMap[k] to 1,
            // and a lookup for that kind yields case 1; the case numbers come from the order of
            // these blocks, not from k.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Front.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right_Front.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right_Back.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left_Back.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left_Front.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Numbers run 1 to 64 with no gaps and no repeats; a new kind can take 65 without
            // touching existing cases, whereas renumbering would have to be matched in every
            // switch that reads this table.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left_Front_Straight.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right_Front_Straight.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The PassRoad kinds take 10 through 27; each name has its own slot, so kinds that
            // differ only in Left, Right or Diagonal never share a case number.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Front.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left_PassRoad_Front.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Front.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right_PassRoad_Front.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Left_PassRoad_UTurn.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Right_PassRoad_UTurn.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Right_Front.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left_Front.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left_Back.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Left_Front.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Right_Front.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Right_Back.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Left.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_PassRoad_Left.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_PassRoad_Right.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_RightDiagonal_PassRoad_Right.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_LeftDiagonal_PassRoad_Right.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The Goto road kinds, plain and UTurn, take 28 to 31.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Goto_Left_Road.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Goto_Right_Road.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Goto_Left_Road_UTurn.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Goto_Right_Road_UTurn.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Start and Dest take 32 and 33; the indoor counterparts further down get their own
            // numbers, 63 and 64, so a switch can tell the two apart.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Start.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Dest.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Kinds from OverlineBridge to Waypoint take 34 through 40.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_OverlineBridge.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_UndergroundPassage.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Ring.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Park.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Square.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Ladder.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Waypoint.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The NE_WTT_NAV constants use a different prefix but share this table; the left,
            // right and straight groups take 41 to 45, 46 to 50 and 51 to 55, with the three-way
            // variants before the two-way ones in each group.
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_LEFT_THREE_LEFT.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_LEFT_THREE_MID.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_LEFT_THREE_RIGHT.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_LEFT_TWO_LEFT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_LEFT_TWO_RIGHT.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_RIGHT_THREE_LEFT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_RIGHT_THREE_MID.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_RIGHT_THREE_RIGHT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_RIGHT_TWO_LEFT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_TURN_RIGHT_TWO_RIGHT.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_STRAIGHT_THREE_LEFT.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_STRAIGHT_THREE_MID.ordinal()] = 52;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_STRAIGHT_THREE_RIGHT.ordinal()] = 53;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_STRAIGHT_TWO_LEFT.ordinal()] = 54;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_WTT_NAV_STRAIGHT_TWO_RIGHT.ordinal()] = 55;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ferry takes 56; the kinds that follow, from in_Door to Security_Check, take 57
            // through 62.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Ferry.ordinal()] = 56;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_in_Door.ordinal()] = 57;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_out_Door.ordinal()] = 58;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Elevator.ordinal()] = 59;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Stair.ordinal()] = 60;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Escalator.ordinal()] = 61;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_Security_Check.ordinal()] = 62;
        } catch (NoSuchFieldError e) {
        }
        try {
            // IndoorStart and IndoorDest close the table with 63 and 64, the highest case numbers
            // assigned.
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_IndoorStart.ordinal()] = 63;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinalMap[RouteGuideKind.NE_Maneuver_Kind_IndoorDest.ordinal()] = 64;
        } catch (NoSuchFieldError e) {
        }
    }
}
