// Stand-in for Google Play services' Api: a type that names an API for GoogleApiClient.
package com.google.android.gms.common.api;

public class Api<O> {
}
