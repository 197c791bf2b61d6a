/*
 * Runs the launch sequence: an optional privacy consent screen, then the splash image with a
 * first_splash interstitial. Next comes either a welcome activity found by reflection or a
 * second_splash interstitial, and finally the home activity named in the config. Ad callbacks
 * drive each step, so a close and a load failure lead to the same next step. Instances are kept in
 * a static map keyed by hashCode, so the welcome activity can hand control back through
 * notifyWelcomeActivityFinished.
 */
package ad.activity;

import ad.Config;
import ad.Util;
import ad.def.MobAdObserver;
import ad.impl.MobInterstitialAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class SplashActivity extends Activity {
	
	public static final int REQUEST_FROM_PRIVACY = 1;
	 
	private static HashMap<Integer, SplashActivity> activities;

	public static void notifyWelcomeActivityFinished(Intent intent) {
		// The welcome activity must pass back the splash extra it was started with. The matching
		// instance is finished and the home activity is started.
		SplashActivity splash = activities.get(intent.getIntExtra("splash", 0));
		splash.finishSplash();
		splash.launchHome();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Config.init(SplashActivity.this);
		
		// Consent is asked only when show_privacy is true and no acceptance has been stored yet.
		if (Config.getBoolean("show_privacy") && Config.getLocalInt("privacy", 0) == 0) {
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, PrivacyActivity.class);
			SplashActivity.this.startActivityForResult(intent, REQUEST_FROM_PRIVACY);
		} else {
			showSplashImage();
			showFirstSplashAd();
		}
	}
	
	private void registerInstance() {
		if (activities == null) {
			synchronized (SplashActivity.class) {
				if (activities == null) {
					activities = new HashMap<>();
				}
			}
		}
		// An entry that is already present is kept, so repeated calls leave the first registration
		// in place until finishSplash removes it.
		if (!activities.containsKey(hashCode())) {
			activities.put(hashCode(), this);
		}
	}

	private void showSplashImage() {
		ViewGroup.LayoutParams topViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout pane = new RelativeLayout(this);
		ImageView imageView = new ImageView(this);
		
		Util.setImageViewDrawableFromAsset(this, imageView, "nio/splash.png");
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		pane.addView(imageView, topViewParams);
		setContentView(pane, topViewParams);
	}

	private void showWelcomeOrAd() {
		try {
			Class<?> activityClass = Class.forName("ad.compat.activity.WelcomeActivity");
			
			// times 0 means the welcome screen shows on every launch. With times 3 it shows three
			// times; after that wel_times has reached 3 and the second ad is used instead.
			int times = Config.getJSONObject("welcome").optInt("times");
			if (times != 0 && Config.getLocalInt("wel_times", 0) >= times) {
				showSecondSplashAd();
				
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), activityClass);
				intent.putExtra("splash", hashCode());
				registerInstance();
				startActivity(intent);
				Config.setLocalCfg("wel_times", Config.getLocalInt("wel_times", 0) + 1);
			}
		} catch (ClassNotFoundException e) {
			// When the welcome class is not on the classpath, the flow goes straight to the second
			// ad.
			showSecondSplashAd();
		}
	}
	
	private void finishSplash() {
		if (activities != null) {
			activities.remove(hashCode());
		}
		finish();
	}

	private void launchHome() {
		Intent intent = new Intent();
		try {
			intent.setClass(getApplicationContext(), Class.forName(Config.getString("homeActivity")));
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			// A home class name that cannot be found is only logged, so no further screen opens.
			e.printStackTrace();
		}
	}

	private void showFirstSplashAd() {
		final MobInterstitialAd ad = new MobInterstitialAd(SplashActivity.this, MobInterstitialAd.nextAvailablePlatform(0, "first_splash"), "first_splash");
		ad.setObserver(new MobAdObserver() {
			public void onLoad() {
				ad.show();
			}
			public void onClose() {
				showWelcomeOrAd();
			}
			public void onFailedLoad(int cd) {
				showWelcomeOrAd();
			}
		});
		ad.load();
	}

	private void showSecondSplashAd() {
		final MobInterstitialAd ad2 = new MobInterstitialAd(SplashActivity.this, MobInterstitialAd.nextAvailablePlatform(1, "second_splash"), "second_splash");
		ad2.setObserver(new MobAdObserver() {
			public void onLoad() {
				ad2.show();
			}
			public void onClose() {
				finishSplash();
				launchHome();
			}
			public void onFailedLoad(int cd) {
				finishSplash();
				launchHome();
			}
		});
		ad2.load();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back presses are consumed and do nothing while this screen is up.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("SplashActivity", "onActivityResult:" + requestCode + "," + resultCode);
		if (requestCode == REQUEST_FROM_PRIVACY) {
			if (resultCode == 1) {
				Config.setLocalCfg("privacy", 1);
				showSplashImage();
				showFirstSplashAd();
			} else {
				// Any result other than 1, such as backing out of the consent screen, ends the
				// splash without launching home.
				finishSplash();
			}
		}
	}
}
