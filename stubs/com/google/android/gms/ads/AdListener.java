// Stand-in for the ad listener of Google's ads SDK, which no registry here serves. The stand-in
// AdView never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLeftApplication() {
	}
}
