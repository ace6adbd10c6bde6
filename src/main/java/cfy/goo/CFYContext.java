/*
 * Builds and owns the view tree for the engine: rootForm fills the screen and holds mainForm, a
 * design-size area scaled to fit and centered. The constructor runs initApp, then adds the test
 * text view and reads the text scale density. startApp must follow before any key arrives, since
 * it creates the first CoolLoader and makes it the target of keyDownEvent. Loaders for loaded
 * pages are found through the named divs under mainRootDiv.
 */
package cfy.goo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class CFYContext extends View {

	public Context theContext;
	public CAbsoluteLayout rootForm;
	public CAbsoluteLayout mainForm;
	public CAbsoluteLayout cfyPanelForm;
	public String theAppRootPath = "http://m.gallery.example/gallery/";//应用主路径
	public int mainWidth = 640;//应用主体宽度
	public int mainHeight = 960;//应用主体高度
	int mainX = 0;//应用主体div相对于左上角的x值
	int mainY = 0;//应用主体div相对于左上角的y值
	public int displayWidth = 0;//手机界面宽度
	public int displayHeight = 0;//手机界面高度
	public boolean isScale = true;//应用主体比例是否缩放
	public double scaleNum = 1;//应用主体比例缩放数值
	public Activity myMainActivity;//活动
	CoolDiv mainRootDiv;//主要div
	CoolLoader myCoolLoader;//载入器
	CoolComm myCoolComm;//工具库
	CoolAnimation myCoolAnimation;//动画库
	public ArrayList<String[]> theIDPool = new ArrayList<String[]>();//id池
	public int theIds = 0;//id自增数值
	public ArrayList<String> errorStrArray = new ArrayList<String>();//初始化出现的错误提示数组
	public CoolLoader theKeyDownActionLoader;//拦截对象
	EditText addressText;

	public CFYContext(Context myContext,int theDisplayWidth,int theDisplayHeight,int theMainWidth,int theMainHeight) {
		super(myContext);
		this.theContext = myContext;
		displayWidth = theDisplayWidth;
		displayHeight = theDisplayHeight;
		mainWidth = theMainWidth;
		mainHeight = theMainHeight;
		myMainActivity = (Activity)myContext;
		initApp();
		//------------------测试用信息------------------
		AddTestText();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scaleDensity = dm.scaledDensity;
		//------------------end------------------------
	}
	//------------------测试用文字显示------------------
	public float scaleDensity = 0;
	public void AddTestText(){
		TextView tv = new TextView(theContext);
		// ShowTestText and ShowTestTextALL find this view by the same fixed id inside mainForm.
		tv.setId(100000000);
		String theShowText="";
		tv.setText(theShowText);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(9);
		mainForm.addView(tv);
	}
	public void ShowTestText(String theTextStr){
		((TextView)mainForm.findViewById(100000000)).setText(theTextStr);
	}
	public void ShowTestTextALL(String theTextStr){
		TextView tv = (TextView)mainForm.findViewById(100000000);
		String theShowText = tv.getText().toString();
		// Appends on a new line, except when the text is still empty.
		tv.setText(theShowText.equals("") ? theTextStr : theShowText + "\n" + theTextStr);
	}
	//------------------end------------------------
	//初始化
	private void initApp(){
		// scaleNum is set before CoolComm is linked to this context and asked for the scaled size.
		SetScaleNum();
		rootForm = new CAbsoluteLayout(theContext);
		mainForm = new CAbsoluteLayout(theContext);
		mainRootDiv = new CoolDiv(this,0,0,100);
		mainRootDiv.setTag(new CoolAttributes("mainRootDiv", 0, 0, 0, 0, 100, "CoolDiv", null));
		myCoolComm = new CoolComm();
		myCoolComm.theCFYContext = this;
		int theWidth = myCoolComm.computeScale(mainWidth);
		int theHeight = myCoolComm.computeScale(mainHeight);
		// Centering: with a 1080×1920 screen and a scaled 1080×1620 area, theX is 0 and theY is
		// (1920−1620)/2 = 150.
		int theX = (int)((displayWidth-theWidth)/2.0);
		int theY = (int)((displayHeight-theHeight)/2.0);
		
		rootForm.setLayoutParams(new AbsoluteLayout.LayoutParams(displayWidth,displayHeight,0,0));
		mainForm.setLayoutParams(new AbsoluteLayout.LayoutParams(theWidth,theHeight,theX,theY));
		rootForm.addView(mainForm);
		// From here on, mainWidth and mainHeight hold the scaled pixel size, not the design size.
		mainWidth = theWidth;
		mainHeight = theHeight;
		mainForm.setOnClickListener(mainFormClickListener);//主体点击事件
	}
	/**
	 * As a field initializer it exists before the constructor body calls initApp, which attaches
	 * it.
	 */
	OnClickListener mainFormClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) { 
			// A tap on the main area pulls focus onto it, away from whichever child held it.
			v.setFocusable(true); 
			v.setFocusableInTouchMode(true); 
			v.requestFocus();
		}};
	
	//根据页名称查找载入器
	public CoolLoader FindCoolLoaderByPageName(String thePageName){
		CoolLoader theFindCoolLoader = null;
		// Returns null when no div under mainRootDiv carries the name derived from the page name.
		CoolDiv pageDiv = (CoolDiv)mainRootDiv.findViewByName(myCoolComm.GetPageNameWidthUrl(thePageName));
		if(pageDiv!=null){
			theFindCoolLoader = pageDiv.theLoader;
		}
		return theFindCoolLoader;
	}
	
	//设置页面底色
	public void SetBgColor(int theColor){
		rootForm.setBackgroundColor(theColor);
	}
	//启动应用
	public void startApp(){
		myCoolLoader = new CoolLoader(this,"cfy.xml");
		theKeyDownActionLoader = myCoolLoader;
		myCoolLoader.LoadAPage();
	}
	//设置应用主体比例
	private void SetScaleNum(){
		if(isScale){
			// The smaller ratio wins so the whole design fits: 1080×1920 over 640×960 gives 1.6875
			// and 2.0, so 1.6875 is used. With isScale false, scaleNum stays 1.
			double widthScaleNum = ((double)displayWidth/(double)mainWidth);
			double heightScaleNum = ((double)displayHeight/(double)mainHeight);
			if(widthScaleNum>heightScaleNum){
				scaleNum = heightScaleNum;
			}else{
				scaleNum = widthScaleNum;
			}
		}
	}
	
	//Keydown
	public void keyDownEvent(int keyCode, KeyEvent event) {
		Log.v("key", String.valueOf(keyCode));
		CoolEvent theEvent = this.theKeyDownActionLoader.theCoolEvent;
		// Only the D-pad keys run bindings; any other key is only logged.
		if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
			theEvent.ExecuteKeyDown("up");
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
			theEvent.ExecuteKeyDown("down");
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
			theEvent.ExecuteKeyDown("left");
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
			theEvent.ExecuteKeyDown("right");
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
			theEvent.ExecuteKeyDown("enter");
		}
	}
}
