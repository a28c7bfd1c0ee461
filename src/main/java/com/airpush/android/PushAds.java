/*
 * Full-screen ad activity driven entirely by intent extras. It shows an image sized by "w" and "h"
 * (default 320 each), a skip button and, when "more" is true, a second button with a left margin.
 * The image is fetched in the background through InterstitialAd.fetchBitmap from "imageUrl". Skip
 * finishes the activity; a click on the image or the more button opens "clickUrl" with a view
 * intent.
 */
package com.airpush.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PushAds extends Activity implements View.OnClickListener {
	ImageView image;
	Button skipButton, moreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent extras = getIntent();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		image = new ImageView(this);
		image.setOnClickListener(this);
		// The sizes are raw pixels, not density-scaled units.
		layout.addView(image, new LinearLayout.LayoutParams(extras.getIntExtra("w", 320), extras.getIntExtra("h", 320)));
		LinearLayout buttons = new LinearLayout(this);
		skipButton = button("skipButtonText", "skipButtonColor", "skipButtonTextColor");
		buttons.addView(skipButton);
		if (extras.getBooleanExtra("more", false)) {
			// The text-colour key here ends in "Textcolor", unlike the skip button's "TextColor",
			// so senders must use exactly this key.
			moreButton = button("moreButtonText", "moreButtonColor", "moreButtonTextcolor");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = extras.getIntExtra("buttonMargin", 0);
			buttons.addView(moreButton, params);
		}
		layout.addView(buttons);
		setContentView(layout);
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				return InterstitialAd.fetchBitmap(urls[0]);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null bitmap from a failed fetch leaves the image empty.
				image.setImageBitmap(bitmap);
			}
		}.execute(extras.getStringExtra("imageUrl"));
	}

	/**
	 * The arguments are extra keys, not values. Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or
	 * a colour name and throws for a missing or malformed value, so both colour extras must be
	 * present.
	 */
	private Button button(String text, String color, String textColor) {
		Button button = new Button(this);
		button.setText(getIntent().getStringExtra(text));
		button.setBackgroundColor(Color.parseColor(getIntent().getStringExtra(color)));
		button.setTextColor(Color.parseColor(getIntent().getStringExtra(textColor)));
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		// Reference comparison; anything other than the skip button, including a null moreButton
		// never added, falls to the open branch.
		if (view == skipButton) {
			finish();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("clickUrl"))));
		}
	}
}
