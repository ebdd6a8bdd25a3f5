package com.telrinix.angryalcohol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrinix.framework.Screen;
import com.telrinix.framework.impl.GLGame;
import com.telrinix.stubs.AdBanner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that the launcher starts. It opens on the main menu, loads the settings and assets
 * with the first GL surface and uploads the textures again with each later one. Its handlers do
 * the screens' requests on the main thread.
 */
public class AngryAlcoholGame extends GLGame {
	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.telrinix.angryalcohol";
	static final String FACEBOOK_SHARE = "https://www.facebook.com/sharer/sharer.php?u=";
	boolean firstTimeCreate = true;
	AdBanner adBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adBanner = new AdBanner(this);
		adBanner.setVisibility(View.GONE);
		addContentView(adBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		
		// 1 shows the banner and 0 hides it.
		handlerAds = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				adBanner.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
			}
		};
		handlerFB = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					openLink(FACEBOOK_SHARE + Uri.encode(STORE_LINK));
			}
		};
		handlerCheckVersion = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				checkVersion();
			}
		};
		handlerFeedBackForm = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				showFeedbackForm();
			}
		};
	}

	@Override
	public Screen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (firstTimeCreate)
			Preferences.load(this);
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			Assets.reload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Assets.backgroundMusic != null)
			Assets.backgroundMusic.pause();
	}

	void openLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Reads the newest version code from the version server off the main thread and offers the
	 * store page when it is above this install's. No server set, or none reached, means no news.
	 */
	void checkVersion() {
		final String server = Preferences.getVersionServer();
		if (server.length() == 0)
			return;
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					final int latestVersion = Integer.parseInt(reader.readLine().trim());
					reader.close();
					final int installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					if (latestVersion > installedVersion) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showUpdateDialog();
							}
						});
					}
				} catch (Exception e) {
					// Quietly ignored: the check runs again with the next main menu.
				}
			}
		}.start();
	}

	void showUpdateDialog() {
		new AlertDialog.Builder(this).setTitle("Update")
				.setMessage("A new version of Crazy Drunk Man is out.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openLink(STORE_LINK);
					}
				}).setNegativeButton("Later", null).show();
	}

	/**
	 * The back key's form on the main menu: leave feedback on the store page, exit the game, or
	 * stay.
	 */
	void showFeedbackForm() {
		new AlertDialog.Builder(this).setTitle("Crazy Drunk Man")
				.setMessage("Enjoying the walk? Tell us what you think before you go.")
				.setPositiveButton("Feedback", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openLink(STORE_LINK);
					}
				}).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNeutralButton("Stay", null).show();
	}
}
