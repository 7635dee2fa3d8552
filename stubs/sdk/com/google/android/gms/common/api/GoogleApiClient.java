/*
 * Stand-in for Google Play services' API client: the two screens that declare a field of this
 * type never build or call one, so this is only the type.
 */
package com.google.android.gms.common.api;

/**
 * Concrete here; Play services' GoogleApiClient is abstract.
 */
public class GoogleApiClient {
}
