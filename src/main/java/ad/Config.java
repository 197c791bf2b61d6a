/*
 * Loads the app's JSON settings and localized strings from assets once, then serves lookups and
 * small persisted values. init must run before any other call: it keeps the application context,
 * picks the language from the default locale, fills {lang:key} placeholders in nio/config.json
 * with that language's strings, parses the result and initializes the ad libraries. lang() falls
 * back to English strings loaded on the first miss, and local settings are kept as strings in the
 * private preferences file _j_cfg.
 */
package ad;

import ad.adapter.UnityInterstitialAd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

	/**
	 * Stays null until init has run, which makes it the guard that keeps init from running twice.
	 */
	private static JSONObject config;
	private static Context context;
	private static LocaleData lang;
	private static LocaleData fallbackLang;
	private static final Pattern placeholderPattern = Pattern.compile("\\{([a-zA-Z0-9_\\-]+?)\\:([a-zA-Z0-9_\\-]+?)\\}", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	public static void init(Activity act) {
		if (config == null) {
			context = act.getApplicationContext();

			// Only the language part of the locale is kept, so en_US gives en and lang_en.json is
			// the first file tried.
			String lc = Locale.getDefault().toString().split("_")[0];
			lang = new LocaleData(lc, loadLangJson(act, lc));
			
			String json = replacePlaceholders(Util.readAssetAsString(act, "nio/config.json", "utf-8"), lang.langJson);
			if (Util.isEmpty(json)) {
				json = "{}";
			}
			try {
				config = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				config = new JSONObject();
			}
			initAds(act);
		}
	}

	/**
	 * Tries lang_<lc>.json, then lang_en.json, then an empty object, so the caller always gets a
	 * non-null JSONObject.
	 */
	private static JSONObject loadLangJson(Context ctx, String lc) {
		String s = Util.readAssetAsString(ctx, "nio/lang_" + lc + ".json", "utf-8");
		if (Util.isEmpty(s)) {
			s = Util.readAssetAsString(ctx, "nio/lang_en.json", "utf-8");
		}
		if (Util.isEmpty(s)) {
			s = "{}";
		}
		try {
			return new JSONObject(s);
		} catch (JSONException je) {
			je.printStackTrace();
			return new JSONObject();
		}
	}

	public static String getAppId(String platform) {
		return Config.getJSONObject("appid").optString(platform);
	}

	private static void initAds(Activity act) {
		MobileAds.initialize(act, getAppId("admob"));
		UnityInterstitialAd.initialize(act);
	}

	public static final String getString(String name) {
		return config.optString(name);
	}

	public static final boolean getBoolean(String name) {
		return config.optBoolean(name);
	}

	/**
	 * Reads ads.<platform>.<placement> from the config. Gives "" when the placement key is absent.
	 */
	public static final String getAdUnitId(String platform, String placement) {
		return config.optJSONObject("ads").optJSONObject(platform).optString(placement);
	}

	public static JSONObject getJSONObject(String name) {
		return config.optJSONObject(name);
	}

	public static final String lang(String name) {
		String s = lang.langJson.optString(name, null);
		if (s == null) {
			// The fallback is built on the first miss and then kept. For en it is empty because
			// English was already searched; for any other locale lang_en.json is loaded. So locale
			// fr with no exit_bye key returns the English value, and a key absent from both gives
			// "".
			if (fallbackLang == null) {
				if ("en".equalsIgnoreCase(lang.locale)) {
					fallbackLang = new LocaleData("", new JSONObject());
				} else {
					fallbackLang = new LocaleData("en", loadLangJson(Config.context, "en")); 
				}
			}
			s = fallbackLang.langJson.optString(name, "");
		}
		return s;
	}

	public static void setLocalCfg(String name, Object value) {
		// Values are stored as text, so setLocalCfg("privacy", 1) saves "1". A null value deletes
		// the key, and commit writes synchronously. The context must already have been set by
		// init.
		SharedPreferences.Editor edit = context.getSharedPreferences("_j_cfg", Context.MODE_PRIVATE).edit();
		if (value == null) {
			edit.remove(name);
		} else {
			edit.putString(name, value.toString());
		}
		edit.commit();
	}

	public static String getLocalString(String name, String defValue) {
		return context.getSharedPreferences("_j_cfg", Context.MODE_PRIVATE).getString(name, defValue);
	}

	public static int getLocalInt(String name, int defValue) {
		String s = context.getSharedPreferences("_j_cfg", Context.MODE_PRIVATE).getString(name, null);
		if (s != null) {
			// A stored value that is not a decimal integer makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(s);
		}
		return defValue;
	}

	public static final String getHomeActivity() {
		return getString("homeActivity");
	}

	private static final String replacePlaceholders(String json, JSONObject langObj) {
		StringBuffer sb = new StringBuffer();
		Matcher m = placeholderPattern.matcher(json);
		while (m.find()) {
			String type = m.group(1);
			String key = m.group(2);
			// Only lang placeholders are replaced; any other type, such as {env:x}, is copied back
			// unchanged.
			if ("lang".equalsIgnoreCase(type)) {
				// The text is escaped for the JSON string it lands in, then quoted for
				// appendReplacement, which reads '$' and '\' as group references and escapes.
				String value = JSONObject.quote(langObj.optString(key, ""));
				// quote wraps the text in double quotes, and substring drops them again because
				// the placeholder already sits inside a JSON string: Hi becomes "Hi", then Hi.
				m.appendReplacement(sb, Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
			} else {
				m.appendReplacement(sb, m.group());
			}
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Pairs a language code with its strings; lang() reads the code to decide which fallback to
	 * build.
	 */
	private static class LocaleData {
		public String locale;
		public JSONObject langJson;

		public LocaleData(String locale, JSONObject json) {
			this.locale = locale;
			this.langJson = json;
		}
	}
}
