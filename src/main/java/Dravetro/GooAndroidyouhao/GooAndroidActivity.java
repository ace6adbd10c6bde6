/*
 * Hosts the CFYContext engine as a full-screen activity. onCreate has to go in order: first the
 * window flags and the no-title request, before any content view is set. Then come the orientation
 * request and the screen-size read, whose pixels feed the CFYContext constructor together with
 * either the 640×960 design size or, in mode 1, the screen size itself. rootForm then becomes the
 * content view and startApp loads the first page.
 */
package Dravetro.GooAndroidyouhao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cfy.goo.CFYContext;

public class GooAndroidActivity extends Activity {
	
	CFYContext theContext;
	// ---------------------------------------------设置信息-----------------------------------------------
	int mainWidth = 640;//设置应用主体宽度
	int mainHeight = 960;//设置应用主体高度
	int bgcolor = 0xff000000;//设置应用底色
	int displayWidth = 0;//初始化手机屏幕宽度
	int displayHeight = 0;//初始化手机屏幕高度
	int orientation = 0;//设置横竖屏，landscape|h【0】横屏,portrait|s【1】竖屏
	
	int mode = 0;//缩放模式，0保持比例，1拉伸
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreen();
        SetSCREEN_ORIENTATION();
        InitDisplayMetrics();
        // Mode 1 passes the screen size as the design size, so the fitted scale is 1 and the
        // content fills the screen.
        if(mode==1){
    		theContext = new CFYContext(this,displayWidth,displayHeight,displayWidth,displayHeight);
        }else{
        	theContext = new CFYContext(this,displayWidth,displayHeight,mainWidth,mainHeight);
        }
        theContext.SetBgColor(bgcolor);
        setContentView(theContext.rootForm);
        theContext.startApp();
    }

    //去掉android自带的标题栏
	private void FullScreen(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	//设置横竖屏
	private void SetSCREEN_ORIENTATION(){
		// Mode 0 follows the design shape: 640 is not wider than 960, so portrait is requested.
		// The orientation field is read only in mode 1.
		if(mode==0){
			if(mainWidth>mainHeight){
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			}else{
				setRequestedOrientation(ActivityInfo. SCREEN_ORIENTATION_PORTRAIT);
			}
		}else{
			if(orientation == 1){
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
			}else if(orientation==0){
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
			}

		}
	}
	
	// 获取手机屏幕的分辨率
	private void InitDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}
	
	//隐藏按钮事件
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean returnValue = false;
            // Back opens the home screen and returns true, so the default Back handling that would
            // finish the activity is skipped.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    returnValue = true;
            }else {
                    theContext.keyDownEvent(keyCode, event);
                    returnValue = super.onKeyDown(keyCode, event);
            }
            return returnValue;
    }
}
