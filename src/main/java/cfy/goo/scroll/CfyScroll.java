/*
 * Makes content scrollable both ways by nesting an inner absolute layout inside a horizontal
 * scroll view, which sits inside a vertical one. Every add and remove of a child goes to that
 * inner layout. When a finger lifts while either scroll view is at an edge, the registered
 * ScrollTouchListener is told which edge.
 */
package cfy.goo.scroll;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import cfy.goo.CAbsoluteLayout;
import cfy.goo.CoolDiv;

public class CfyScroll extends CAbsoluteLayout{
	
	private ScrollView verticalScrollView;
	private HorizontalScrollView horizontalScrollView;
	private CAbsoluteLayout mainLayout;
	private ScrollTouchListener scrollTouchListener;
	public CoolDiv theScrollDiv;
	
	public CfyScroll(Context context) {
		super(context);
		mainLayout=new CAbsoluteLayout(context);
		verticalScrollView=new ScrollView(context);
		horizontalScrollView=new HorizontalScrollView(context);
		horizontalScrollView.addView(mainLayout);
		verticalScrollView.addView(horizontalScrollView);
		// Uses super.addView because this class routes addView into mainLayout, which already sits
		// inside verticalScrollView.
		super.addView(verticalScrollView);
		this.theScrollDiv = null;
		initEvent();
	}
	public void setScrollViewTag(Object theTag) {
		verticalScrollView.setTag(theTag);
	}
	public void setHorizontalScrollViewTag(Object theTag) {
		horizontalScrollView.setTag(theTag);
	}
	public void setScrollTouchListener(ScrollTouchListener event){
		scrollTouchListener=event;
	}
	// Edge flags passed to ScrollTouchEvent: 1 left, 2 top, 3 right, 4 bottom
	private void initEvent(){
		// Only ACTION_UP with a listener set is checked, and false is returned so the scroll view
		// still scrolls. The event's first argument is this anonymous touch listener, not
		// CfyScroll.
		verticalScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(scrollTouchListener!=null && event.getAction()==MotionEvent.ACTION_UP){
					if(verticalScrollView.getScrollY()<=0){
						Log.v("Touch::::::","到顶");
						scrollTouchListener.ScrollTouch(new ScrollTouchEvent(this,2,v));
					}
					// Bottom is reached once scrollY covers content height minus viewport height:
					// 1000 px of content in a 400 px view fires at scrollY 600. If the content is
					// shorter than the view, the difference is negative, so top and bottom both
					// fire on one lift.
					if(verticalScrollView.getScrollY()>=mainLayout.getMeasuredHeight()-verticalScrollView.getHeight()){
						Log.v("Touch::::::","底部");
						scrollTouchListener.ScrollTouch(new ScrollTouchEvent(this,4,v));
					}
				}
				return false;
			}
		});
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(scrollTouchListener!=null && event.getAction()==MotionEvent.ACTION_UP){
					if(horizontalScrollView.getScrollX()<=0){
						Log.v("Touch::::::","左边");
						scrollTouchListener.ScrollTouch(new ScrollTouchEvent(this,1,v));
					}
					// Same test across: content 800 px wide in a 300 px view fires right at
					// scrollX 500.
					if(horizontalScrollView.getScrollX()>=mainLayout.getMeasuredWidth()-horizontalScrollView.getWidth()){
						Log.v("Touch::::::","右边");
						scrollTouchListener.ScrollTouch(new ScrollTouchEvent(this,3,v));
					}
				}
				return false;
			}
		});
	}
	/**
	 * Sets absolute position params on the child, then the single-argument addView places it in
	 * mainLayout.
	 */
	public void addView(View child, int width, int height,int x,int y) {
		AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(width, height,x, y);
		child.setLayoutParams(params);
		addView(child);
	}
	@Override
	public void addView(View child, int width, int height) {
		mainLayout.addView(child, width, height);
	}
	@Override
	public void addView(View child) {
		mainLayout.addView(child);
	}
	@Override
	public void removeView(View child) {
		mainLayout.removeView(child);
	}
}
