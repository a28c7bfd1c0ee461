/*
 * HTTP helper that GETs text content and POSTs gzip-compressed bodies. Each call builds a new
 * DefaultHttpClient. The proxyEnabled flag, set through setProxyEnabled, decides whether a request
 * goes directly or through a fixed proxy, with the target host chosen from the URL prefix.
 * fetchContent returns the response body, or null on any exception. postCompressed gzips a string
 * with gzipCompress and hands the bytes to postBytes.
 */
package com.airpush;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	private boolean proxyEnabled = false;

	public String fetchContent(String server, String params) {
		String responseString = null;
		if (!getProxyEnabled()) {
			try {
				// "&at=" is appended directly, so params must already carry the query's "?";
				// server S with params "?id=1" gives S?id=1&at=<millis>, which makes each URL
				// unique. Spaces become %20.
				String url = (server + params + "&at=" + System
						.currentTimeMillis()).replaceAll(" ", "%20");
				HttpGet httpget = new HttpGet(url);
				BasicHttpParams httpParams = new BasicHttpParams();
				// Timeouts are in milliseconds: here 150 s to connect and 300 s to read, versus 15
				// s and 30 s on the proxy path.
				int timeoutConnection = 150000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				int timeoutSocket = 300000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httpget);
				// Any failure, such as a timeout or an unreachable host, is swallowed and leaves
				// responseString null. DisplayAdFetchTask reports that as "Network Error."
				responseString = EntityUtils
						.toString(response.getEntity());
			} catch (Exception ex) {
			}
		} else {
			// Route the request through the WAP gateway proxy
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			HttpHost target = null;
			String uri;
			HttpGet httpget = null;
			try {
				uri = server + params;
				if (uri.startsWith("http://app")) {
					target = new HttpHost("app.adhost.example", 80, "http");
					uri = uri.replaceAll(" ", "%20").replaceFirst(
							"http://app.adhost.example", "");
				} else {
					target = new HttpHost("ads.adhost.example", 80, "http");
					uri = uri.replaceAll(" ", "%20").replaceFirst(
							"http://ads.adhost.example", "");
				}
				httpget = new HttpGet(uri);
				BasicHttpParams httpParams = new BasicHttpParams();
				int timeoutConnection = 15000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				int timeoutSocket = 30000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

				HttpClient httpclient = new DefaultHttpClient(httpParams);
				httpclient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);

				HttpResponse response = httpclient.execute(target, httpget);
				responseString = EntityUtils
						.toString(response.getEntity());
			} catch (Exception e) {
			}
		}
		return responseString;
	}

	public void setProxyEnabled(boolean enabled) {
		this.proxyEnabled = enabled;
	}

	public boolean getProxyEnabled() {
		return this.proxyEnabled;
	}

	/**
	 * Posts raw bytes with an Accept-Encoding gzip header, over the proxy route when proxyEnabled
	 * is set. Errors are swallowed, and the client's connection manager is shut down after the
	 * attempt.
	 */
	public boolean postBytes(byte[] array, String server) {
		ByteArrayEntity entity = new ByteArrayEntity(array);
		HttpPost post = new HttpPost(server);
		post.setEntity(entity);
		post.setHeader("Accept-Encoding", "gzip");
		DefaultHttpClient httpClient = new DefaultHttpClient();

		if (proxyEnabled) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			HttpHost target;
			if (server.startsWith("http://app")) {
				target = new HttpHost("app.adhost.example", 80, "http");
				server.replaceAll(" ", "%20").replaceFirst("http://app.adhost.example",
						"");
			} else {
				target = new HttpHost("ads.adhost.example", 80, "http");
				server.replaceAll(" ", "%20").replaceFirst("http://ads.adhost.example",
						"");
			}
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			try {
				httpClient.execute(target, post);
			} catch (Exception e) {
			}
		} else {
			try {
				httpClient.execute(post);
			} catch (Exception e) {
			}
		}
		httpClient.getConnectionManager().shutdown();
		return false;
	}

	/**
	 * Encodes the string in the platform default charset. Closing gout in finally writes the GZIP
	 * trailer through the buffered stream, so bytearr holds the complete output only after that
	 * close.
	 */
	public byte[] gzipCompress(String uncompressedData) {
		ByteArrayOutputStream bytearr = new ByteArrayOutputStream();
		DataOutputStream downStream = new DataOutputStream(bytearr);
		GZIPOutputStream gout = null;
		try {
			gout = new GZIPOutputStream(new BufferedOutputStream(downStream));
			gout.write(uncompressedData.getBytes());

		} catch (Exception e) {
		} finally {
			if (gout != null) {
				try {
					gout.close();
				} catch (IOException e) {

				}
			}
		}
		return bytearr.toByteArray();
	}

	public String postCompressed(String server, String uncompressedData) {
		byte[] bytearr = gzipCompress(uncompressedData);
		postBytes(bytearr, server);

		return "";
	}
}
