/*
 * Stores the bullet table read from one binary db section. load reads a short count and then one
 * record per bullet; get returns the record at that index, so a bullet's id is its position in the
 * file. The table is static, so a later load replaces it for every caller.
 */
package com.dorridex.game.lostspace.data;

import java.io.DataInputStream;

public final class BulletConfig {
	private static BulletConfig[] bullets;
	private int kind, hitBoxX, hitBoxY, hitBoxWidth, hitBoxHeight;
	private String imageName;
	/**
	 * This throws NullPointerException before load has run, and ArrayIndexOutOfBoundsException for
	 * an index outside the stored count.
	 */
	public static BulletConfig get(int index) {
		return bullets[index];
	}
	public final int getKind() {
		return kind;
	}
	public final int getHitBoxX() {
		return hitBoxX;
	}
	public final int getHitBoxY() {
		return hitBoxY;
	}
	public final int getHitBoxWidth() {
		return hitBoxWidth;
	}
	public final int getHitBoxHeight() {
		return hitBoxHeight;
	}
	public final String getImageName() {
		return imageName;
	}
	public static void load(DataInputStream is) {
		try {
		int count = is.readShort();
		// Sized from the stored count. A failed read leaves later entries null.
		bullets = new BulletConfig[count];
		for (int i = 0; i < count; i++) {
			bullets[i] = new BulletConfig();
			// The kind is read as a signed byte.
			bullets[i].kind = is.readByte();
			// The image name is a short byte length followed by that many UTF-8 bytes; readFully
			// throws EOFException if the stream ends first.
			int leng = is.readShort();
			byte[] buf = new byte[leng];
			is.readFully(buf);
			bullets[i].imageName = new String(buf, "UTF-8");
			// The hit box is four signed shorts, in the order x offset, y offset, width, height.
			bullets[i].hitBoxX = is.readShort();
			bullets[i].hitBoxY = is.readShort();
			bullets[i].hitBoxWidth = is.readShort();
			bullets[i].hitBoxHeight = is.readShort();
			// These fields are declared further down but are part of each record. The read order
			// here must match the file layout.
			bullets[i].homing = is.readBoolean();
			bullets[i].piercing = is.readBoolean();
			// This is the last field of a record, so the next iteration starts reading at the
			// following record's kind byte.
			bullets[i].textureId = is.readShort();
		}
		} catch (Exception e) {
			// Errors are only logged; the partly filled array is kept.
			System.out.println("read bullet error!");
		}
	}
	private boolean homing;
	private boolean piercing;
	private int textureId;
	public final boolean isHoming() {
		return homing;
	}
	public final int getTextureId() {
		return textureId;
	}
}
