/*
 * Holds four strings, one per scroll edge, and returns the one matching the action name "top",
 * "bottom", "left" or "right".
 */
package cfy.goo.scroll;

public class ScrollArgObj {
	public String theTopStr="";
	public String theBottomStr="";
	public String theLeftStr="";
	public String theRight="";
	public ScrollArgObj(String topStr,String bottomStr,String leftStr,String rightStr) {
		this.theTopStr=topStr;
		this.theBottomStr=bottomStr;
		this.theLeftStr=leftStr;
		this.theRight=rightStr;
	}
	/**
	 * Any other action gives ""; a null action throws NullPointerException, since equals is called
	 * on it.
	 */
	public String GetStrByAction(String theActionStr) {
		String theReturnStr = "";
		if(theActionStr.equals("top")) {
			theReturnStr = theTopStr;
		} else if(theActionStr.equals("bottom")) {
			theReturnStr = theBottomStr;
		} else if(theActionStr.equals("left")) {
			theReturnStr = theLeftStr;
		} else if(theActionStr.equals("right")) {
			theReturnStr = theRight;
		}
		return theReturnStr;
	}
}
