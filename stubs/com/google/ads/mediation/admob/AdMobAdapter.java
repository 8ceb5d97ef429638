// Stand-in for the AdMob mediation adapter (play-services-ads), which no registry here serves:
// only its class names the extras bundle of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
