/*
 * Checks AdBlocker against the real ad_hosts.txt asset: a listed host and its subdomains are ads,
 * while an unrelated host, a longer name that merely ends in a listed one, and a URL with no host
 * are not.
 */
package com.elroren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerTest {

	@Test
	public void blocksListedHostsAndTheirSubdomainsOnly() throws Exception {
		AdBlocker.init(RuntimeEnvironment.getApplication());
		assertTrue(AdBlocker.isAd("https://doubleclick.net/x"));
		assertTrue(AdBlocker.isAd("https://securepubads.g.doubleclick.net/tag/js/gpt.js?x=1"));
		assertFalse(AdBlocker.isAd("https://www.abplive.com/news/india/feed"));
		// isAd cuts whole labels at dots, so this host is tried as written and then as its
		// top-level part only, and neither is listed.
		assertFalse(AdBlocker.isAd("https://notdoubleclick.net/x"));
		assertFalse(AdBlocker.isAd("data:text/html,x"));
		// A read() of -1 shows that the empty resource's stream holds no bytes.
		assertEquals(-1, AdBlocker.createEmptyResource().getData().read());
	}
}
