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

	/**
	 * Each category link becomes a hero. "X voice-overs" gives the name "X", and the relative href
	 * gets the site prefix.
	 */
	public ArrayList<ItemHero> arrImage(String url) {
		Document doc;
		ArrayList<ItemHero> arrImage = new ArrayList<>();
		try {
			doc = Jsoup.connect(url).get();
			Elements eleImage = doc
					.select("div.mw-content-ltr")
					.select("div.CategoryTreeItem")
					.select("a");
			for (Element element : eleImage) {
				String data = element.attr("href");
				String name = element.text();
				arrImage.add(new ItemHero(
						name.replace(" voice-overs", ""),
						"http://leagueoflegends.wikia.com" + data));
			}
		} catch (IOException e) {
			// A failed fetch returns an empty list.
			e.printStackTrace();
		}
		return arrImage;
	}
	
	public ArrayList<String> arrSound(String url){
		Document doc1;
		ArrayList<String> arrSound = new ArrayList<>();
		try {
			doc1 = Jsoup.connect(url).get();
			Elements ele3 = doc1
					.select("div.WikiaMainContentContainer")
					.select("div.WikiaArticle")
					.select("div.thumb")
					.select("button");
			for (Element element : ele3) {
				String data = element.attr("onclick");
				int start = data.indexOf("http"), end = data.indexOf("\",\"width\"");
				// A button without a clip link is skipped.
				if (start < 0 || end < start)
					continue;
				data = data.substring(start, end);
				arrSound.add(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrSound;
	}

}
