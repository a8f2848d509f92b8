package com.lorvelia.flipit;

/***
 * Difficulty levels of the game.
 */
public enum DifficultyLevel {
	/**
	 * Order matters: ordinals index the difficulty spinner's entries.
	 */
	Easy, Medium, Difficult
}
