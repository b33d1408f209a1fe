// Stand-in for Google Mobile Ads' initialisation status (ad service, not rebuilt): it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
