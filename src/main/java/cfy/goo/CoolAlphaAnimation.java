/*
 * AlphaAnimation with an extra animationObj field that the constructor leaves null.
 */
package cfy.goo;

import android.view.animation.AlphaAnimation;

public class CoolAlphaAnimation extends AlphaAnimation {

	Object animationObj;
	public CoolAlphaAnimation(float fromAlpha, float toAlpha) {
		super(fromAlpha, toAlpha);
	}

}
