/*
 * Fetches one display ad. The constructor borrows urlParams from the shared AppConnect, creating
 * it without connecting if needed, and starts a DisplayAdFetchTask. buildResponse turns the
 * server's JSON into a clickable ImageView and hands it to the listener. The click fields stay in
 * this object because the click listener reads them at click time; the tests change them after the
 * view exists.
 */
package com.airpush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class DisplayAd {
	Context context;
	HttpRequester requester = new HttpRequester();
	String serverUrl = "http://ads.points.example/action/display_ad?";
	String urlParams;
	DisplayAdNotifier adListener;
	String adUrl;
	String launchPackage;
	String browserFlag;
	String keepOpen;

	public DisplayAd(Context context, DisplayAdNotifier adListener) {
		this.context = context;
		this.adListener = adListener;
		this.urlParams = AppConnect.getInstanceNoConnect(context).urlParams;
		new DisplayAdFetchTask(this).execute();
	}

	boolean buildResponse(String content) {
		try {
			JSONObject json = new JSONObject(content);
			adUrl = json.getString("url");
			launchPackage = json.optString("package");
			browserFlag = json.optString("browser");
			keepOpen = json.optString("keep_open");
			Bitmap image;
			// "url" and "image" are required, since getString throws; the other fields default to
			// "". The image is downloaded here, blocking the calling thread until it arrives.
			try (InputStream in = new URL(json.getString("image")).openStream()) {
				image = BitmapFactory.decodeStream(in);
			}
			// decodeStream returns null for bytes that are not an image, and this counts as
			// failure without any callback.
			if (image == null) {
				return false;
			}
			ImageView view = new ImageView(context);
			view.setImageBitmap(image);
			view.setOnClickListener(new DisplayAdClickListener(this));
			adListener.getDisplayAdResponse(view);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
