/*
 * Runs a card-turning memory game on one screen. onCreate sets the shared preferences that Util
 * reads and restores the saved theme and difficulty. It wires two spinners that save a new choice
 * and redeal, then deals once. deal builds a grid of face-down ImageViews whose faces come from
 * the theme's images, in an order drawn through Util. Each click goes to onCardClicked, which
 * counts a move for every second card and adds to the score when the two faces are equal;
 * otherwise it turns both back after PAUSE_MILLIS on the main-thread handler. The arrays cards,
 * faces and faceUp share one length and grid index, and each deal replaces them.
 */
package com.lorvelia.flipit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;

// The game screen: theme and difficulty choice, the cards and the turns.

public class MainActivity extends Activity {

	static final String PREFERENCES_NAME = "flipit";
	static final String DIFFICULTY_KEY = "difficultyLevel";
	static final String THEME_KEY = "theme";
	/**
	 * Milliseconds a mismatched pair stays face up, during which clicks are ignored.
	 */
	static final long PAUSE_MILLIS = 1000;
	/**
	 * Card side and margin in dp, scaled by display density in deal; for example, 48 dp at density
	 * 2.0 gives 96 px.
	 */
	static final int CARD_SIZE_DP = 48;
	static final int CARD_MARGIN_DP = 2;

	Spinner themeSpinner;
	Spinner difficultySpinner;
	TextView statusText;
	GridLayout cardGrid;
	/**
	 * Empty until the first deal, so the arrays are not null before it.
	 */
	ImageView[] cards = new ImageView[0];
	int[] faces = new int[0];
	boolean[] faceUp = new boolean[0];
	Theme theme;
	/**
	 * Grid position of the card turned up first in the current turn, or -1 when no card waits for
	 * its pair.
	 */
	int firstCard = -1;
	/**
	 * True while a mismatched pair waits to be turned back.
	 */
	boolean isPausing;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		themeSpinner = (Spinner) findViewById(R.id.themeSpinner);
		difficultySpinner = (Spinner) findViewById(R.id.difficultySpinner);
		statusText = (TextView) findViewById(R.id.statusText);
		cardGrid = (GridLayout) findViewById(R.id.cardGrid);

		// Util's preference helpers read this store, so it must be set before the GetPreferences
		// calls below.
		Util.sharedPreferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String savedLevel = Util.GetPreferences(DIFFICULTY_KEY);
		// An empty string means nothing was saved yet; otherwise the value is the level's integer
		// as the difficulty listener writes it.
		Util.difficultyLevel = savedLevel.length() == 0 ? DifficultyLevel.Easy
				: Util.IntegerToEnum(Integer.parseInt(savedLevel));
		String savedTheme = Util.GetPreferences(THEME_KEY);
		// The theme is stored by enum name; with nothing saved, the first theme is used.
		theme = savedTheme.length() == 0 ? Theme.values()[0] : Theme.valueOf(savedTheme);
		// deal and turn show this image for a face-down card.
		Util.defaultImageResource = R.drawable.card_back;

		// Ads are cached here so that a win in onCardClicked can show one.
		if (Util.isFreeApp) {
			AdBuddiz.setPublisherKey(Util.AdBuddizPublisherKeyForThisApp);
			AdBuddiz.cacheAds(this);
		}

