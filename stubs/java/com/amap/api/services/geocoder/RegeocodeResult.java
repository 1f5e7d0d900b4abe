/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.services.geocoder;

/** The answer to a RegeocodeQuery. */
public class RegeocodeResult {
}
