/*
 * Posts form-encoded name/value pairs to one fixed endpoint with a new DefaultHttpClient on every
 * call and returns the response entity. An encoding or network failure returns null, so callers
 * must check for it.
 */
package com.airpush.android;

import android.content.Context;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpPostData {

	static HttpEntity postData(List<NameValuePair> values, boolean flag, Context context) {
		try {
			HttpPost post = new HttpPost("http://api.pushads.example/api.php");
			post.setEntity(new UrlEncodedFormEntity(values));
			// Runs on the calling thread and blocks until the response arrives; the caller owns
			// the returned entity and must consume it.
			return new DefaultHttpClient().execute(post).getEntity();
		} catch (Exception e) {
			return null;
		}
	}
}
