/*
 * Holds two strings set once in the constructor and never changed; nothing checks them for null.
 */
package com.telvavia.soundhero.free.item;

/**
 * A hero of the wiki's list: its name and the page that holds its clips.
 */
public class ItemHero {
	private String nameHero;
	private String urlSound;

	public ItemHero(String nameHero, String urlSound) {
		this.nameHero = nameHero;
		this.urlSound = urlSound;
	}

	public String getNameHero() {
		return nameHero;
	}

	public String getUrlSound() {
		return urlSound;
	}
}
