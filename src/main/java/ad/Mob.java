/*
 * Shares one lazily created interstitial for the placement interstitial between an exit flow and a
 * resume flow. Each flow installs its own observer before showing. prepareResumeAd must run before
 * tryResumeAd, and showExitAd replaces the shared reload observer until the next resume call.
 */
package ad;

import ad.activity.ExitActivity;
import ad.def.MobAdObserver;
import ad.impl.MobInterstitialAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Mob {

	private static MobInterstitialAd interstitial;
	private static MobAdObserver observer;
	private static boolean exitPending;
	private static boolean resumePending;

	private static MobInterstitialAd getInterstitial(final Context act) {
		if (interstitial == null) {
			interstitial = new MobInterstitialAd(act, "interstitial");
			// After every close, the shared observer rotates to the next platform and reloads, so
			// an ad is ready for the next show.
			observer = new MobAdObserver() {
				public void onClose() {
					interstitial.moveToNextPlatform();
					interstitial.load();
				}

				public void onFailedLoad(int cd) {
				}
			};
		}
		return interstitial;
	}

	/**
	 * Show the interstitial ad, then another activity as exit screen
	 * @param context
	 */
	public static final void showExitAd(final Context context) {
		exitPending = true;
		getInterstitial(context).setObserver(new MobAdObserver() {
			public void onLoad() {
			}

			public void onClose() {
				launchExitActivity();
			}

			public void onFailedLoad(int cd) {
				if (exitPending) {
					launchExitActivity();
				}
			}

			private void launchExitActivity() {
				Intent intent = new Intent();
				intent.setClass(context, ExitActivity.class);
				context.startActivity(intent);
				// Clearing the flag keeps a later load failure from opening the exit screen a
				// second time.
				exitPending = false;
			}
		});
		getInterstitial(context).show();
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}

	/**
	 * Load an ad to be shown on resume
	 * @param act
	 */
	public static void prepareResumeAd(final Context act) {
		resumePending = true; 
		getInterstitial(act).setObserver(observer);
		getInterstitial(act).load();
	}

	/**
	 * Show the ad loaded before
	 * @param act
	 */
	public static final void tryResumeAd(final Context act) {
		if (resumePending) {
			resumePending = false;
			getInterstitial(act).setObserver(observer);
			getInterstitial(act).show();
		}
	}
}
