package cfy.goo.code;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cfy.goo.CFYContext;

public class CoolCodeActivity extends Activity {

	// the width value for init the page in screen  
	int mainWidth = 640; 
	
	// the height value for init the page in screen 
	int mainHeight = 960; 
	
	// the width value for init we phone's display (screen) 
	int displayWidth = 0; 
	
	// the height value for init we phone's display (screen) 
	int displayHeight = 0; 
	
	// The context ....
    CFYContext theContext; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FullScreen();  
        SetSCREEN_ORIENTATION(); 
        
        InitDisplayMetrics();
        theContext = new CFYContext(this, displayWidth, displayHeight, mainWidth, mainHeight); 
        theContext.SetBgColor(Color.BLACK);
        setContentView(theContext.rootForm);
        
        theContext.startApp();
 
    }
    

    
 
    /*****************************************************************************
     * Init ...
     *****************************************************************************/
    
    
    
    /**
     * Set full sreen ..
     */
    private void FullScreen() {
    	getWindow().setFlags(
    			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    			requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Set Screen Orientation
     */
    private void SetSCREEN_ORIENTATION() {
    	if(mainWidth > mainHeight) {
    		// landscape orientation 
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
    	else {
    		// portrait orientation
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    }

    /**
     * init Display size ...
     */
    private void InitDisplayMetrics() {
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	this.displayWidth = dm.widthPixels;
    	this.displayHeight= dm.heightPixels;
    }

}
