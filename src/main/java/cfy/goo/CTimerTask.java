/*
 * Timer task holding a tween object and the activity; its run method has an empty body.
 */
package cfy.goo;

import java.util.TimerTask;

public class CTimerTask extends TimerTask {

	TweenObj theTweenObj;//引用的tween对象
	CFYAndroidActivity theMainActivity;
	public CTimerTask(TweenObj myObj,CFYAndroidActivity myMainActivity){
		theTweenObj = myObj;
		theMainActivity = myMainActivity;
	}
	
	@Override
	public void run() {
		
	}

}
