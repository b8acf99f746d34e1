// Stand-in for Google Play services: the outcome of a failed connection. The stand-in's connections never fail.
package com.google.android.gms.common;

public class ConnectionResult {
}
