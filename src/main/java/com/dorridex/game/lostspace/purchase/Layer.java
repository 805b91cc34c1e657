package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Comparator;

/**
 * The layers of the scene, from bottom to top.
 *
 */
public enum Layer {
	/** Level 0, bottom layer. */
	bottom("bottom", Touchable.childrenOnly),

	/** Level 1, map layer. */
	map("map", Touchable.childrenOnly),

	/** Level 2, sprite layer. */
	sprite("sprite", Touchable.childrenOnly),

	/** Level 3, effect layer. */
	effect("effect", Touchable.childrenOnly),

	/** Level 4, user interface layer. */
	ui("ui", Touchable.childrenOnly),

	/** Level 5, top layer. */
	top("top", Touchable.childrenOnly);

	/**
	 * null until setGroup is called.
	 */
	private LayerGroup	group;
	private Comparator comparator;
	private String		label;
	private Touchable	touchable;

	/**
	 * Makes an entry for the layer.
	 *
	 * @param name the name of the layer
	 * @param touchable activation mode for touch inputs
	 */
	Layer(String name, Touchable touchable) {
		this.label = name;
		this.touchable = touchable;
	}

	public final Comparator getComparator() {
		return comparator;
	}

	public final LayerGroup getGroup() {
		return group;
	}

	/** Sets the related frame for rendering. */
	public final void setGroup(LayerGroup group) {
		this.group = group;
		// Groups get the layer label as their name, so they can be looked up by it.
		group.setName(label);
		group.setTouchable(touchable);
		
		// None of the layers sorts its children, so every layer gets no comparator.
		switch (this) {
		case bottom:
		case map:
		case sprite:
		case effect:
		case ui:
		case top:
			comparator = null;
			break;
		default:
			comparator = new LayerComparator(this);
		}
	}
}
