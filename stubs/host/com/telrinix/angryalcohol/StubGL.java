/*
 * Stand-in for OpenGL ES, which does not run here: a GL10 that draws nothing. Every call is
 * accepted and does nothing, except that glGenTextures hands out new texture names.
 */
package com.telrinix.angryalcohol;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StubGL {
	static int nextTextureName = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							names[(Integer) args[2] + i] = nextTextureName++;
					}
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return 0;
					if (type == boolean.class)
						return false;
					return null;
				});
	}
}
