/*
 * Holds the game's fixed settings as static members: the asset folder and file extension,
 * background and font names, image counts and name prefixes. Two private flags choose how images
 * load. With IS_READING_FROM_DRAWABLE false, callers decrypt UI/<name>.dat from assets; when it is
 * true, they look up a drawable resource by name.
 */
package com.tormenia.memory.fruit.controllers;

public class GameManager {

	public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.tormenia.memory.fruit";
	

	private static String FACEBOOK_PAGE_URL = "https://www.facebook.com/example.games.page";
	/**
	 * Several public statics here are not final, so any code can change them at run time, and
	 * every path built afterward follows the new value.
	 */
	public static String ENCRYPTED_FILES_EXTENSION = "dat";
	public static int SMALL_SIZE = 300;
	public static int LARGE_SIZE = 700;

	private final static String IMAEG_NAME_PREFIX = "image";
	private static final String CARDS_BACKGROUND_PREFIX = "card_background";
	private static final int NUMBER_OF_IMAGES = 85;
	private static final int NUMBER_OF_CARDS_BACKGROUND = 4;

	public static final String MAIN_SCREEN_BACKGROUND = "main_screen_background";
	public static final String GAME_BACKGROUND = "game_background";
	public static final String LEVELS_BACKGROUND = "levels_background";
	public static final String GAME_FONT_FACE = "fonts/Bayday.ttf";

	public static String UI_FOLDER = "UI";

	/**
	 * While this is true, the Arabic "_ar" suffix on the main background is never applied.
	 */
	private static boolean IS_SINGLE_MAIN_SCREEN_WITHOUT_TITLE_NO_LOCALIZATION = true;
	private static boolean IS_READING_FROM_DRAWABLE = false;

	public static String getFacebookPageURL() {
		return FACEBOOK_PAGE_URL;
	}


	public static String getImageNamePrefix() {
		return IMAEG_NAME_PREFIX;
	}

	public static String getCardBackgroundPrefix() {
		return CARDS_BACKGROUND_PREFIX;
	}

	public static boolean isReadingFromDrawable() {
		return IS_READING_FROM_DRAWABLE;
	}
	
	public static boolean isSingleMainScreenWithoutTitleNoLocalization() {
		return IS_SINGLE_MAIN_SCREEN_WITHOUT_TITLE_NO_LOCALIZATION;
	}

	public static int getNumberOfCardsBackground() {

		return NUMBER_OF_CARDS_BACKGROUND;
	}


	public static int getNumberOfImages() {

		return NUMBER_OF_IMAGES;
	}
}
