/*
 * Builds a dialog in the transparent style whose only content is one ImageView. Each show starts a
 * fresh endless rotation of that image, so the dialog works as a busy spinner.
 */
package com.SyviVex.extra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SyviVex.R;

/**
 * A progress dialog with no frame that spins the image it is given.
 */
public class TransparentProgressDialog extends Dialog {

	private final ImageView spinner;

	public TransparentProgressDialog(Context context, int resourceIdOfImage) {
		super(context, R.style.TransparentProgressDialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		getWindow().setAttributes(params);
		// Back presses and outside taps cannot dismiss it; the owner must call dismiss.
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		spinner = new ImageView(context);
		spinner.setImageResource(resourceIdOfImage);
		layout.addView(spinner);
		setContentView(layout);
	}

	@Override
	public void show() {
		super.show();
		// Pivots at half the view's own width and height, so the image turns about its centre, one
		// turn per 1000 ms at constant speed. A reshown dialog starts again from 0 degrees.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		spinner.setAnimation(anim);
		spinner.startAnimation(anim);
	}

}
