/*
 * Builds four form fields in the List<NameValuePair> shape that HttpPostData.postData accepts: the
 * package name, ANDROID_ID, device model and API level.
 */
package com.airpush.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SetPreferences {

	// what the ad server is told of the app and the device
	static List<NameValuePair> getRequestParams(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("packageName", context.getPackageName()));
		// Settings.Secure.getString returns null when the setting is absent, and the pair then
		// carries a null value.
		params.add(new BasicNameValuePair("androidId", Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		params.add(new BasicNameValuePair("phoneModel", Build.MODEL));
		// The API level is sent as a decimal string, such as "33".
		params.add(new BasicNameValuePair("sdkVersion", String.valueOf(Build.VERSION.SDK_INT)));
		return params;
	}
}
