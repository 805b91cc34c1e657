/*
 * Immutable value holding a score, a name and a rank, set once in the constructor. Nothing checks
 * the name for null or the numbers for range.
 */
package com.dorridex.game.lostspace.screens;

/**
 * One row of the rank list: a score, a player name and a world rank.
 */
public class RankEntry {
	private final int score;
	private final String name;
	private final int rank;

	public RankEntry(int score, String name, int rank) {
		this.score = score;
		this.name = name;
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}
}
