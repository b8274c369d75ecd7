// Map SDK stand-in.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
