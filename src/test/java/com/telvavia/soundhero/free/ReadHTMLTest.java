/*
 * Calls ReadHTML directly against the local wiki server, reached through the proxy that
 * Start.serveWiki sets, and checks both parsers: the category page yields one ItemHero per
 * heroes.txt line in file order, and a hero page yields its clip URLs. A 404 must give empty
 * lists, not an exception.
 */
package com.telvavia.soundhero.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvavia.soundhero.free.http.ReadHTML;
import com.telvavia.soundhero.free.item.ItemHero;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import wiki.WikiServer;

public class ReadHTMLTest {
	/**
	 * URLs keep this site's host; the proxy settings route them to loopback.
	 */
	static final String WIKI = "http://leagueoflegends.wikia.com";

	@Test
	public void heroNamesLoseTheSuffixAndLinksGetTheSite() throws Exception {
		Start.serveWiki();
		ArrayList<ItemHero> heroes = new ReadHTML().arrHero(WIKI + "/wiki/Category:Champion_audio");
		// The server writes each link text as the name plus " voice-overs", which ReadHTML must
		// drop.
		assertEquals(new ArrayList<>(WikiServer.heroes.keySet()),
				heroes.stream().map(ItemHero::getNameHero).toList());
		assertEquals(WIKI + "/wiki/Mordrin_the_Pale", heroes.get(2).getUrlSound());
	}

	@Test
	public void clipLinksAreCutOutOfTheButtons() throws Exception {
		Start.serveWiki();
		assertEquals(List.of(WIKI + "/sounds/mordrin1.ogg", WIKI + "/sounds/mordrin2.ogg"),
				new ReadHTML().arrSound(WIKI + "/wiki/Mordrin_the_Pale"));
	}

	@Test
	public void aFailedFetchGivesAnEmptyList() throws Exception {
		Start.serveWiki();
		assertTrue(new ReadHTML().arrHero(WIKI + "/wiki/Missing").isEmpty());
		assertTrue(new ReadHTML().arrSound(WIKI + "/wiki/Missing").isEmpty());
	}
}
