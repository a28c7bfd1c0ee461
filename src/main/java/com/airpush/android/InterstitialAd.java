/*
 * Requests one full-screen ad at construction time and, if the reply is usable, launches the
 * PushAds activity with everything needed to draw it. Only adType "Interstitial" triggers a fetch.
 * Test mode posts to a size-specific test URL, while live mode posts the device request parameters
 * through HttpPostData. fetchAd reads the reply as UTF-8, parseResponse and its helpers fill
 * instance fields from the JSON, and the launch needs campaignId, imageUrl and clickUrl. The
 * context, HTTP objects and ad URL are static, so all instances share them.
 */
package com.airpush.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd {

	private static BasicHttpParams httpParams;
	private static int connectTimeout;
	private static int socketTimeout;
	private static DefaultHttpClient httpClient;
	private static BasicHttpResponse httpResponse;
	private static HttpEntity responseEntity;
	private static HttpPost httpPost;
	private static Context appContext;
	private static List requestParams = null;
	private String adSizeType;
	private String imageUrl, clickUrl, responseText, statusCode, imageSize,
			moreButtonText, skipButtonText, adType, appId, apiKey, campaignId,
			creativeId;
	private String moreButtonColor = "#000000",
			skipButtonColor = "#000000", moreButtonTextColor = "#FFFFFF",
			skipButtonTextColor = "#FFFFFF";
	private boolean testMode, adAvailable, moreButton;
	private int width, height, buttonMargin;
	/**
	 * Static, so the test size chosen by one instance stays in effect for later test-mode
	 * requests.
	 */
	private static String adUrl = "http://api.pushads.example/ad1.php";

	private HttpEntity entity;

	/**
	 * Sizes are checked with contains in the order small, medium, large, and the last match wins;
	 * "large" gives 320x480, no more button and margin 0. Outside test mode these fields stay 0
	 * until parseResponse reads imagesize. fetchAd runs inline, so construction blocks on the
	 * request.
	 */
	public InterstitialAd(Context context, String appId, String apiKey,
			String adType, boolean testFlag, String adSize) {
		appContext = context;
		this.adType = adType;
		adSizeType = adSize;
		if (this.adType.equals("Interstitial")) {
			this.appId = appId;
			this.apiKey = apiKey;
			testMode = testFlag;
			adSizeType = adSize;
			if (testMode) {
				if (adSizeType.contains("small")) {
					adUrl = "http://api.pushads.example/ad1.php";
					width = 320;
					height = 320;
					moreButton = true;
					buttonMargin = 60;
				}
				if (adSizeType.contains("medium")) {
					adUrl = "http://api.pushads.example/ad2.php";
					width = 320;
					height = 350;
					moreButton = true;
					buttonMargin = 60;
				}
				if (adSizeType.contains("large")) {
					adUrl = "http://api.pushads.example/ad3.php";
					width = 320;
					height = 480;
					moreButton = false;
					buttonMargin = 0;
				}
			}
			this.fetchAd();
		}
	}

	/**
	 * Downloads and decodes an image over a plain URLConnection. Any failure, including a
	 * malformed URL, is logged and yields null, as does data that BitmapFactory cannot decode.
	 */
	protected static Bitmap fetchBitmap(String imageUrl) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imageUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);

			bitmap = BitmapFactory.decodeStream(bufferedInputStream);
			bufferedInputStream.close();
			inputStream.close();
		} catch (Exception e1) {
			Log.i("PushAdsSDK",
					"Error in Adimage fetching Please try again later.");
		}
		return bitmap;
	}

	/**
	 * The field is set only on success, so a missing key leaves campaignId null and fetchAd's null
	 * check then blocks the launch.
	 */
	private String parseCampaignId(JSONObject msgJson) {
		String str = "not found";
		try {
			campaignId = msgJson.getString("campaignid");
			str = campaignId;
		} catch (JSONException e) {
		}
		return str;
	}

	private void fetchAd() {
		StringBuffer sb;
		try {
			Log.i("PushAdsSDK", "Fetching Interstitial Ads Test Mode : "
					+ testMode);
			// The base device parameters come from SetPreferences, and the model, action and
			// APIKEY pairs are appended to that list before sending.
			requestParams = SetPreferences.getRequestParams(appContext);
			requestParams.add(new BasicNameValuePair("model", "message"));
			requestParams.add(new BasicNameValuePair("action", "fullscreenad"));
			requestParams.add(new BasicNameValuePair("APIKEY", apiKey));
			// Test mode sends a body-less POST to the static adUrl; live mode posts requestParams
			// through HttpPostData. A null entity ends the fetch without a log line.
			if (testMode) {
				entity = InterstitialAd.requestEntity();
			} else {
				entity = HttpPostData.postData(requestParams, false, appContext);
			}
			if (entity != null) {

				InputStreamReader is = new InputStreamReader(
						entity.getContent(), "UTF-8");
				sb = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1)
					sb.append((char) ch);
				is.close();
				responseText = sb.toString();
				adAvailable = parseResponse(responseText);
				if (adAvailable) {
					// The parse helpers assign these fields only when the key exists, so null
					// means absent. The "not found" checks reject values that are literally that
					// text.
					if (campaignId != null && imageUrl != null
							&& clickUrl != null) {
						if (!campaignId.equals("not found")
								&& !imageUrl.equals("not found")
								&& !clickUrl.equals("not found")) {
							Intent intent = new Intent(appContext,
									PushAds.class);
							intent.setAction("Interstitial Ads");
							intent.putExtra("adType", "Interstitial");
							intent.putExtra("appId", appId);
							intent.putExtra("showInterstitialtestAd", testMode);
							intent.putExtra("apiKey", apiKey);
							intent.putExtra("campaignId", campaignId);
							intent.putExtra("creativeId", creativeId);
							intent.putExtra("imageUrl", imageUrl);
							intent.putExtra("moreButtonColor", moreButtonColor);
							intent.putExtra("skipButtonColor", skipButtonColor);
							intent.putExtra("moreButtonText", moreButtonText);
							intent.putExtra("skipButtonText", skipButtonText);
							intent.putExtra("moreInfoClickUrl",
									(String) null);
							intent.putExtra("moreButtonTextcolor",
									moreButtonTextColor);
							intent.putExtra("skipButtonTextColor",
									skipButtonTextColor);
							intent.putExtra("clickUrl", clickUrl);
							intent.putExtra("adSize", imageSize);
							intent.putExtra("more", moreButton);
							intent.putExtra("buttonMargin", buttonMargin);
							intent.putExtra("w", width);
							intent.putExtra("h", height);
							intent.putExtra("size", adSizeType);
							// NEW_TASK is needed because appContext may be a context that is not
							// an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(intent);
						}
					} else {
						Log.i("PushAdsSDK",
								"Ads cannot be fetched, please try again later. Error Code : "
										+ statusCode);
					}
				} else {
					Log.i(
							"PushAdsSDK",
							"No Interstitial ads to display now, please try again later. Error code : "
									+ statusCode);
				}
			}
		} catch (Exception e) {
			// The log shows the last parsed statusCode, which is null if no reply was parsed.
			Log.i("PushAdsSDK",
					"Fetching Ad Network Error, please try again later. Error code : "
							+ statusCode);
		}
	}

	/**
	 * creativeId is not required for the launch; when the key is missing, the field stays null and
	 * null goes into the intent.
	 */
	private String parseCreativeId(JSONObject msgJson) {

		String cid = "not found";
		try {
			creativeId = msgJson.getString("creativeid");
			cid = creativeId;
		} catch (JSONException e) {
			cid = "not found";
		}
		return cid;
	}

	/**
	 * Uses 10-second connect and read timeouts. With no network, a retry is scheduled after 5
	 * minutes (5 * 60 * 1000 ms); a failed request schedules one after 30 minutes. Both cases
	 * return null.
	 */
	private static HttpEntity requestEntity() {
		HttpEntity entity = null;
		if (NetworkChecker.isNetworkAvailable(appContext)) {
			try {

				httpPost = new HttpPost(adUrl);
				httpParams = new BasicHttpParams();
				connectTimeout = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						connectTimeout);
				socketTimeout = 10000;
				HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
				httpClient = new DefaultHttpClient(httpParams);
				httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);
				entity = httpResponse.getEntity();
				responseEntity = entity;
			} catch (Exception e) {
				Airpush.scheduleRetry(appContext, 30 * 60 * 1000l);
			}

		} else {
			Airpush.scheduleRetry(appContext, 5 * 60 * 1000l);
		}
		return entity;
	}

	/**
	 * Only statuscode "1" counts as an ad. A missing statuscode becomes "99", and a malformed body
	 * logs a parse error; both return false. In live mode, imagesize "320" gives 320x320 with
	 * margin 10, "350" gives 320x350 with margin 60, and "480" gives 320x480 with no more button.
	 * Other sizes leave width and height at 0.
	 */
	private boolean parseResponse(String afterDecode) {
		boolean adavailable = false;
		try {

			JSONObject msgJson = new JSONObject(afterDecode);
			try {
				statusCode = msgJson.getString("statuscode");
			} catch (JSONException e) {
				statusCode = "99";
			}
			if (statusCode.equals("1")) {
				parseImageUrl(msgJson);
				parseClickUrl(msgJson);
				parseSkipButtonColor(msgJson);
				parseMoreButtonColor(msgJson);
				parseSkipButtonText(msgJson);
				parseMoreButtonText(msgJson);
				parseCampaignId(msgJson);
				parseCreativeId(msgJson);
				if (!testMode) {
					try {
						imageSize = msgJson.getString("imagesize");
						if (imageSize.equals("320")) {
							width = 320;
							height = 320;
							moreButton = true;
							buttonMargin = 10;
						}
						if (imageSize.equals("350")) {
							width = 320;
							height = 350;
							moreButton = true;
							buttonMargin = 60;
						}
						if (imageSize.equals("480")) {
							width = 320;
							height = 480;
							moreButton = false;
							buttonMargin = 0;
						}
					} catch (JSONException e) {
						imageSize = "not found";
					}
				}
				adavailable = true;
			} else {
				adavailable = false;
			}
		} catch (JSONException e) {
			adavailable = false;
			Log.i("PushAdsSDK", "Parsing error, please try again later");
		}
		return adavailable;
	}

	private String parseImageUrl(JSONObject msgJson) {
		String str = "not found";
		try {
			imageUrl = msgJson.getString("imageurl");
			str = imageUrl;
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * When morebuttoncolor is present and not null, a "#" is prefixed if absent, so "FF0000"
	 * becomes "#FF0000". Otherwise the field keeps "#000000".
	 */
	private String parseMoreButtonColor(JSONObject msgJson) {
		String str = "#000000";
		try {
			if (!msgJson.isNull("morebuttoncolor")) {
				moreButtonColor = msgJson.getString("morebuttoncolor");
				if (!moreButtonColor.contains("#")) {
					moreButtonColor = "#" + moreButtonColor;
				}
				str = moreButtonColor;
			} else {
				str = "#FFFFFF";
			}
		} catch (Exception e) {
		}
		return str;
	}

	private String parseMoreButtonText(JSONObject msgJson) {
		String str = "not found";
		try {
			moreButtonText = msgJson.getString("morebuttontext");
			str = moreButtonText;
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * A missing key throws and leaves skipButtonColor at "#000000". A value without "#" gets one
	 * prefixed.
	 */
	private String parseSkipButtonColor(JSONObject msgJson) {
		String str = "#000000";
		try {
			skipButtonColor = msgJson.getString("skipbuttoncolor");
			if (!skipButtonColor.contains("#")) {
				skipButtonColor = "#" + skipButtonColor;
			}
			str = skipButtonColor;
		} catch (Exception e) {
		}
		return str;
	}

	private String parseSkipButtonText(JSONObject msgJson) {
		String str = "not found";
		try {
			skipButtonText = msgJson.getString("skipbuttontext");
			str = skipButtonText;
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * A missing clickurl leaves the field null, which blocks the launch in fetchAd.
	 */
	private String parseClickUrl(JSONObject msgJson) {
		String str = "not found";
		try {
			clickUrl = msgJson.getString("clickurl");
			str = clickUrl;
		} catch (JSONException e) {
		}
		return str;
	}
}
