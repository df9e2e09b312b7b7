package org.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

/**
 * Stand-in for AndEngine (GLES2): makes a track from a file in the assets; a missing file is an IOException.
 */
public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
