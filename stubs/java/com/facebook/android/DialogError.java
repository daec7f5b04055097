// Stand-in for the Facebook SDK's DialogError: the type of a failed sign-in dialog.
// The sign-in stand-in never fails, so none is made.
package com.facebook.android;

public class DialogError extends Throwable {
}
