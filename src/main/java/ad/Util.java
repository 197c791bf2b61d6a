package ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class Util {
	public static final boolean DEBUG = false;

	/**
	 * Runs r once on the main thread after delay ms and swallows any throwable. The returned
	 * handler can cancel it with removeMessages(0).
	 */
	public static Handler setTimeout(long delay, Runnable r) {
		Handler h = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				try {
					r.run();
				} catch (Throwable e) {
					//ignore
				}
				return true;
			}
		});
		h.sendEmptyMessageDelayed(0, delay);
		return h;
	}

	/**
	 * Convert from Density-Independent Pixel to Pixel
	 * 
	 * @param context
	 * @param dp
	 */
	public static int dpiToPixels(Context context, int dp) {
		// The cast truncates. At density 2.625, 150 dp is 393.75 px and becomes 393.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Load Drawable from asset and set to image view
	 * 
	 * @param ctx
	 * @param imageView
	 * @param assetName
	 */
	public static void setImageViewDrawableFromAsset(Context ctx,
			ImageView imageView, String assetName) {
		try {
			InputStream ins = ctx.getAssets().open(assetName);

			imageView.setImageDrawable(Drawable.createFromStream(ins, null));
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read text file from assert and return it as string
	 * 
	 * @param ctx
	 * @param assetName
	 * @param encoding
	 * @return String
	 */
	public static String readAssetAsString(Context ctx, String assetName, String encoding) {
		// Returns null, not "", when the asset is missing or cannot be read.
		InputStream ins = null;
		try {
			ins = ctx.getAssets().open(assetName);
			return inputStreamToString(ins, encoding);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * InputStream -> String
	 * @param ins
	 * @param encoding
	 * @return the decoded string
	 * @throws IOException
	 */
	public static String inputStreamToString(InputStream ins, String encoding) throws IOException {
		// Reads in chunks of up to 81960 bytes.
		byte[] buffer = new byte[81960];
		int r;
		StringBuilder sb = new StringBuilder();
		while ((r = ins.read(buffer, 0, buffer.length)) != -1) {
			sb.append(new String(buffer, 0, r, encoding));
		}
		return sb.toString();
	}
	
	/**
	 * Object could be a JSONArray, JSONObject or primitive object
	 * @param s
	 * @return true if s is null or equals ""
	 */
	public static boolean isEmpty(Object s) {
		// Only null, or a value whose toString() is "", counts as empty. An empty JSONObject
		// prints "{}", so it is not empty.
		if (s == null) {
			return true;
		}
		return "".equalsIgnoreCase(s.toString());
	}

	/**
	 * @see #isEmpty(Object)
	 * @param s
	 */
	public static boolean isNotEmpty(Object s) {
		if (s == null) {
			return false;
		}
		return !"".equalsIgnoreCase(s.toString());
	}
}
