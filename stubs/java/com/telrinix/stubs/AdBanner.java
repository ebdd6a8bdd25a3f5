/*
 * Stand-in for an ad network's banner: no ad network is linked to this build. It is a plain
 * labelled strip that the game shows and hides where a real banner would load an ad.
 */
package com.telrinix.stubs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 214, 0));
		setMinimumWidth(320);
		setMinimumHeight(50);
	}
}
