/*
 * Collects quads in a float array, copies them into a direct buffer at endBatch and draws them as
 * indexed triangles. beginBatch binds the texture and resets the counts, drawSprite adds quads up
 * to maxSprites, and endBatch draws them. The index list is built once in the constructor and
 * shared by every batch.
 */
package com.telrinix.framework.gl;

import com.telrinix.framework.impl.GLGraphics;
import com.telrinix.framework.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers up to maxSprites textured quads from one texture and draws them in one call. Each
 * vertex holds x, y, u and v.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// Four vertices per sprite, four floats each: 30 sprites take 480 floats.
		this.verticesBuffer = new float[maxSprites * 4 * 4];
		// Four bytes per float, in native order, as GL reads the buffer directly.
		ByteBuffer buffer = ByteBuffer.allocateDirect(verticesBuffer.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();
		// Six short indices per sprite, two bytes each.
		buffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
		buffer.order(ByteOrder.nativeOrder());
		indices = buffer.asShortBuffer();
		// Each quad becomes two triangles. For the second sprite, j = 4 gives 4, 5, 6 and 6, 7, 4.
		// Indices are shorts, so the last vertex index, 4 * maxSprites - 1, must stay at or below
		// 32767.
		for (int i = 0, j = 0; i < maxSprites * 6; i += 6, j += 4) {
			indices.put((short) j).put((short) (j + 1)).put((short) (j + 2));
			indices.put((short) (j + 2)).put((short) (j + 3)).put((short) j);
		}
		// Flipped once, so the list reads from its start for every draw.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		// Only the bufferIndex floats written since beginBatch are copied.
		vertices.put(verticesBuffer, 0, bufferIndex);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// The stride is 16 bytes, one whole vertex. Positions start at float 0 and texture
		// coordinates at float 2 of the same buffer.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		// Six indices per sprite drawn, so a batch with no sprites draws nothing.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * A sprite centred on (x, y). A negative width swaps its left and right edges, mirroring it.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		// The corners run lower left, lower right, upper right, upper left, the order the index
		// list expects. v2 is at the bottom because region v runs down the image.
		putVertex(x - halfWidth, y - halfHeight, region.u1, region.v2);
		putVertex(x + halfWidth, y - halfHeight, region.u2, region.v2);
		putVertex(x + halfWidth, y + halfHeight, region.u2, region.v1);
		putVertex(x - halfWidth, y + halfHeight, region.u1, region.v1);
		numSprites++;
	}

	/**
	 * The same sprite turned angle degrees counter-clockwise about its centre.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float rad = angle / Vector2.TO_DEGREES;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Each corner is its unturned offset (±halfWidth, ±halfHeight) rotated as (x cos - y sin,
		// x sin + y cos). At angle 0 this gives the same corners as the plain drawSprite.
		putVertex(x + -halfWidth * cos + halfHeight * sin, y + -halfWidth * sin - halfHeight * cos, region.u1, region.v2);
		putVertex(x + halfWidth * cos + halfHeight * sin, y + halfWidth * sin - halfHeight * cos, region.u2, region.v2);
		putVertex(x + halfWidth * cos - halfHeight * sin, y + halfWidth * sin + halfHeight * cos, region.u2, region.v1);
		putVertex(x + -halfWidth * cos - halfHeight * sin, y + -halfWidth * sin + halfHeight * cos, region.u1, region.v1);
		numSprites++;
	}

	private void putVertex(float x, float y, float u, float v) {
		// bufferIndex is both the write position and the count that endBatch copies.
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
