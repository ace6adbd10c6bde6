/*
 * AnimationSet carrying the animated object and scale flag for CoolAnimation's end listener.
 */
package cfy.goo;

import android.view.animation.AnimationSet;

public class CoolAnimationSet extends AnimationSet{

	Object animationObj;
	boolean isHaveScaleAnimation;
	
	public CoolAnimationSet(boolean interpolator) {
		super(interpolator);
	}
	
	
	
}
