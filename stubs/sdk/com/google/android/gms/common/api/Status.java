// Stand-in for Google Play services' Status.
package com.google.android.gms.common.api;

public class Status {
    public static final Status SUCCESS = new Status();
}
