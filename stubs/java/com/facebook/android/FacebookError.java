// Stand-in for the Facebook SDK's FacebookError: an error reply from Facebook.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
