/*
 * Shows a registration screen that collects a name and email and posts them, with a fixed app id,
 * to a remote endpoint through a Volley request queue. onCreate loads the preference file and
 * takes the title text from the launching intent or a default. It also adds a one-time layout
 * check that shrinks the title if it is clipped, applies one asset font to every text view, and
 * installs the register and skip handlers. A "success" or "Exist" reply stores a registered flag
 * in shared preferences. That flag and the static displayedHomeScreen flag together decide whether
 * register or skip opens the home activity or only closes this screen.
 */
package com.SyviVex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class SignupActivity extends Activity {
	public static final String TAG = SignupActivity.class.getSimpleName();
	/**
	 * Static, so it lasts for the whole process across instances. Once either button has opened
	 * the home activity, later instances only finish themselves.
	 */
	public static boolean displayedHomeScreen = false;
	EditText etName, etEmail;
	Button btnRegister, btnSkip;
	TextView textviewHeader, textviewTitle;
	String textviewTitleText = "";
	String strName, strEmail;
	SharedPreferences sharedPreference;
	ProgressDialog progressDialog;
	RequestQueue requestQueue;

	/**
	 * The form fields go in the POST body through getParams, not in this URL.
	 */
	final String REGISTER_URL = "https://registration.example/appreg.php?";
	final String KEY_USERNAME = "name";
	final String KEY_EMAIL_ID = "email";
	final String KEY_APP_ID = "app_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		// Private preference file. Its is_register_karaoke_show key marks a registered user, and
		// both button handlers check that key.
		sharedPreference = getSharedPreferences("Karaoke Show PREFERENCE", Context.MODE_PRIVATE);
		progressDialog = new ProgressDialog(this);
		// A caller may pass its own title text under this extra. When the extra is absent, the
		// default below is used.
		textviewTitleText = getIntent().getStringExtra("stringSingUpTitleText");

		if(textviewTitleText == null){
			textviewTitleText = "Improve your child\u2019s English with the Ben & Bella Karaoke Show app!\n" +
					"Register here to access all your recorded Audios and Videos.";
		}

		textviewHeader = (TextView)findViewById(R.id.textviewHeader);
		textviewTitle = (TextView)findViewById(R.id.textviewTitle);
		ViewTreeObserver vto = textviewTitle.getViewTreeObserver();
		// Shrinks the title text once laid out if it does not fit the view
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = textviewTitle.getViewTreeObserver();
				// Removed first so the check runs only on the first layout. Otherwise it would run
				// again on every later layout pass, including the one caused by the size change.
				obs.removeOnGlobalLayoutListener(this);
				int viewHeight = textviewTitle.getHeight();
				int lineHeight = textviewTitle.getScrollY();
				int topLine, bottomLine;
				Layout layout = textviewTitle.getLayout();
				topLine = layout.getLineForVertical(lineHeight);
				// Finds the line at the bottom edge of the visible area. For example, with a
				// height of 200 px and no scroll, this is the line covering y = 200.
				bottomLine = layout.getLineForVertical(lineHeight + viewHeight);
				// If that line ends below the view, say at 230 px against a height of 200 px, the
				// text is clipped. It is then set to 20 in scaled pixels, the default unit of
				// TextView.setTextSize. The result is not checked again.
				if(textviewTitle.getHeight() < layout.getLineBottom(bottomLine)){
					textviewTitle.setTextSize(20);
				}
			}
		});

		etName = (EditText)findViewById(R.id.editTextName);
		etEmail = (EditText)findViewById(R.id.editTextEmail);
		btnRegister = (Button)findViewById(R.id.buttonRegister);
		btnSkip = (Button)findViewById(R.id.buttonSkip);

		// One typeface from the app assets is shared by every text view and button here.
		// createFromAsset throws if the font file is missing.
		Typeface face = Typeface.createFromAsset(getAssets(), "benguiat_frisky_att.otf");
		textviewHeader.setTypeface(face, Typeface.BOLD);
		textviewTitle.setTypeface(face, Typeface.BOLD);
		textviewTitle.setText(textviewTitleText);
		etName.setTypeface(face, Typeface.BOLD);
		etEmail.setTypeface(face, Typeface.BOLD);
		btnRegister.setTypeface(face, Typeface.BOLD);
		btnSkip.setTypeface(face, Typeface.BOLD);

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				strName = etName.getText().toString().trim();
				strEmail = etEmail.getText().toString().trim();

				// The checks run in order, so only the first failing one shows a toast. Because of
				// the trim above, a name or email of only spaces counts as empty.
				if(strName.length()==0 && strEmail.length()==0){
					Toast.makeText(getApplicationContext(), "Please enter name and email", Toast.LENGTH_SHORT).show();
				}else if(strName.length()==0){
					Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(strEmail.length()==0){
					Toast.makeText(getApplicationContext(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(!Utils.isEmailValid(strEmail)){
					Toast.makeText(getApplicationContext(), "Enter valid email-id", Toast.LENGTH_SHORT).show();
				}else if(!Utils.isInternetAvailable(getApplicationContext())){
					Toast.makeText(getApplicationContext(), "Connect to internet and try again", Toast.LENGTH_SHORT).show();
				}else{
					progressDialog.setMessage("Please Wait...");
					// Not cancelable, so the user cannot dismiss it while the request is in
					// flight. The success and error listeners both dismiss it.
					progressDialog.setCancelable(false);
					progressDialog.show();

					StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL, new Response.Listener<String>()
					{
						@Override
						public void onResponse(String response) {
							Log.i(TAG, " " + response);
							progressDialog.dismiss();
							String strResultResponse="";
							// Maps the four known replies to messages, ignoring case. Any other
							// reply leaves the message empty.
							if (response.equalsIgnoreCase("success")){
								strResultResponse = "Registered Successfully!";
							}else if (response.equalsIgnoreCase("Fail")){
								strResultResponse = "Failed to register";
							}else if (response.equalsIgnoreCase("Exist")){
								strResultResponse = "Existing user/details updated";
							}else if (response.equalsIgnoreCase("error")){
								strResultResponse = "Error occurred, while registering. Please try again";
							}

							// Any reply but "success" or "Exist" keeps the screen open for another try,
							// as a failed request does.
							if (!response.equalsIgnoreCase("success") && !response.equalsIgnoreCase("Exist")) {
								Toast.makeText(SignupActivity.this, strResultResponse, Toast.LENGTH_LONG).show();
								return;
							}
							// The flag is written for a registered user. Once it exists, later replies
							// only close the activity, with no toast.
							if (!sharedPreference.contains("is_register_karaoke_show")) {
								SharedPreferences.Editor editor = sharedPreference.edit();
								editor.putBoolean("is_register_karaoke_show", true);
								// commit writes synchronously, so the flag is stored before the
								// activity closes.
								editor.commit();

								Toast.makeText(SignupActivity.this, strResultResponse.toString(), Toast.LENGTH_LONG).show();

								etName.setText("");
								etEmail.setText("");

								// The first registration in the process opens the home activity.
								// If either button has already shown home, this screen only
								// closes.
								if (!displayedHomeScreen) {
									displayedHomeScreen = true;
									Intent i1 = new Intent(SignupActivity.this,	BNBMusicalHome_android.class);
									startActivity(i1);
									finish();
								} else {
									finish();
								}
							} else {
								finish();
							}
						}
					},
							new Response.ErrorListener()
							{
								@Override
								public void onErrorResponse(VolleyError error) {
									// Volley calls this for network failures, timeouts and HTTP
									// error statuses. The screen stays open for another try.
									Log.i(TAG,"Error "+error.toString());
									progressDialog.dismiss();
									Toast.makeText(SignupActivity.this, "Error occurred, while registering. Please try again", Toast.LENGTH_LONG).show();
								}
							}
					)
					{
						@Override
						protected Map<String, String> getParams()
						{
							Map<String, String> params = new HashMap<String, String>();
							params.put(KEY_USERNAME, strName);
							params.put(KEY_EMAIL_ID, strEmail);
							params.put(KEY_APP_ID, "2");
							return params;
						}
					};
					// Creates the queue on the first register click and reuses it after.
					if (requestQueue == null) requestQueue = Volley.newRequestQueue(SignupActivity.this);
					requestQueue.add(stringRequest);
				}
			}
		});

		btnSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Skip opens home only for an unregistered user when home has not yet been shown
				// in this process. Every other case only closes the screen.
				if (!sharedPreference.contains("is_register_karaoke_show")) {
					Log.i(TAG, "Skip button click 1 , displayedHomeScreen = " + displayedHomeScreen);
					if (!displayedHomeScreen) {
						Log.i(TAG, "Skip button click 2 , displayedHomeScreen = " + displayedHomeScreen);
						displayedHomeScreen = true;
						Intent i2 = new Intent(SignupActivity.this, BNBMusicalHome_android.class);
						startActivity(i2);
						finish();
					} else {
						Log.i(TAG, "Skip button click 3 , displayedHomeScreen = " + displayedHomeScreen);
						finish();
					}
				} else {
					Log.i(TAG, "Skip button click 4 , displayedHomeScreen = " + displayedHomeScreen);
					finish();
				}
			}
		});
	}
}
