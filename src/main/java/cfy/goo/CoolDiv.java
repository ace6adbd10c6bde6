/*
 * A View that acts as a container record: child views are listed in subViews and placed from the
 * div's absolute x, y and 0–100 alpha, which are folded into each child when it is added. Every
 * method reads the child's CoolAttributes tag for name and type, so each child must carry one.
 * Removing children takes them out of theCfyScroll when the div has one, otherwise out of the
 * context's mainForm, and recurses through nested divs.
 */
package cfy.goo;

import android.view.View;

import cfy.goo.scroll.CfyScroll;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class CoolDiv extends View{
    
 CoolComm myCoolComm;
 ArrayList<View> subViews = new ArrayList<View>();
 CoolLoader theLoader;
 CFYContext theCFYContext;
 public Node theRelationNode;
 /**
  * Absolute position and 0–100 alpha, already combined with every enclosing div.
  */
 int x;
 int y;
 int alpha;
 
 /**
  * When null, child views live directly in theCFYContext.mainForm.
  */
 CfyScroll theCfyScroll;
 
 CoolAnimation myCoolAnimation;
 public CoolDiv(CFYContext myCFYContext,int myX,int myY,int myAlpha) {
	 super(myCFYContext.myMainActivity);
	 theCFYContext = myCFYContext;
	 myCoolAnimation = new CoolAnimation(myCFYContext);
	 x = myX;
	 y = myY;
	 alpha = myAlpha;
	
	 theCfyScroll=null;
 }
 
 /**
  * For a child div, relativelyX, relativelyY and relativelyAlpha are offsets from this div: with
  * parent x 10 and alpha 50, a child with relativelyX 5 and relativelyAlpha 80 ends at x 15 and
  * alpha 40.
  */
 public void addSubViewToDiv(View mySubView){
  CoolAttributes subCoolAttributes = (CoolAttributes)mySubView.getTag();
  if(subCoolAttributes.type.equals("CoolDiv")){
    ((CoolDiv)mySubView).x = x+subCoolAttributes.relativelyX;
    ((CoolDiv)mySubView).y = y+subCoolAttributes.relativelyY;
    ((CoolDiv)mySubView).alpha = (int)((alpha/100.0f)*subCoolAttributes.relativelyAlpha);
    subCoolAttributes.x = ((CoolDiv)mySubView).x;
    subCoolAttributes.y = ((CoolDiv)mySubView).y;
    subCoolAttributes.alpha = ((CoolDiv)mySubView).alpha;
    mySubView.setTag(subCoolAttributes);
  }
  else{

    // For other views the tag's own x, y and alpha are read as relative and overwritten with
    // absolute values, so each view must be added only once.
    subCoolAttributes.x = x+subCoolAttributes.x;
    subCoolAttributes.y = y+subCoolAttributes.y;
    
    // Multiplies the two percentages: 50 and 80 give 0.4, stored as 40.
    float theAlphaFloat =  ((alpha/100.0f)*subCoolAttributes.alpha)/100.0f;
    int theAlphaInt = (int)(theAlphaFloat*100.0f);    
    subCoolAttributes.alpha = theAlphaInt;
    mySubView.setTag(subCoolAttributes);
  }
  subViews.add(mySubView);
 }
 
 
 /**
  * Matches on the tag name and removes only the first match. That child must be a CoolDiv; its
  * children are removed from the host view, but the div itself is not passed to removeView.
  */
 public void removeSubViewFromDiv(CoolDiv mySubDiv){
  
  int count = subViews.size();
  for(int i =0;i<count;i++){
   View theChildObj = subViews.get(i);
   CoolAttributes subCoolAttributes = (CoolAttributes)theChildObj.getTag();
   String theName =subCoolAttributes.name;
   if(theName.equals(((CoolAttributes)mySubDiv.getTag()).name)){
    CoolDiv theSubObj = (CoolDiv)subViews.get(i);
    removeDivAllSubViews(theSubObj);
    subViews.remove(i);
    break;
   }    
  }   
 }
 
 /**
  * Depth first: nested divs are emptied recursively and leaf views are removed from their host.
  * The list is cleared only after the loop, so indexes stay valid while iterating.
  */
 public void removeDivAllSubViews(CoolDiv myDiv){  
  for(int i=0;i<myDiv.subViews.size();i++){
   View theChildObj = myDiv.subViews.get(i);
   CoolAttributes subCoolAttributes = (CoolAttributes)theChildObj.getTag();
   if(subCoolAttributes.type.equals("CoolDiv")){
    removeDivAllSubViews(((CoolDiv)theChildObj));    
   }
   else{
     if(myDiv.theCfyScroll==null)
      theCFYContext.mainForm.removeView(theChildObj);
     else
       myDiv.theCfyScroll.removeView(theChildObj);
     
     
   }
  }
  myDiv.subViews.clear();
 }
 
 
 
 /**
  * Searches direct children only and returns the first name match, or null.
  */
 public View findViewByName(String myViewName){
  View theReturnObj = null;
  int count = subViews.size();
  for(int i =0;i<count;i++){
   View theChildObj = subViews.get(i);
   CoolAttributes subCoolAttributes = (CoolAttributes)theChildObj.getTag();
   String theName =subCoolAttributes.name;
   if(theName.equals(myViewName)){
    theReturnObj = theChildObj;
    break;
   }    
  }  
  return theReturnObj;
 }
 
 /**
  * Same search as findViewByName, but reports only whether a match exists.
  */
 public boolean isFindViewByName(String myViewName){
  boolean isFindTheObj = false;
  int count = subViews.size();
  for(int i =0;i<count;i++){
   View theChildObj = subViews.get(i);
   CoolAttributes subCoolAttributes = (CoolAttributes)theChildObj.getTag();
   String theName =subCoolAttributes.name;
   if(theName.equals(myViewName)){
    isFindTheObj = true;
    break;
   }    
  }  
  return isFindTheObj;
 }
 
 
}
