/*
 * Two unrelated static helpers with no shared state: a RenderScript blur that builds and tears
 * down its whole RenderScript context on every call, and a factory for a fresh rotation animation.
 */
package com.telvavia.soundhero.free.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class OtherUntil {

	/** A blurred copy of the image; radius is at most 25. */
	public static Bitmap blurImage(Context context, Bitmap image, int radius) {
		// A mutable ARGB_8888 copy, so the input bitmap is left unchanged and the U8_4 element
		// below matches its four 8-bit channels.
		Bitmap output = image.copy(Bitmap.Config.ARGB_8888, true);
		RenderScript rs = RenderScript.create(context);
		Allocation in = Allocation.createFromBitmap(rs, image);
		Allocation out = Allocation.createFromBitmap(rs, output);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		// ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws outside that range.
		blur.setRadius(radius);
		blur.setInput(in);
		blur.forEach(out);
		out.copyTo(output);
		in.destroy();
		out.destroy();
		blur.destroy();
		// The allocations, the script and the context are all destroyed before returning, so
		// nothing is held between calls, at the cost of creating them again each time.
		rs.destroy();
		return output;
	}

	/** An endless spin, for the loading icons. */
	public static Animation anim() {
		// The pivot is at half the view's own width and height, so it turns about its centre, once
		// per 1000 ms at constant speed, until cleared.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}
}
