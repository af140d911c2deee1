package com.torlemex.info;

import com.torlemex.config.Logger;
import com.torlemex.util.Md5Digest;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of every server request. A subclass builds requestUrl in its constructor; NetworkActiviy
 * fetches it and hands the reply to parseResponse, which stores the results in static fields.
 */
public abstract class NetworkRequest {
	/** Server of the A3_* requests and of the member-card C3_* requests; set at start from settings. */
	public static String apiHost = "";
	public static String cineApiHost = "";

	/** Common parameters: source, group, pver and ver. */
	public static String sourceCode = "";
	public static String groupId = "";
	public static String protocolVersion = "1";
	public static String protocolVersionV2 = "2";
	public static String version = "";
	public static String versionName = "";

	/** Text of the last error a reply reported; never null. */
	public static String errorMessage = "";

	/** Set when the server answers errcode 504524 (session invalid); cleared by every new request. */
	public static boolean sessionExpired;

	/** Shared secret of the request signature (see buildSignedQuery). */
	static final String SIGN_KEY = "torlemex-sign";

	public String logTag = "";
	public String requestUrl;
	/** "GET", or "POST" with getPostBody() as the body. */
	public String httpMethod = "GET";
	/** Form fields of a POST request: a password goes here, not into the URL. */
	protected String postBody = "";
	/** Set on errcode 509600. */
	public boolean hasError;

	protected NetworkRequest() {
		sessionExpired = false;
	}

	/** Reads the server's reply; false when it reports an error or cannot be read. */
	public abstract boolean parseResponse(String response);

	/** The body of a POST request. */
	public String getPostBody() {
		return postBody;
	}

	/** base?k=v&..., with the values as given (callers encode free text themselves). */
	public static String buildUrl(Map<String, String> params, String base) {
		StringBuilder url = new StringBuilder(base);
		char separator = base.indexOf('?') < 0 ? '?' : '&';
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
			separator = '&';
		}
		return url.toString();
	}

	/** buildUrl with the signature from buildSignedQuery added as the sign parameter. */
	public String buildSignedUrl(Map<String, String> params, String base, String sign) {
		return buildUrl(params, base) + (params.isEmpty() ? "?" : "&") + "sign=" + sign;
	}

	/**
	 * The request signature: the raw (unencoded) parameters sorted by name, joined as k=v&...,
	 * followed by the shared key, as lowercase MD5 hex. The stub server checks the same.
	 */
	public String buildSignedQuery(Map<String, String> rawParams) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(rawParams).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return Md5Digest.md5Hex(text.append(SIGN_KEY).toString());
	}

	public void log(String msg) {
		Logger.logTagged(logTag, msg);
	}
}
