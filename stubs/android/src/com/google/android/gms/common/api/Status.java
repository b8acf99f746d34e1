// Stand-in for Google Play services: the result of a call that returns nothing else.
package com.google.android.gms.common.api;

public class Status {
}
