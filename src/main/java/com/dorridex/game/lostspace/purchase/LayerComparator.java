package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

/**
 * Comparator between two nodes to get the display order within a layer.
 *
 */
final class LayerComparator implements Comparator {

	final Layer layer;

	LayerComparator(Layer layer) {
		this.layer = layer;
	}

	@Override
	public final int compare(Object a, Object b) {
		// Fails with ClassCastException for anything but Actors. Equal y returns 0, so a stable
		// sort keeps their order.
		Actor a0 = (Actor) a, b0 = (Actor) b;
		// Orders actors by ascending y-position.
		return a0.getY() < b0.getY() ? -1 : a0.getY() > b0.getY() ? 1 : 0;
	}
}
