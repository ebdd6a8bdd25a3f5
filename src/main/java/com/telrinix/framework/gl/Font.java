package com.telrinix.framework.gl;

/**
 * A bitmap font: the 96 printable ASCII glyphs from space to DEL, laid out in rows of
 * glyphsPerRow cells from (offsetX, offsetY) of the texture.
 */
public class Font {
	public final int glyphWidth;
	public final int glyphHeight;
	final TextureRegion[] glyphs = new TextureRegion[96];

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		int x = offsetX;
		int y = offsetY;
		for (int i = 0; i < 96; i++) {
			glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
			x += glyphWidth;
			if (x == offsetX + glyphsPerRow * glyphWidth) {
				x = offsetX;
				y += glyphHeight;
			}
		}
	}

	/**
	 * Draws text left to right from the centre of its first glyph at (x, y), in the batch that
	 * the caller has begun with this font's texture.
	 */
	public void drawText(SpriteBatcher batcher, String text, float x, float y) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			int c = text.charAt(i) - ' ';
			if (c < 0 || c > glyphs.length - 1)
				continue;
			batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[c]);
			x += glyphWidth;
		}
	}
}
