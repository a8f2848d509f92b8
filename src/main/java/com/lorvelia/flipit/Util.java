package com.lorvelia.flipit;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Random;

// List of common properties and utility methods.

public class Util {
	
	/**
	 * This is the size of ThemeManager's image array. Every range written there ends at 23, so
	 * reducing this value below 24 would cause out-of-bounds writes.
	 */
	public static final int NumberOfImagesForDifficultLevel = 24;
	public static final int NumberOfImagesForModerateLevel = 24;
	static final int NumberOfImagesForEasyLevel = 24; 
	static DifficultyLevel difficultyLevel = DifficultyLevel.Easy;
	static boolean isFreeApp = true;
	
	static SharedPreferences sharedPreferences;
	static final String PACKAGE_NAME = "com.lorvelia.flipit";
	static boolean isReleaseVersion = true;
	public static int defaultImageResource;
	static int score = 0;
	static int moves = 0;
	static final String AdBuddizPublisherKeyForThisApp = "YOUR_ADBUDDIZ_PUBLISHER_KEY";
	static final String AdMobInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	static final String AdMobInterstitialAdUnitDummyId = "ca-app-pub-3940256099942544/1033173712";
	 
	/***
	 * Converts enum into integer
	 */
	static int EnumToInteger(DifficultyLevel difficultyLevel) {

		// Together with IntegerToEnum, this gives the mapping Easy=0, Medium=1 and Difficult=2.
		// The two methods must be kept in step with each other.
		switch (difficultyLevel) {
		case Medium:
			return 1;
		case Difficult:
			return 2;
		case Easy:
			return 0;
		default:
			return 0;
		}
	}
	
	/***
	 * Converts integer value into enum
	 */
	static DifficultyLevel IntegerToEnum(int value) {

		switch (value) {
		case 1:
			return DifficultyLevel.Medium;
		case 2:
			return DifficultyLevel.Difficult;
		case 0:
			return DifficultyLevel.Easy;
		// Any unknown stored value falls back to Easy.
		default:
			return DifficultyLevel.Easy;
		}
	}
	
	/***
	 * This method saves a key value pair into preference.
	 */
	static void SavePreferences(String name, String value) {
		// sharedPreferences must be assigned before this is called. apply() writes to disk
		// asynchronously and does not report failure.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(name, value);
		editor.apply();
	}

	/***
	 * Returns string from preference based on given key.
	 */
	static String GetPreferences(String name) {
		// A missing key returns an empty string.
		return sharedPreferences.getString(name, "");
	}
	
	/***
	 * Generates a random number below maxNumber that is not in usedNumbers,
	 * retrying recursively until an unused one is drawn.
	 */
	static int generateRandomNumber(int maxNumber,
			ArrayList<Integer> usedNumbers) {

		Random random = new Random();
		// The draw ranges from 0 to maxNumber-1. maxNumber must be positive, or nextInt throws.
		int newRandomVal = random.nextInt(maxNumber);

		if (usedNumbers.size() == 0)
			return newRandomVal;
		else {

			boolean isNumberAlreadyUsed = IsNumberAlreadyUsed(newRandomVal,
					usedNumbers);

			// Each duplicate draw recurses one level deeper. If usedNumbers already holds every
			// value from 0 to maxNumber-1, no draw can ever succeed and the recursion ends in a
			// StackOverflowError.
			if (isNumberAlreadyUsed)
				newRandomVal = generateRandomNumber(maxNumber, usedNumbers);
			else
				return newRandomVal;
		}

		return newRandomVal;

	}
	
	/***
	 * Checks given number is already used or not
	 */
	private static boolean IsNumberAlreadyUsed(int newVal,
			ArrayList<Integer> usedNumbers) {
		// The check is a linear scan, so a single draw costs O(n) in the size of usedNumbers.
		for (int i = 0; i < usedNumbers.size(); i++) {
			int tempVal = usedNumbers.get(i);
			if (newVal == tempVal)
				return true;
		}

		return false;
	}
}
