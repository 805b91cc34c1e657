/*
 * Builds a simulated world leaderboard around the player's score. initScreen derives the player's
 * rank from GameState's score and stores it there. When a player name exists, it uses a static
 * list of 14 entries around that rank, built with generated names and curve scores, and draws that
 * list as rows in a clipped group. Without a name it asks the platform for one and shows only the
 * background and close button. Ranks 1 to 9 use a doubled fixed table and other ranks use a
 * quadratic curve; getPlayerRank inverts that curve.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.ButtonFactory;
import com.dorridex.game.lostspace.purchase.ClipGroup;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;

import java.util.ArrayList;
import java.util.List;

public final class RankScreen extends BaseScreen {
	/**
	 * These are base scores in descending order. Both scoreForRank and getPlayerRank double them,
	 * so rank 1 scores 6200800.
	 */
	static int[] RANK_SCORES = {3100400, 1930700, 1200700, 889800, 803200, 750200, 683000, 654300, 627000, 600000};
	public static RankScreen instance;
	public static boolean fromGame;
	/**
	 * This is static and cleared once the entries are built, so later RankScreen instances reuse
	 * the first list.
	 */
	public static boolean needsInit = true;
	private static int playerRank;
	private static List entries;
	TextureAtlas atlas;
	Group root;
	Image[] rows;
	ClipGroup list;
	private String playerName;
	private Group rowGroup;

	/**
	 * Each new instance replaces the static instance reference.
	 */
	public RankScreen() {
		instance = this;
	}

	/**
	 * rank must be at least 1, since rank 0 indexes the table at -1.
	 */
	public static int scoreForRank(int rank) {
		int result;
		// Only ranks 1 to 9 use the table. Rank 10 falls through to the curve.
		if (rank < 10) {
			result = RANK_SCORES[rank - 1] * 2;
		} else {
			// The curve is in num = 5000 - rank. Rank 100 gives num 4900 and about 1386929 -
			// 234047 = 1152882, which is truncated to hundreds as 1152800.
			int num = 5000 - rank;
			result = (int) (num * -47.764652f + num * num * 0.057764653f + 0.0f) / 100 * 100;
			// The curve stays below 100 for ranks from about 4172 on, and for ranks above 5000, so
			// those all score 200.
			if (result <= 0) {
				result = 200;
			}
		}
		return result;
	}

	// Rank shown in the given row, keeping the player's own rank within the visible rows
	private static int rankForRow(int index) {
		// With playerRank 100 the rows show ranks 93 to 106 and the player is in row 7. With 1 to
		// 7 they show ranks 1 to 14. With 4987 to 5000 the player is row 0. Above 5000 the rows
		// show ranks 4987 to 5000.
		return playerRank > 5000 ? (index + 5001) - 14 : playerRank > 4986 ? (index + playerRank) : playerRank <= 7 ? index + 1 : (index + playerRank) - 7;
	}

	/**
	 * Returns the first table position whose doubled score the player beats strictly. For example,
	 * a score of 5000000 fails 6200800 but beats 3861400, giving rank 2.
	 */
	public static int getPlayerRank() {
		int result;
		int score = GameState.getScore();
		for (int i = 0; i < RANK_SCORES.length; i++) {
			if (score > RANK_SCORES[i] * 2) {
				return i + 1;
			}
		}
		// Below the top ten, invert the score curve used by scoreForRank
		if (score > 8000) {
			float negScore = 0.0f - GameState.getScore();
			// This solves 0.0577648 x² - 47.7647 x = score for x = num, where 0.231 is 4a and
			// 0.1155 is 2a.
			int x = (int) ((47.764652252197266 - Math.sqrt(2281.462f - 0.23105861f * negScore)) / 0.11552930623292923);
			// For example, a score of 1152800 gives a square root of about 518.31 and (47.76 +
			// 518.31) / 0.1155 ≈ 4899.8. That truncates to 4899, so the rank is 101.
			result = x > 0 ? 5000 - x : 5000 - ((int) ((Math.sqrt(2281.462f - negScore * 0.23105861f) + 47.764652252197266) / 0.11552930623292923));
		} else {
			// Scores of 8000 or less report 5001, one past the 5000 limit buildRankList checks.
			result = 5001;
		}
		return result;
	}

	/**
	 * This needs entries to hold at least 14 items.
	 */
	private void buildRankList() {
		this.rowGroup = new Group();
		this.rowGroup.setTouchable(Touchable.disabled);
		this.rows = new Image[14];
		this.list = new ClipGroup();
		this.list.setPosition(40.0f, 125.0f);
		this.list.setClip(0.0f, 0.0f, 470.0f, 575.0f);
		// The loop stops at the first entry ranked above 5000 unless the player is above 5000.
		// With playerRank 4990 the rows are 4990 to 5003, so only 11 rows are drawn and the
		// remaining rows slots stay null.
		for (int i = 0; i < 14 && (((RankEntry) entries.get(i)).getRank() <= 5000

		|| playerRank > 5000); i++) {
			// Only the row whose rank equals the current playerRank gets the "007" region.
			if (((RankEntry) entries.get(i)).getRank() != playerRank) {
				this.rows[i] = new Image(this.atlas.findRegion("008"));
			} else {
				this.rows[i] = new Image(this.atlas.findRegion("007"));
			}
			// Rows are 41 units apart. Each image is centred on x 197 and on y = i * 41 + 25.
			this.rows[i].setPosition(197.0f - (this.rows[i].getWidth() / 2.0f), (float) (((i * 41) + 25) - (this.rows[i].getHeight() / 2.0f)));
			this.rowGroup.addActor(this.rows[i]);
			Label name = GuiTools.createLabel(((RankEntry) entries.get(i)).getName(), new Color(0.54509807f, 0.9254902f, 0.9490196f, 1.0f), 1.0f);
			name.setPosition(160.0f, (float) ((i * 41) + 10));
			this.rowGroup.addActor(name);
			Label value = GuiTools.createLabel(((RankEntry) entries.get(i)).getRank() + "", new Color(0.54509807f, 0.9254902f, 0.9490196f, 1.0f), 1.0f);
			value.setPosition(30.0f, (float) ((i * 41) + 10));
			this.rowGroup.addActor(value);
			value = GuiTools.createLabel(((RankEntry) entries.get(i)).getScore() + "", new Color(0.54509807f, 0.9254902f, 0.9490196f, 1.0f), 1.0f);
			value.setPosition(300.0f, (float) ((i * 41) + 10));
			this.rowGroup.addActor(value);
			this.list.addActor(this.rowGroup);
			this.root.addActor(this.list);
		}
	}

	@Override
	public final void initScreen() {
		this.atlas = Assets.getTextureAtlas("ui/worldrank.pack");
		this.root = new Group();
		// The rank is stored through setWorldRank and read back from there.
		GameState.setWorldRank(getPlayerRank());
		playerRank = GameState.getWorldRank();
		Image background = new Image(this.atlas.findRegion("001"));
		this.root.setWidth(background.getWidth());
		this.root.setHeight(background.getHeight());
		// Centres the root on x 240 and on half of scaledHeight, using integer division.
		this.root.setPosition(240.0f - (background.getWidth() / 2.0f), (LostSpaceGame.scaledHeight / 2) - (background.getHeight() / 2.0f));
		this.root.addActor(background);
		Button closeBtn = ButtonFactory.createButton(this.atlas.findRegion("003"));
		closeBtn.setPosition((this.root.getWidth() / 2.0f) - (closeBtn.getWidth() / 2.0f) - 3.0f, 705.0f);
		closeBtn.addListener(new RankButtonListener(this, closeBtn));
		this.root.addActor(closeBtn);
		this.playerName = GameState.getPlayerName();
		// A null or empty name skips the list, so entries and needsInit are left unchanged on this
		// visit.
		if (this.playerName == null || this.playerName.equals("")) {
			LostSpaceGame.platform.requestPlayerName();
		} else {
			int i;
			if (needsInit) {
				entries = new ArrayList();
				for (i = 0; i < 14; i++) {
					// Only the row whose rank equals playerRank gets the real score and name.
					// Every other row gets a generated name and the curve score for its rank.
					if (rankForRow(i) == playerRank) {
						entries.add(new RankEntry(GameState.getScore(), GameState.getPlayerName(), playerRank));
					} else {
						entries.add(new RankEntry(scoreForRank(rankForRow(i)), PlayerNames.randomName(), rankForRow(i)));
					}
				}
				needsInit = false;
			}
			buildRankList();
		}
		Layers.addActor(Layer.ui, this.root);
	}

	@Override
	public final void draw() {
	}

	@Override
	public final void dispose() {
		Assets.unloadTextureAtlas("ui/worldrank.pack");
		// After disposal, code that reads RankScreen.instance sees null.
		instance = null;
	}
}
