/*
 * Helpers for Android view animations tied to one CFYContext. Set methods start an animation on a
 * view at once; Get methods return an unstarted animation for the caller to combine.
 * GetCoolAnimationSet returns a set whose end listener moves the animated view, or every view
 * inside a div, to the position and size in its CoolAttributes tag. This is needed because view
 * animations only shift drawing and leave the layout where it was.
 */
package cfy.goo;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

public class CoolAnimation {
	
	CFYContext theCFYContext;
	public CoolAnimation(CFYContext myCFYContext){
		theCFYContext = myCFYContext;
	}
	
	public void SetScaleAnimation(View theObj,float scaleX,float scaleY,long theTime,long startOffset){
		// The last two arguments are an absolute pivot in pixels, so scaling grows from the point
		// (1,1), next to the view's top-left corner.
		Animation scaleAnimation = new ScaleAnimation(1f, scaleX, 1f, scaleY,
				1f, 1f);
		scaleAnimation.setDuration(theTime);
		// Fill-after keeps the end scale drawn once the animation stops.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setStartOffset(startOffset);
		theObj.startAnimation(scaleAnimation);
	}
	
	public void SetAlphaAnimation(View theObj,float fromAlpha,float toAlpha,long theTime,long startOffset){
		Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(theTime);
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setStartOffset(startOffset);
		theObj.startAnimation(alphaAnimation);
	}
	
	public Animation GetScaleAnimation(float scaleX,float scaleY,long theTime,long startOffset){
		Animation scaleAnimation = new ScaleAnimation(1f, scaleX, 1f, scaleY,
				1f, 1f);
		scaleAnimation.setDuration(theTime);
		// No fill is set here; the enclosing set's fill-after decides what stays after it ends.
		scaleAnimation.setStartOffset(startOffset);
		return scaleAnimation;
	}
	
	//设置透明度动画
	public void SetAlphaAnimationWithoutTime(View theObj,float fromAlpha,float toAlpha){
		Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		// No duration is set, so the default of 0 applies the alpha at once, and fill-after keeps
		// it.
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		theObj.startAnimation(alphaAnimation);
	}
	
	public Animation GetAlphaAnimation(float fromAlpha,float toAlpha,long theTime,long startOffset){
		Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(theTime);
		alphaAnimation.setStartOffset(startOffset);
		return alphaAnimation;
	}
	
	public Animation GetTranslateAnimation(int fromX,int toX,int fromY,int toY,long theTime,long startOffset){
		Animation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
		translateAnimation.setDuration(theTime);
		translateAnimation.setStartOffset(startOffset);
		return translateAnimation;
	}
	
	public CoolAnimationSet GetCoolAnimationSet(Object animationObj,boolean isHaveScaleAnimation){
		// true makes the child animations share the set's interpolator.
		CoolAnimationSet myCoolAnimationSet = new CoolAnimationSet(true);
		myCoolAnimationSet.setFillEnabled(true);
		myCoolAnimationSet.setFillAfter(true);
		myCoolAnimationSet.animationObj=animationObj;
		myCoolAnimationSet.isHaveScaleAnimation = isHaveScaleAnimation;
		myCoolAnimationSet.setAnimationListener(new Animation.AnimationListener() {  
            // 动画集完成  
            public void onAnimationEnd(Animation animation) {
            	// The listener reads the view back from the finished set, so animationObj must be
            	// a View whose tag is a CoolAttributes.
            	View theObj = (View)((CoolAnimationSet)animation).animationObj;
    			updateViewXY(theObj,((CoolAnimationSet)animation).isHaveScaleAnimation);
            } 
            public void onAnimationRepeat(Animation animation) {
		}  
            public void onAnimationStart(Animation animation) {   
            }
          }); 
		return myCoolAnimationSet;
	}
	
	
	private void updateViewXY(View myView,boolean isHaveScaleAnimation){
		
		// A div is not moved itself; its subViews are handled instead, with nested divs handled by
		// recursion.
		CoolAttributes thecas = (CoolAttributes)myView.getTag();
		if(thecas.type.equals("CoolDiv")){
			for (int i = 0; i < ((CoolDiv)myView).subViews.size(); i++) {
				View theChild = ((CoolDiv)myView).subViews.get(i);
				CoolAttributes theChildcas = (CoolAttributes)theChild.getTag();
				if(theChildcas.type.equals("CoolDiv")){
					updateViewXY(theChild,isHaveScaleAnimation);
				}else{
					AbsoluteLayout.LayoutParams para = (AbsoluteLayout.LayoutParams)theChild.getLayoutParams();
					para.x = theChildcas.x;
					para.y = theChildcas.y;
					para.width = theChildcas.width;
					para.height = theChildcas.height;
					theChild.setLayoutParams(para);
					//设置透明度
					float theAlpha = (float)theChildcas.alpha/100f;
					// Starting this set replaces the finished fill-after animation, so the view is
					// drawn at its new layout with no offset. The constant alpha animation keeps
					// its opacity.
					AnimationSet theAnimationSet = new AnimationSet(true);
					TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 0f);
					AlphaAnimation alphaAnimation = new CoolAlphaAnimation(theAlpha, theAlpha);
					
					Animation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f,1f, 1f);
					theAnimationSet.addAnimation(translateAnimation);//移动
					theAnimationSet.addAnimation(alphaAnimation);//透明度
					// Inside a div the identity scale is added only when the set had a scale
					// animation; the single-view branch below always adds it.
					if(isHaveScaleAnimation){
						theAnimationSet.addAnimation(scaleAnimation);//缩放动画
					}
					theAnimationSet.setFillEnabled(true);
					theAnimationSet.setFillAfter(true);
					theChild.startAnimation(theAnimationSet);
				}
			}
			
		}else{
			AbsoluteLayout.LayoutParams para = (AbsoluteLayout.LayoutParams)myView.getLayoutParams();
			para.x = thecas.x;
			para.y = thecas.y;
			para.width = thecas.width;
			para.height = thecas.height;
			myView.setLayoutParams(para);
			
			//设置透明度
			float theAlpha = (float)thecas.alpha/100f;
			AnimationSet theAnimationSet = new AnimationSet(true);
			TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 0f);
			AlphaAnimation alphaAnimation = new CoolAlphaAnimation(theAlpha, theAlpha);
			Animation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f,1f, 1f);
			theAnimationSet.addAnimation(translateAnimation);//移动
			theAnimationSet.addAnimation(alphaAnimation);//透明度
			theAnimationSet.addAnimation(scaleAnimation);//缩放动画
			theAnimationSet.setFillEnabled(true);
			theAnimationSet.setFillAfter(true);
			myView.startAnimation(theAnimationSet);
		}
	}
}
