/*
 * Drives the main activity under Robolectric. It picks theme and difficulty through the activity's
 * spinners, turns cards by clicking their ImageViews, and advances the main looper's clock so that
 * delayed turn-backs run. Assertions read the deal from activity.faces, the shown side of each
 * card from the resource id its drawable was created from, and the score and moves from Util's
 * static fields.
 */
package com.lorvelia.flipit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void choose(Theme theme, DifficultyLevel level) {
		activity.themeSpinner.setSelection(theme.ordinal());
		activity.difficultySpinner.setSelection(level.ordinal());
		// Idling runs the posted spinner selection callbacks, so the activity has applied the
		// choice before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int shown(ImageView card) {
		// Gives the resource id the drawable came from, comparable with R.drawable ids and with
		// entries of faces.
		return shadowOf(card.getDrawable()).getCreatedFromResId();
	}

	/*** Two positions with equal faces if equal is true, different faces otherwise. */
	private int[] pair(boolean equal) {
		// Scans pairs in order and returns the first (i, j) with i < j whose faces are equal or
		// differ as asked; throws if the deal has none.
		for (int i = 0; i < activity.faces.length; i++)
			for (int j = i + 1; j < activity.faces.length; j++)
				if ((activity.faces[i] == activity.faces[j]) == equal)
					return new int[] { i, j };
		throw new AssertionError("no pair");
	}

	private void click(int... positions) {
		for (int position : positions)
			activity.cards[position].performClick();
	}

	@Test
	public void dealsChosenThemeAndDifficultyFaceDown() {
		choose(Theme.Arrows, DifficultyLevel.Difficult);

		assertEquals(Theme.Arrows, activity.theme);
		assertEquals(DifficultyLevel.Difficult, Util.difficultyLevel);
		int[] expected = ThemeManager.getImageResources(Theme.Arrows).clone();
		// Sorting both copies proves the deal holds exactly the theme's images, in any order.
		int[] dealt = activity.faces.clone();
		Arrays.sort(expected);
		Arrays.sort(dealt);
		assertArrayEquals(expected, dealt);
		// All 24 cards start showing their back.
		assertEquals(24, activity.cards.length);
		for (ImageView card : activity.cards)
			assertEquals(R.drawable.card_back, shown(card));
	}

	@Test
	public void matchingTurnScoresAndStaysUp() {
		int[] p = pair(true);
		click(p[0], p[1]);
		// Advancing the clock by the pause lets any delayed turn-back run, so the test sees a
		// matched pair stay face up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.PAUSE_MILLIS));

		assertEquals(1, Util.score);
		assertEquals(1, Util.moves);
		assertEquals(activity.faces[p[0]], shown(activity.cards[p[0]]));
		assertEquals(activity.faces[p[1]], shown(activity.cards[p[1]]));
	}

	@Test
	public void mismatchedTurnTurnsBackAfterPause() {
		int[] p = pair(false);
		click(p[0], p[1]);
		assertEquals(activity.faces[p[1]], shown(activity.cards[p[1]]));
		// Picks a third card that is not in the pair: 0 unless p[0] is 0, then 1 unless p[1] is 1,
		// else 2. For example, p = {0, 1} gives 2 and p = {0, 5} gives 1.
		int other = p[0] == 0 ? (p[1] == 1 ? 2 : 1) : 0;
		click(other);
		// A click while the mismatched pair is still showing leaves that card face down.
		assertEquals(R.drawable.card_back, shown(activity.cards[other]));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.PAUSE_MILLIS));

		assertEquals(0, Util.score);
		// A mismatched turn counts as a move but not as a point.
		assertEquals(1, Util.moves);
		assertEquals(R.drawable.card_back, shown(activity.cards[p[0]]));
		assertEquals(R.drawable.card_back, shown(activity.cards[p[1]]));
	}

	@Test
	public void wonGameSaysSoAndShowsAd() {
		// Clicks each face-down card together with its first face-down partner. The inner loop
		// stops once card i is face up, so no card is clicked twice.
		for (int i = 0; i < activity.faces.length; i++)
			for (int j = i + 1; j < activity.faces.length && !activity.faceUp[i]; j++)
				if (!activity.faceUp[j] && activity.faces[i] == activity.faces[j])
					click(i, j);

		// 24 cards make 12 pairs, so a full game scores 12.
		assertEquals(12, Util.score);
		assertEquals(activity.getString(R.string.won, 12), activity.statusText.getText().toString());
		// Winning starts the ad activity, found by the class name of the next started intent.
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.purplebrain.adbuddiz.sdk.AdBuddizActivity", ad.getComponent().getClassName());
	}

	@Test
	public void choicesAreSavedAndRestored() {
		choose(Theme.GreekLetters, DifficultyLevel.Medium);
		// Overwriting the static level in memory shows that the new activity restores Medium from
		// the saved choice.
		Util.difficultyLevel = DifficultyLevel.Easy;

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(Theme.GreekLetters, activity.theme);
		assertEquals(DifficultyLevel.Medium, Util.difficultyLevel);
		assertEquals(Theme.GreekLetters, activity.themeSpinner.getSelectedItem());
		assertEquals(DifficultyLevel.Medium, activity.difficultySpinner.getSelectedItem());
	}
}
