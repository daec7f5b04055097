/*
 * Loads the bundled policy.html into a WebView; both the back key and a tap on the image start
 * BNBMusicalInfo_Android and finish this screen.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class PrivacyPolicyDialog extends Activity{
WebView text;
	@Override
	public void onBackPressed() {
		Intent backIntent = new Intent(PrivacyPolicyDialog.this, BNBMusicalInfo_Android.class);
		startActivity(backIntent);
		finish();
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilogforprivatepolicy);
		text=(WebView)findViewById(R.id.forsettingtext);
		text.loadUrl("file:///android_asset/policy.html");
		
		
		findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent backIntent = new Intent(PrivacyPolicyDialog.this, BNBMusicalInfo_Android.class);
				startActivity(backIntent);
				finish();
			}
		});
	}

}
