/*
 * Scrapes wiki pages with Jsoup: arrHero turns the links in a category page's tree into hero
 * items, and arrSound pulls clip URLs out of a hero page's audio buttons. On a failed download,
 * each method logs the error and returns whatever it collected, which may be an empty list.
 */
package com.telvavia.soundhero.free.http;

import com.telvavia.soundhero.free.item.ItemHero;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReadHTML {

	public ReadHTML() {
	}

	public ArrayList<ItemHero> arrHero(String url) {
		Document doc;
		ArrayList<ItemHero> arrHero = new ArrayList<>();
		try {
			doc = Jsoup.connect(url).get();
			Elements eleHero = doc
					.select("div.mw-content-ltr")
					.select("div.CategoryTreeItem")
					.select("a");
			for (Element element : eleHero) {
				String data = element.attr("href");
				String name = element.text();
				// The link text without its " voice-overs" suffix becomes the name, and the
				// relative href is prefixed with the site root so arrSound can fetch it.
				arrHero.add(new ItemHero(
						name.replace(" voice-overs", ""),
						"http://leagueoflegends.wikia.com" + data));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrHero;
	}
	
	public ArrayList<String> arrSound(String url){
		Document doc;
		ArrayList<String> arrSound = new ArrayList<>();
		try {
			doc = Jsoup.connect(url).get();
			Elements eleSound = doc
					.select("div.WikiaMainContentContainer")
					.select("div.WikiaArticle")
					.select("div.thumb")
					.select("button");
			for (Element element : eleSound) {
				String data = element.attr("onclick");
				int start = data.indexOf("http"), end = data.indexOf("\",\"width\"");
				// A button without a clip link is skipped.
				if (start < 0 || end < start)
					continue;
				// Keeps the text from the first "http" up to, but not including, the quote before
				// the width field; for example, with "http" at index 20 and the marker at 60,
				// substring(20, 60) yields 40 characters.
				data = data.substring(start, end);
				arrSound.add(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrSound;
	}

}
