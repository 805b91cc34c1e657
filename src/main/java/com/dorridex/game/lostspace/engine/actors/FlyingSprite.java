/*
 * Shows a number or short text on the stage using one strip image. The constructor cuts the strip
 * into equal cells, one for each glyph in "0123456789" plus the extra glyphs. setText and refresh
 * resize the actor to fit the text. draw looks up each character's cell and places the cells left
 * to right from the aligned start. Scale and rotation act about the centre of the whole text, not
 * about each glyph.
 */
package com.dorridex.game.lostspace.engine.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A number or short text drawn from a strip of equal glyph cells: "0123456789" followed by the
 * extra glyphs. Each glyph advances by the cell width plus the spacing. Alignment places the text
 * at x: 0 starts it there, 4 centres it on x, 6 ends it there. The origin is measured from the
 * text's top-left corner.
 */
public class FlyingSprite extends Actor {

	private final String glyphs;
	private final TextureRegion[] cells;
	private final float cellWidth;
	private final int spacing;
	private final int align;
	private String text;

	public FlyingSprite(TextureRegion strip, int value, int spacing) {
		this(strip, String.valueOf(value), "", spacing, 0);
	}

	/**
	 * The byte align widens to the int constructor, so it behaves exactly like the five-argument
	 * form.
	 */
	public FlyingSprite(TextureRegion strip, int value, int spacing, byte align) {
		this(strip, String.valueOf(value), "", spacing, align);
	}

	public FlyingSprite(TextureRegion strip, int value, String extraGlyphs, int spacing, int align) {
		this(strip, String.valueOf(value), extraGlyphs, spacing, align);
	}

	public FlyingSprite(TextureRegion strip, String text, String extraGlyphs, int spacing, int align) {
		glyphs = "0123456789" + extraGlyphs;
		cells = new TextureRegion[glyphs.length()];
		// Worked example: a strip 110 px wide with extraGlyphs "x" has 11 glyphs, so each cell is
		// 10 px wide.
		cellWidth = (float) strip.getRegionWidth() / cells.length;
		// Cut by texture coordinates, which keeps a flipped strip flipped.
		float u = strip.getU(), step = (strip.getU2() - u) / cells.length;
		for (int i = 0; i < cells.length; i++) {
			// Each cell starts as a copy of the strip, so it shares the strip's texture before its
			// bounds are narrowed.
			cells[i] = new TextureRegion(strip);
			cells[i].setRegion(u + i * step, strip.getV(), u + (i + 1) * step, strip.getV2());
		}
		setHeight(strip.getRegionHeight());
		this.spacing = spacing;
		this.align = align;
		setText(text);
	}

	public void setValue(int value) {
		setText(String.valueOf(value));
	}

	public void setText(String text) {
		this.text = text;
		refresh();
	}

	/** Recomputes the size for the current text and centres the origin. */
	public void refresh() {
		int length = text.length();
		// Worked example: "120" with a cell width of 10 and spacing 2 gives 3*10 + 2*2 = 34; an
		// empty text gives 0 rather than -2.
		setWidth(length == 0 ? 0 : length * cellWidth + (length - 1) * spacing);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float left = getX();
		// Example: with align 4, a width of 34 and x 100, the first glyph starts at 83.
		if (align == 4) left -= getWidth() / 2;
		else if (align == 6) left -= getWidth();
		for (int i = 0; i < text.length(); i++) {
			// A character that is not in glyphs gets -1. It is skipped, but it still takes its
			// advance, which leaves a gap.
			int cell = glyphs.indexOf(text.charAt(i));
			float offset = i * (cellWidth + spacing);
			// Shifting each glyph's origin back by its offset makes every glyph scale and rotate
			// about the same point, the text's centre.
			if (cell >= 0) batch.draw(cells[cell], left + offset, getY(), getOriginX() - offset, getOriginY(),
					cellWidth, getHeight(), getScaleX(), getScaleY(), getRotation());
		}
		// The colour is reset so that later draws in the same batch are not tinted.
		batch.setColor(Color.WHITE);
	}
}
