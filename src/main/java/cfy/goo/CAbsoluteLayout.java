/*
 * Absolute layout that finds a direct child by the name field of its tag. Children whose tag cast
 * or comparison throws are skipped, and null means no match.
 */
package cfy.goo;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

public class CAbsoluteLayout extends AbsoluteLayout {

	public CAbsoluteLayout(Context theContent) {
		super(theContent);
	}
	
	public View findViewByName(String theName){
		View theFindView = null;
		for (int i = 0; i < getChildCount(); i++) {
			try{
				if(((ViewAttributes)(this.getChildAt(i)).getTag()).name.equals(theName)){
					theFindView = this.getChildAt(i);
					break;
				}
			}catch(Exception theE){
				
			}
		}
		return theFindView;
	}

}
