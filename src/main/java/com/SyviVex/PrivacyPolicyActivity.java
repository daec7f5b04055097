/*
 * Shows the privacy policy layout and leaves it by starting BNBMusicalInfo_Android and finishing
 * itself, either on the back key or on a tap of the back image.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class PrivacyPolicyActivity extends Activity {
	@Override
	public void onBackPressed() {
		// Back opens the info screen itself and never calls super, so the info screen opens even
		// when it is not below this one.
		Intent backIntent = new Intent(PrivacyPolicyActivity.this, BNBMusicalInfo_Android.class);
		startActivity(backIntent);
		finish();
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy_layout);
		findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent backIntent = new Intent(PrivacyPolicyActivity.this, BNBMusicalInfo_Android.class);
				startActivity(backIntent);
				finish();
				
			}
		});

		
	}

}
