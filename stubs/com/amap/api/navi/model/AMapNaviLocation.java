// Stand-in for the AMap SDK's AMapNaviLocation: opaque here (no caller reads it).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
