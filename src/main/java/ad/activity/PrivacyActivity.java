/*
 * Shows a full-screen consent screen with the privacy logo, an HTML declaration whose links can be
 * tapped, and a start button. Pressing start returns result 1 to the caller, which SplashActivity
 * stores as acceptance. Leaving the screen any other way returns the default canceled result.
 */
package ad.activity;

import ad.Config;
import ad.Util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class PrivacyActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Settings are loaded first because the layout reads the background color, the logo path
		// and localized strings from them.
		Config.init(PrivacyActivity.this);
		setContentView(buildLayout());
	}

	private View buildLayout() {
		JSONObject jo = Config.getJSONObject("privacy");
		RelativeLayout.LayoutParams layoutParams;
		
		RelativeLayout pane = new RelativeLayout(this);
		pane.setId(1);
		pane.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pane.setBackgroundColor(Color.parseColor(Config.getString("background-color")));
		
		ImageView imageView = new ImageView(this);
		imageView.setId(2);
		imageView.setMinimumWidth(Util.dpiToPixels(this, 150));
		imageView.setMinimumHeight(Util.dpiToPixels(this, 150));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The logo comes from the asset named by privacy.logo. A missing asset only logs and
		// leaves an empty square of 150 dp.
		Util.setImageViewDrawableFromAsset(this, imageView, jo.optString("logo"));
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Util.dpiToPixels(this, 100);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pane.addView(imageView, layoutParams);
		
		Button startButton = new Button(this);
		startButton.setId(3);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		startButton.setTypeface(null, Typeface.BOLD);
		startButton.setText(Config.lang("privacy_start"));
		startButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// SplashActivity checks for 1 in onActivityResult and then records privacy=1, so
				// this screen is skipped on later launches.
				PrivacyActivity.this.setResult(1);
				PrivacyActivity.this.finish();
			}
		});
		layoutParams = new RelativeLayout.LayoutParams(Util.dpiToPixels(this, 319), Util.dpiToPixels(this, 58));
		layoutParams.bottomMargin = Util.dpiToPixels(this, 64);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The button and the text both align to the bottom. The button ends 64 dp up and the text
		// ends 38 dp up, so text shorter than 26 dp fits in the gap beneath the button.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pane.addView(startButton, layoutParams);
		
		TextView textView = new TextView(this);
		textView.setId(4);
		textView.setTextColor(Color.parseColor("#CCCCCC"));
		// privacy_declare is read as HTML, and LinkMovementMethod makes its links respond to taps.
		textView.setText(Html.fromHtml(Config.lang("privacy_declare")));
		textView.setClickable(true);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = Util.dpiToPixels(this, 38);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pane.addView(textView, layoutParams);
		return pane;
	}
}