		themeSpinner.setAdapter(new ArrayAdapter<Theme>(this,
				android.R.layout.simple_spinner_item, Theme.values()));
		// If the spinner still reports this initial position later, the listener's equality check
		// skips a redeal.
		themeSpinner.setSelection(theme.ordinal(), false);
		themeSpinner.setOnItemSelectedListener(new Chooser() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Theme chosen = Theme.values()[position];
				if (chosen != theme) {
					theme = chosen;
					Util.SavePreferences(THEME_KEY, theme.name());
					deal();
				}
			}
		});

		difficultySpinner.setAdapter(new ArrayAdapter<DifficultyLevel>(this,
				android.R.layout.simple_spinner_item, DifficultyLevel.values()));
		difficultySpinner.setSelection(Util.difficultyLevel.ordinal(), false);
		difficultySpinner.setOnItemSelectedListener(new Chooser() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				DifficultyLevel chosen = DifficultyLevel.values()[position];
				if (chosen != Util.difficultyLevel) {
					Util.difficultyLevel = chosen;
					// Saved as Util.EnumToInteger's value, which onCreate reads back through
					// IntegerToEnum.
					Util.SavePreferences(DIFFICULTY_KEY, String.valueOf(Util.EnumToInteger(chosen)));
					deal();
				}
			}
		});

		deal();
	}

	/***
	 * Deals a new game for the current theme and difficulty, all cards face down.
	 */
	void deal() {
		// Drops a pending turn-back from the previous game, which would otherwise turn cards at
		// those positions in the new arrays.
		handler.removeCallbacksAndMessages(null);
		isPausing = false;
		firstCard = -1;

		int count = numberOfCards(Util.difficultyLevel);
		int[] images = ThemeManager.getImageResources(theme).clone();
		ArrayList<Integer> used = new ArrayList<Integer>();
		cards = new ImageView[count];
		faces = new int[count];
		faceUp = new boolean[count];
		cardGrid.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		int size = Math.round(CARD_SIZE_DP * density);
		int margin = Math.round(CARD_MARGIN_DP * density);
		for (int i = 0; i < count; i++) {
			// used holds every index already drawn in this deal and is passed to Util with each
			// draw; card i gets images[index].
			int index = Util.generateRandomNumber(count, used);
			used.add(index);
			faces[i] = images[index];

			// Copied into a final local because the click listener captures it.
			final int position = i;
			ImageView card = new ImageView(this);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size;
			params.height = size;
			params.setMargins(margin, margin, margin, margin);
			card.setLayoutParams(params);
			card.setImageResource(Util.defaultImageResource);
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onCardClicked(position);
				}
			});
			cards[i] = card;
			cardGrid.addView(card);
		}

		Util.score = 0;
		Util.moves = 0;
		updateStatus();
	}

	/***
	 * Turns up a face-down card; the second card of a turn is a move, kept up on a match,
	 * turned back down after a pause otherwise.
	 */
	void onCardClicked(final int position) {
		// Ignores clicks during the pause and on any card already up, so one card cannot be paired
		// with itself.
		if (isPausing || faceUp[position])
			return;

		turn(position, true);
		if (firstCard < 0) {
			firstCard = position;
			return;
		}

		// Kept in a final local for the delayed runnable, since firstCard is cleared right away.
		final int first = firstCard;
		firstCard = -1;
		Util.moves++;
		// For example, if cards 2 and 5 show equal faces, both stay up and the score rises by 1.
		// If the faces differ, both turn down after the pause and only moves grows.
		if (faces[first] == faces[position]) {
			Util.score++;
			// On a win the status shows the move count, and the return skips updateStatus so that
			// text stays.
			if (isWon()) {
				statusText.setText(getString(R.string.won, Util.moves));
				if (Util.isFreeApp)
					AdBuddiz.showAd(this);
				return;
			}
		} else {
			isPausing = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					turn(first, false);
					turn(position, false);
					isPausing = false;
				}
			}, PAUSE_MILLIS);
		}
		updateStatus();
	}

	/***
	 * Shows the face or the back of a card.
	 */
	private void turn(int position, boolean up) {
		faceUp[position] = up;
		cards[position].setImageResource(up ? faces[position] : Util.defaultImageResource);
	}

	/***
	 * Checks whether every card is face up.
	 */
	private boolean isWon() {
		// A deal of zero cards counts as won.
		for (boolean up : faceUp)
			if (!up)
				return false;
		return true;
	}

	private void updateStatus() {
		statusText.setText(getString(R.string.status, Util.score, Util.moves));
	}

	/***
	 * Returns the number of cards dealt for the given level.
	 */
	static int numberOfCards(DifficultyLevel level) {
		// Easy, and any level other than Medium and Difficult, gets the easy count.
		switch (level) {
		case Medium:
			return Util.NumberOfImagesForModerateLevel;
		case Difficult:
			return Util.NumberOfImagesForDifficultLevel;
		default:
			return Util.NumberOfImagesForEasyLevel;
		}
	}

	/***
	 * Spinner listener that ignores an empty selection.
	 */
	private abstract static class Chooser implements AdapterView.OnItemSelectedListener {
		/**
		 * Nothing happens when the selection clears, so the current choice stays.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
