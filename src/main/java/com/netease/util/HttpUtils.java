/*
 * Wraps Apache HttpClient calls. getHttpClient builds a client that goes through the platform
 * proxy, and both result methods share getHttpBytes, which builds a GET or POST, sends it and
 * returns the body bytes only for a 200 reply. The string method decodes those bytes with the
 * given charset, and the bitmap method decodes them as an image.
 */
package com.netease.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.util.http.AndroidHttpClient;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;

/**
 * HTTP helpers. Clients go through the platform's HTTP proxy when one is set; the result methods
 * return null on any failure.
 */
public class HttpUtils {

	private static final String USER_AGENT = "NeteaseAuto/Android";

	public static AndroidHttpClient getAndroidHttpClient(Context context) {
		// Proxy.getDefaultHost gives null when no proxy is set, and the client then connects
		// directly.
		return AndroidHttpClient.newInstance(USER_AGENT, android.net.Proxy.getDefaultHost(),
				android.net.Proxy.getDefaultPort());
	}

	public static HttpClient getHttpClient(Context context) {
		return getAndroidHttpClient(context);
	}

	/**
	 * @param headers request headers, or null
	 * @param params query parameters (GET) or form fields (POST), or null
	 * @param method "GET" or "POST"
	 * @param entity the POST body, or null
	 * @return the body decoded in charset, or null
	 */
	public static String getHttpStringResult(HttpClient client, String url,
			Map<String, String> headers, List<NameValuePair> params, String method,
			HttpEntity entity, String charset) {
		byte[] data = getHttpBytes(client, url, headers, params, method, entity);
		try {
			// An unknown charset name throws, which is caught and turned into null, just like a
			// network failure.
			return data == null ? null : new String(data, charset);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same request as getHttpStringResult; returns the decoded picture, or null.
	 */
	public static Bitmap getHttpBitmapResult(HttpClient client, String url,
			Map<String, String> headers, List<NameValuePair> params, String method,
			HttpEntity entity, Resources res) {
		byte[] data = getHttpBytes(client, url, headers, params, method, entity);
		// BitmapFactory returns null for bytes it cannot decode, so a body that is not an image
		// also yields null.
		return data == null ? null : BitmapFactory.decodeResourceStream(res, null,
				new ByteArrayInputStream(data), null, null);
	}

	private static byte[] getHttpBytes(HttpClient client, String url,
			Map<String, String> headers, List<NameValuePair> params, String method,
			HttpEntity entity) {
		try {
			HttpRequestBase request;
			if ("POST".equalsIgnoreCase(method)) {
				HttpEntityEnclosingRequestBase post = new HttpPost(url);
				// An explicit entity wins; otherwise the params become a UTF-8 form body, and with
				// both null the POST has no body.
				if (entity == null && params != null) {
					entity = new UrlEncodedFormEntity(params, "UTF-8");
				}
				post.setEntity(entity);
				request = post;
			} else {
				if (params != null && !params.isEmpty()) {
					// Adds the encoded params, joining with & when the URL already has a query;
					// for example, "a?x=1" with y=2 gives "a?x=1&y=2".
					url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
				}
				request = new HttpGet(url);
			}
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					request.addHeader(header.getKey(), header.getValue());
				}
			}
			HttpResponse response = client.execute(request);
			// The body is read before the status is checked, so a non-200 reply is read in full
			// and then dropped.
			byte[] data = response.getEntity() == null ? null
					: EntityUtils.toByteArray(response.getEntity());
			return response.getStatusLine().getStatusCode() == 200 ? data : null;
		} catch (Exception e) {
			// The logged URL includes any query appended above.
			Logger.e("HttpUtils", "request failed: " + url, e);
			return null;
		}
	}
}
