/*
 * Shows a full-screen goodbye screen, with a logo above the exit_bye text, and closes itself about
 * one second later.
 */
package ad.activity;

import ad.Config;
import ad.Util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class ExitActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Loads settings when the process starts on this screen; once init has run, the call does
		// nothing.
		Config.init(ExitActivity.this);
		setContentView(buildLayout());
		// Util.setTimeout posts to the main looper, so finish runs on the UI thread after 1000 ms.
		Util.setTimeout(1000, new Runnable() {
			public void run() {
				ExitActivity.this.finish();
			}
		});
	}

	private View buildLayout() {
		JSONObject jo = Config.getJSONObject("exit");
		RelativeLayout.LayoutParams layoutParams;
		
		RelativeLayout pane = new RelativeLayout(this);
		pane.setId(1);
		pane.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Color.parseColor throws IllegalArgumentException when background-color is empty or is
		// not a recognized color string.
		pane.setBackgroundColor(Color.parseColor(Config.getString("background-color")));
		
		ImageView imageView = new ImageView(this);
		imageView.setId(2);
		imageView.setMinimumWidth(Util.dpiToPixels(this, 150));
		imageView.setMinimumHeight(Util.dpiToPixels(this, 150));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The logo is the asset path under exit.logo. A missing asset only logs the IOException
		// and leaves the view blank, though still at least 150 dp square.
		Util.setImageViewDrawableFromAsset(this, imageView, jo.optString("logo"));
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Util.dpiToPixels(this, 100);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pane.addView(imageView, layoutParams);
		
		TextView textView = new TextView(this);
		textView.setId(3);
		textView.setTextColor(Color.parseColor("#CCCCCC"));
		textView.setText(Config.lang("exit_bye"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Util.dpiToPixels(this, 16);
		// The ids set above let RelativeLayout place the text 16 dp below the logo.
		layoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pane.addView(textView, layoutParams);
		return pane;
	}
}
