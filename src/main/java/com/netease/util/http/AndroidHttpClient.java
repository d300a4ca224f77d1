/*
 * Implements HttpClient by forwarding every call to one DefaultHttpClient, which the constructor
 * sets up once with a user agent and an optional default proxy. Instances come only from
 * newInstance. Every execute overload passes straight through, so redirect and retry behaviour is
 * DefaultHttpClient's own. After close, the connection manager is shut down and no more requests
 * can run.
 */
package com.netease.util.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * HttpClient that sends through a given HTTP proxy (none when the host is null) and is closed
 * with close().
 */
public final class AndroidHttpClient implements HttpClient {

	/**
	 * Created along with the object, so its default params already exist when the constructor
	 * edits them.
	 */
	private final DefaultHttpClient mDelegate = new DefaultHttpClient();

	public static AndroidHttpClient newInstance(String userAgent, String proxyHost, int proxyPort) {
		return new AndroidHttpClient(userAgent, proxyHost, proxyPort);
	}

	private AndroidHttpClient(String userAgent, String proxyHost, int proxyPort) {
		HttpParams params = mDelegate.getParams();
		// The user agent goes into the shared params, so every request from this client carries
		// it.
		HttpProtocolParams.setUserAgent(params, userAgent);
		// A null host leaves routing direct; otherwise every request is routed through the given
		// proxy host and port.
		if (proxyHost != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
		}
	}

	/** Releases the connections; the client cannot be used after this. */
	public void close() {
		mDelegate.getConnectionManager().shutdown();
	}

	public HttpParams getParams() {
		// Returns the delegate's live params, so changes made by callers apply to later requests.
		return mDelegate.getParams();
	}

	public ClientConnectionManager getConnectionManager() {
		// The same manager that close shuts down.
		return mDelegate.getConnectionManager();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		// The execute overloads differ only in target, context or response handler, and all share
		// the delegate's connections.
		return mDelegate.execute(request);
	}

	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException,
			ClientProtocolException {
		return mDelegate.execute(request, context);
	}

	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException,
			ClientProtocolException {
		return mDelegate.execute(target, request);
	}

	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		return mDelegate.execute(target, request, context);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler)
			throws IOException, ClientProtocolException {
		return mDelegate.execute(request, responseHandler);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler,
			HttpContext context) throws IOException, ClientProtocolException {
		return mDelegate.execute(request, responseHandler, context);
	}

	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		return mDelegate.execute(target, request, responseHandler);
	}

	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException,
			ClientProtocolException {
		return mDelegate.execute(target, request, responseHandler, context);
	}
}
