/*
 * Card image themes in spinner order; a chosen theme is saved by its name.
 */
package com.lorvelia.flipit;

/***
 * Card image themes.
 */
public enum Theme {
	Numbers, RomanLetters, SpecialCharacters, Alphabets, GreekLetters, Mixed, Arrows,
	ElectronicSymbols, MathSymbols, TamilAlphabets, PictureOutlines
}
