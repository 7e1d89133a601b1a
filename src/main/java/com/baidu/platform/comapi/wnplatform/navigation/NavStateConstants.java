/*
 * Holds four int state values, 0 through 3, as static fields of the nested State class.
 */
package com.baidu.platform.comapi.wnplatform.navigation;

public class NavStateConstants {

    public static class State {

        static public int stateNone = 0;

        static public int stateOne = 1;

        static public int stateTwo = 2;

        static public int stateThree = 3;

    }

}
