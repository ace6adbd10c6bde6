/*
 * Builds a new AlertDialog on each ShowAlert call, with the given title, message and launcher
 * icon, and shows it on the given activity. Nothing keeps a reference to it afterwards.
 */
package cfy.goo;

import Dravetro.GooAndroidyouhao.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class CoolAlert {
	
    public CoolAlert()
    {
    	
    };
        public void ShowAlert(String theTitle,String theContent,Activity theActivity){   
            Dialog alertDialog = new AlertDialog.Builder(theActivity). 
                setTitle(theTitle). 
                setMessage(theContent). 
                setIcon(R.drawable.ic_launcher).      
                create(); 
            alertDialog.show();
        } 
}
