/*
 * Sets a 3D projection from the field of view, aspect ratio and near and far planes, then a view
 * from the origin facing along negative z. setMatrices resets both matrices.
 */
package com.telrinix.framework.gl;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * A perspective camera at the origin looking down the negative z axis.
 */
public class LookAtCamera {
	final float fieldOfView;
	final float aspectRatio;
	final float near;
	final float far;

	public LookAtCamera(float fieldOfView, float aspectRatio, float near, float far) {
		this.fieldOfView = fieldOfView;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
	}

	public void setMatrices(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Eye at the origin, looking at (0, 0, -1), with +y up.
		GLU.gluLookAt(gl, 0, 0, 0, 0, 0, -1, 0, 1, 0);
	}
}
