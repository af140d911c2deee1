// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import android.app.Activity;

/** The base of a screen that holds a MapView; the stand-in map needs nothing from it. */
public class MapActivity extends Activity {
}
