/*
 * Holds a view together with its list of tween string arrays.
 */
package cfy.goo;

import android.view.View;

import java.util.ArrayList;

public class TweenObj {

	View tweenView; // 动画显示对象
	ArrayList<String[]> tweenArrayList;// 动画信息

	public TweenObj(View myTweenView, ArrayList<String[]> myTweenArrayList) {
		tweenView = myTweenView;
		tweenArrayList = myTweenArrayList;
	}
}
