/*
 * Fills one shared 24-slot array of drawable resource ids with card faces for the chosen theme and
 * the current difficulty, then hands that array back to the caller. getImageResources picks a
 * per-theme method by theme. That method reads Util.difficultyLevel and passes the theme's images
 * to one of three layouts, all of which end in assignImage writing an inclusive index range. Easy
 * repeats four images six times each, Medium six images four times each, and Difficult twelve
 * images twice each, so each layout covers indices 0 to 23 once. Because the array is static and
 * reused, every call overwrites what earlier returned references see.
 */
package com.lorvelia.flipit;

// This class is responsible for managing the card image resources
// based on selected theme and its difficulty level.
public class ThemeManager {

	/**
	 * Sized from Util.NumberOfImagesForDifficultLevel, which is 24, so index 23 is the highest any
	 * layout may write; a layout reaching past 23 would need this size raised. Element i holds the
	 * drawable id for card position i.
	 */
	private static int[] _imageResource = new int[Util.NumberOfImagesForDifficultLevel];

	/**
	 * Rebuilds the array for theme under whatever Util.difficultyLevel holds at call time, so the
	 * level has to be set before calling. The returned value is the shared field itself, so a
	 * later call changes an array an earlier caller still holds.
	 */
	public static int[] getImageResources(Theme theme) {
		// Switching on a null theme throws NullPointerException before any slot is written.
		switch (theme) {
		case Numbers:
			applyNumberTheme();
			break;
		case RomanLetters:
			applyRomanLettersTheme();
			break;
		case SpecialCharacters:
			applySpecialCharacterTheme();
			break;
		case Alphabets:
			applyAlphabetTheme();
			break;
		case GreekLetters:
			applyGreekLettersTheme();
			break;
		case Mixed:
			applyMixedTheme();
			break;
		case Arrows:
			applyArrowTheme();
			break;
		case ElectronicSymbols:
			applyElectronicSymbolTheme();
			break;
		case MathSymbols:
			applyMathSymbols();
			break;
		case TamilAlphabets:
			applyTamilAlphabetsTheme();
			break;
		case PictureOutlines:
			applyPictureOutlinesTheme();
			break;
		// Any theme value without its own case gets the picture outline images, the same as
		// PictureOutlines.
		default:
			applyPictureOutlinesTheme();
			break;
		}
		return _imageResource;
	}

