package com.elroren.activities;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows the ad-serving hosts, read from the asset ad_hosts.txt (one host a line), and answers
 * their requests with an empty resource.
 */
public class AdBlocker {
	private static final String AD_HOSTS_FILE = "ad_hosts.txt";
	/**
	 * Static, so one init serves the whole process; calling init again only re-adds the same
	 * hosts, which the set ignores.
	 */
	private static final Set<String> AD_HOSTS = new HashSet<String>();

	public static void init(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AD_HOSTS_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimmed so stray spaces around a host in the asset do not stop the exact match
				// in isAd.
				AD_HOSTS.add(line.trim());
			}
			reader.close();
		} catch (IOException e) {
			// On a read failure the set keeps the hosts read so far, and isAd matches only those.
			e.printStackTrace();
		}
	}

	/**
	 * True when the URL's host, or a parent domain of it, is an ad host.
	 */
	public static boolean isAd(String url) {
		// A URL without a host, such as a data: URL, gives null and so false.
		String host = Uri.parse(url).getHost();
		while (host != null) {
			if (AD_HOSTS.contains(host)) {
				return true;
			}
			// Drops the leftmost label: "a.g.doubleclick.net", then "g.doubleclick.net",
			// "doubleclick.net", "net". Only whole labels are dropped, so "notdoubleclick.net"
			// never reaches "doubleclick.net".
			int dot = host.indexOf('.');
			host = dot < 0 ? null : host.substring(dot + 1);
		}
		return false;
	}

	public static WebResourceResponse createEmptyResource() {
		return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
	}
}
