/*
 * Reads assets through the AssetManager. The caller closes the returned stream, as Texture does in
 * its finally block.
 */
package com.telrinix.framework.impl;

import android.content.res.AssetManager;

import com.telrinix.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;

public class AndroidFileIO implements FileIO {
	AssetManager assets;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}
}