	private static void applyPictureOutlinesTheme() {
		// If difficultyLevel matches none of the three levels, no branch runs and the array keeps
		// whatever the previous call left in it; every theme method below behaves this way.
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.outline1, R.drawable.outline2,
					R.drawable.outline3, R.drawable.outline4);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.outline1, R.drawable.outline2,
					R.drawable.outline3, R.drawable.outline4,
					R.drawable.outline5, R.drawable.outline6);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			// Difficult pairs: image k, counting 1 to 12, lands on indices 2k-2 and 2k-1, e.g.
			// outline5 on 8 and 9, giving twelve pairs across the 24 cards.
			assignImage(0, 1, R.drawable.outline1);
			assignImage(2, 3, R.drawable.outline2);
			assignImage(4, 5, R.drawable.outline3);
			assignImage(6, 7, R.drawable.outline4);
			assignImage(8, 9, R.drawable.outline5);
			assignImage(10, 11, R.drawable.outline6);
			assignImage(12, 13, R.drawable.outline7);
			assignImage(14, 15, R.drawable.outline8);
			assignImage(16, 17, R.drawable.outline9);
			assignImage(18, 19, R.drawable.outline10);
			assignImage(20, 21, R.drawable.outline11);
			assignImage(22, 23, R.drawable.outline12); 
		}
	}

	/***
	 * Assigned Roman letter image for each card.
	 */
	private static void applyRomanLettersTheme() {
		// Easy and Medium use the first four and first six of the twelve Difficult images, in the
		// same order.
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.roman1, R.drawable.roman2,
					R.drawable.roman3, R.drawable.roman4);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.roman1, R.drawable.roman2,
					R.drawable.roman3, R.drawable.roman4, R.drawable.roman5,
					R.drawable.roman6);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.roman1);
			assignImage(2, 3, R.drawable.roman2);
			assignImage(4, 5, R.drawable.roman3);
			assignImage(6, 7, R.drawable.roman4);
			assignImage(8, 9, R.drawable.roman5);
			assignImage(10, 11, R.drawable.roman6);
			assignImage(12, 13, R.drawable.roman7);
			assignImage(14, 15, R.drawable.roman8);
			assignImage(16, 17, R.drawable.roman9);
			assignImage(18, 19, R.drawable.roman10);
			assignImage(20, 21, R.drawable.roman11);
			assignImage(22, 23, R.drawable.roman12);
		}
	}

	/**
	 * Each level takes a prefix of tamilletter1 to tamilletter12; more than twelve distinct pairs
	 * would not fit in the 24 slots.
	 */
	private static void applyTamilAlphabetsTheme() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.tamilletter1, R.drawable.tamilletter2,
					R.drawable.tamilletter3, R.drawable.tamilletter4);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.tamilletter1, R.drawable.tamilletter2,
					R.drawable.tamilletter3, R.drawable.tamilletter4, R.drawable.tamilletter5,
					R.drawable.tamilletter6);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.tamilletter1);
			assignImage(2, 3, R.drawable.tamilletter2);
			assignImage(4, 5, R.drawable.tamilletter3);
			assignImage(6, 7, R.drawable.tamilletter4);
			assignImage(8, 9, R.drawable.tamilletter5);
			assignImage(10, 11, R.drawable.tamilletter6);
			assignImage(12, 13, R.drawable.tamilletter7);
			assignImage(14, 15, R.drawable.tamilletter8);
			assignImage(16, 17, R.drawable.tamilletter9);
			assignImage(18, 19, R.drawable.tamilletter10);
			assignImage(20, 21, R.drawable.tamilletter11);
			assignImage(22, 23, R.drawable.tamilletter12);
		}
	}
	
	/**
	 * The first six Difficult symbols are exactly the Medium set in the same order, and the first
	 * four are the Easy set.
	 */
	private static void applyMathSymbols() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.slash, R.drawable.plus,
					R.drawable.minus, R.drawable.multi);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.slash, R.drawable.plus,
					R.drawable.minus, R.drawable.multi, R.drawable.plusminus,
					R.drawable.lessthan);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.slash);
			assignImage(2, 3, R.drawable.plus);
			assignImage(4, 5, R.drawable.minus);
			assignImage(6, 7, R.drawable.multi);
			assignImage(8, 9, R.drawable.plusminus);
			assignImage(10, 11, R.drawable.lessthan);
			assignImage(12, 13, R.drawable.greaterthan);
			assignImage(14, 15, R.drawable.half);
			assignImage(16, 17, R.drawable.onefourth);
			assignImage(18, 19, R.drawable.threefourth);
			assignImage(20, 21, R.drawable.twofifth);
			assignImage(22, 23, R.drawable.equal);
		}
	}
	
	/***
	 * Assigned Electronic symbol images for each card.
	 */
	private static void applyElectronicSymbolTheme() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.resistor, R.drawable.transistor,
					R.drawable.capacitor, R.drawable.diode);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.resistor, R.drawable.transistor,
					R.drawable.capacitor, R.drawable.diode,
					R.drawable.inductor, R.drawable.ac_source);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			// Difficult keeps the six Medium components in pairs 1 to 6 and adds six logic gate
			// images for pairs 7 to 12.
			assignImage(0, 1, R.drawable.resistor);
			assignImage(2, 3, R.drawable.transistor);
			assignImage(4, 5, R.drawable.capacitor);
			assignImage(6, 7, R.drawable.diode);
			assignImage(8, 9, R.drawable.inductor);
			assignImage(10, 11, R.drawable.ac_source);
			assignImage(12, 13, R.drawable.andgate);
			assignImage(14, 15, R.drawable.nandgate);
			assignImage(16, 17, R.drawable.norgate);
			assignImage(18, 19, R.drawable.notgate);
			assignImage(20, 21, R.drawable.orgate);
			assignImage(22, 23, R.drawable.xorgate);
		}
	}

	/***
	 * Assigned Arrow symbol images for each card.
	 */
	private static void applyArrowTheme() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.leftarrow, R.drawable.rightarrow,
					R.drawable.uparrow, R.drawable.downarrow);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.leftarrow, R.drawable.rightarrow,
					R.drawable.uparrow, R.drawable.downarrow,
					R.drawable.arrow_ne, R.drawable.arrow_se);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.leftarrow);
			assignImage(2, 3, R.drawable.rightarrow);
			assignImage(4, 5, R.drawable.uparrow);
			assignImage(6, 7, R.drawable.downarrow);
			assignImage(8, 9, R.drawable.arrow_ne);
			// Medium's fifth and sixth images are arrow_ne and arrow_se, but here arrow_nw sits
			// between them. As a result, arrow_se moves to indices 12 and 13 instead of following
			// arrow_ne directly.
			assignImage(10, 11, R.drawable.arrow_nw);
			assignImage(12, 13, R.drawable.arrow_se);
			assignImage(14, 15, R.drawable.arrow_sw);
			assignImage(16, 17, R.drawable.doublearrow_leftright);
			assignImage(18, 19, R.drawable.doublearrow_nesw);
			assignImage(20, 21, R.drawable.doublearrow_nwse);
			assignImage(22, 23, R.drawable.doublearrow_updown);

		}
	}

	/***
	 * Assigned mixed images for each card.
	 */
	private static void applyMixedTheme() {

		// Mixed has no image set of its own and yields exactly the special character layout for
		// the current level.
		applySpecialCharacterTheme();

	}

	/***
	 * Assigned special character images for each card.
	 */
	private static void applySpecialCharacterTheme() {
		// Reached both for SpecialCharacters and, through applyMixedTheme, for Mixed, so editing
		// these images changes both themes.
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.dollar, R.drawable.ampersand,
					R.drawable.attherate, R.drawable.hash);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.dollar, R.drawable.ampersand,
					R.drawable.attherate, R.drawable.hash,
					R.drawable.percentage, R.drawable.questionmark);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.dollar);
			assignImage(2, 3, R.drawable.ampersand);
			assignImage(4, 5, R.drawable.attherate);
			assignImage(6, 7, R.drawable.hash);
			assignImage(8, 9, R.drawable.percentage);
			assignImage(10, 11, R.drawable.questionmark);
			assignImage(12, 13, R.drawable.euro);
			assignImage(14, 15, R.drawable.exclamation);
			assignImage(16, 17, R.drawable.asterik);
			assignImage(18, 19, R.drawable.openbrace);
			assignImage(20, 21, R.drawable.closebrace);
			assignImage(22, 23, R.drawable.reverse_v);

		}
	}
	
	/***
	 * Assigned alphabet image for each card.
	 */
	private static void applyAlphabetTheme() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.a, R.drawable.b, R.drawable.c,
					R.drawable.d);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.a, R.drawable.b, R.drawable.c,
					R.drawable.d, R.drawable.e, R.drawable.f);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			// Letters a to l, one per pair, in alphabetical order across indices 0 to 23.
			assignImage(0, 1, R.drawable.a);
			assignImage(2, 3, R.drawable.b);
			assignImage(4, 5, R.drawable.c);
			assignImage(6, 7, R.drawable.d);
			assignImage(8, 9, R.drawable.e);
			assignImage(10, 11, R.drawable.f);
			assignImage(12, 13, R.drawable.g);
			assignImage(14, 15, R.drawable.h);
			assignImage(16, 17, R.drawable.i);
			assignImage(18, 19, R.drawable.j);
			assignImage(20, 21, R.drawable.k);
			assignImage(22, 23, R.drawable.l);
		}

	}

	/***
	 * Generic method for assigning default images for cards based on the range
	 * of values.
	 */
	private static void assignImage(int startValue, int endValue,
			int imageResource) {

		// Writes imageResource to every index from startValue to endValue inclusive, e.g. (4, 7,
		// x) fills 4, 5, 6 and 7. startValue is a parameter copy, so the post-increment never
		// affects the caller. If startValue exceeds endValue nothing is written, and an index of
		// 24 or more throws ArrayIndexOutOfBoundsException.
		while (startValue <= endValue)
			_imageResource[startValue++] = imageResource;
	}

	/***
	 * Assigning images for easy level based on the range of cards.
	 */
	private static void assignImageForEasy(int imageResource1,
			int imageResource2, int imageResource3, int imageResource4) {
		// Four blocks of six: image 1 fills 0 to 5, image 2 fills 6 to 11, image 3 fills 12 to 17
		// and image 4 fills 18 to 23. The blocks meet with no gap or overlap, and equal faces end
		// up next to each other in the array.
		assignImage(0, 5, imageResource1);
		assignImage(6, 11, imageResource2);
		assignImage(12, 17, imageResource3);
		assignImage(18, 23, imageResource4);
	}

	/***
	 * Assigning images for medium level based on the range of cards.
	 */
	private static void assignImageForMedium(int imageResource1,
			int imageResource2, int imageResource3, int imageResource4,
			int imageResource5, int imageResource6) {
		// Six blocks of four, where block n counted from 0 covers 4n to 4n+3, e.g. imageResource5
		// fills 16 to 19 and imageResource6 fills 20 to 23.
		assignImage(0, 3, imageResource1);
		assignImage(4, 7, imageResource2);
		assignImage(8, 11, imageResource3);
		assignImage(12, 15, imageResource4);
		assignImage(16, 19, imageResource5);
		assignImage(20, 23, imageResource6);
	}

	/***
	 * Assigned numerical images for each card.
	 */
	private static void applyNumberTheme() {
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.one, R.drawable.two, R.drawable.three,
					R.drawable.four);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.one, R.drawable.two,
					R.drawable.three, R.drawable.four, R.drawable.five,
					R.drawable.six);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			// Pair n holds the image for number n, so number one is on indices 0 and 1 and number
			// twelve on 22 and 23.
			assignImage(0, 1, R.drawable.one);
			assignImage(2, 3, R.drawable.two);
			assignImage(4, 5, R.drawable.three);
			assignImage(6, 7, R.drawable.four);
			assignImage(8, 9, R.drawable.five);
			assignImage(10, 11, R.drawable.six);
			assignImage(12, 13, R.drawable.seven);
			assignImage(14, 15, R.drawable.eight);
			assignImage(16, 17, R.drawable.nine);
			assignImage(18, 19, R.drawable.ten);
			assignImage(20, 21, R.drawable.eleven);
			assignImage(22, 23, R.drawable.twelve);
		}

	}

	/***
	 * Assigned Greek letter images for each card.
	 */
	private static void applyGreekLettersTheme() {
		// Easy uses alpha to delta; Medium adds neta and theta, matching Difficult's fifth and
		// sixth pairs at indices 8 to 11.
		if (Util.difficultyLevel == DifficultyLevel.Easy) {
			assignImageForEasy(R.drawable.alpha, R.drawable.beta,
					R.drawable.gamma, R.drawable.delta);

		} else if (Util.difficultyLevel == DifficultyLevel.Medium) {
			assignImageForMedium(R.drawable.alpha, R.drawable.beta,
					R.drawable.gamma, R.drawable.delta, R.drawable.neta,
					R.drawable.theta);

		} else if (Util.difficultyLevel == DifficultyLevel.Difficult) {
			assignImage(0, 1, R.drawable.alpha);
			assignImage(2, 3, R.drawable.beta);
			assignImage(4, 5, R.drawable.gamma);
			assignImage(6, 7, R.drawable.delta);
			assignImage(8, 9, R.drawable.neta);
			assignImage(10, 11, R.drawable.theta);
			assignImage(12, 13, R.drawable.pi);
			assignImage(14, 15, R.drawable.lambda);
			assignImage(16, 17, R.drawable.mu);
			assignImage(18, 19, R.drawable.zeta);
			// The last two pairs, epselon and epselon2, fill indices 20 to 23, the final slots of
			// the array.
			assignImage(20, 21, R.drawable.epselon);
			assignImage(22, 23, R.drawable.epselon2);

		}
	}
}
