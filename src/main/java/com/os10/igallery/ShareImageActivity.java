/*
 * Shows one image, whose path or URI arrives as the "image" string extra, with buttons to share
 * it. getUI loads the image and sizes it as a square as wide as the screen, placed below the tab
 * bar. Clicks go to onClick, which passes the same path to the Ultil share helpers or closes the
 * screen.
 */
package com.os10.igallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.os10.igallery.util.Ultil;

public class ShareImageActivity extends Activity implements View.OnClickListener {

	private ImageView img_show;

	private Intent intent;
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);
		getUI();
	}

	private void getUI() {
		intent = getIntent();
		path = intent.getStringExtra("image");

		img_show = findViewById(R.id.img_show);
		// A null or empty path leaves the view blank; the share buttons still pass that path on.
		if (!TextUtils.isEmpty(path)) {
			img_show.setImageURI(Uri.parse(path));
		}

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		RelativeLayout.LayoutParams params_logo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Width and height both equal the screen width, so a 1080 px wide display gives a
		// 1080×1080 image area.
		params_logo.width = width;
		params_logo.height = width;
		params_logo.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
		// The integer resource is used directly as a margin in pixels.
		params_logo.topMargin = getResources().getInteger(R.integer.padding);

		img_show.setLayoutParams(params_logo);
		img_show.invalidate();

		findViewById(R.id.img_save).setOnClickListener(this);
		findViewById(R.id.img_facebook).setOnClickListener(this);
		findViewById(R.id.img_instagram).setOnClickListener(this);
		findViewById(R.id.img_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_more:
			Ultil.shareImageFunction(path,this);
			break;
		case R.id.img_save:
			// The save button only closes the screen.
			this.finish();
			break;
		case R.id.img_facebook:
			Ultil.shareImageFacebook(this, path);
			break;
		case R.id.img_instagram:
			Ultil.shareImageInstagram(this, path);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}
