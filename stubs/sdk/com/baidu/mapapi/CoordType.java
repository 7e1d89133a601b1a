package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's coordinate type (SDK not served); only the value the app sets. */
public enum CoordType {
    BD09LL
}
