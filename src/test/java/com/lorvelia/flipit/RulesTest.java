/*
 * Checks, as plain JUnit without a Robolectric runner, how ThemeManager fills its 24-slot image
 * array at each difficulty. It also checks that difficulty levels survive conversion to numbers
 * and back.
 */
package com.lorvelia.flipit;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RulesTest {

	/*** Checks the array holds `kinds` images, each `copies` times. */
	private static void assertFill(DifficultyLevel level, Theme theme, int kinds, int copies) {
		// getImageResources reads the current level from Util, so it is set first.
		Util.difficultyLevel = level;
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (int image : ThemeManager.getImageResources(theme))
			counts.merge(image, 1, Integer::sum);
		assertEquals(level.name(), kinds, counts.size());
		for (int count : counts.values())
			assertEquals(level.name(), copies, count);
	}

	@Test
	public void themeManagerFillsForEachDifficulty() {
		// Each level fills 24 slots: 4 images 6 times, 6 images 4 times, or 12 images twice.
		assertFill(DifficultyLevel.Easy, Theme.Numbers, 4, 6);
		assertFill(DifficultyLevel.Medium, Theme.Numbers, 6, 4);
		assertFill(DifficultyLevel.Difficult, Theme.Numbers, 12, 2);

		Util.difficultyLevel = DifficultyLevel.Easy;
		int[] arrows = ThemeManager.getImageResources(Theme.Arrows);
		// At Easy the Arrows array starts with the left arrow and ends with the down arrow.
		assertEquals(R.drawable.leftarrow, arrows[0]);
		assertEquals(R.drawable.downarrow, arrows[23]);
	}

	@Test
	public void difficultyLevelNumbersRoundTrip() {
		for (DifficultyLevel level : DifficultyLevel.values())
			assertEquals(level, Util.IntegerToEnum(Util.EnumToInteger(level)));
		// A number outside the known levels falls back to Easy.
		assertEquals(DifficultyLevel.Easy, Util.IntegerToEnum(7));
	}
}
