/*
 * Draws a line or an arc into an ImageView on the current page. The statement holds a String array
 * whose first entry picks the shape, "line" or "round". The remaining entries are names or
 * expressions that ExecComm resolves into ints and strings, and the last one is the id of the
 * target view. Each branch resolves its arguments, converts the colour text through CoolComm,
 * passes the shape to Draw and then calls Draw.Draw on the same view. Any exception is recorded as
 * a draw error and returns false. An unrecognised shape name draws nothing and returns true.
 */
package cfy.goo.code.execute;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cfy.goo.CoolComm;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.draw.Draw;

public class ExecDraw {
	public static boolean drawing(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			// For "line" the entries are: [1..4] x1, y1, x2, y2, [5] colour, [6] border width, [7]
			// view id. For "round" they are: [1] fill flag, [2] colour, [3..6] bounds, [7] start
			// angle, [8] sweep angle, [9] use-centre flag, [10] border, [11] view id. A name that
			// does not resolve gives a null object, and reading its value throws into the catch.
			String[] theArray=(String[]) theStatement.statementObj;
			CoolComm theCoolComm=new CoolComm();
			if(theArray[0].equals("line")){
				int x1=ExecComm.GetCoolIntObjByName(theArray[1], theStatement).intValue;
				int y1=ExecComm.GetCoolIntObjByName(theArray[2], theStatement).intValue;
				int x2=ExecComm.GetCoolIntObjByName(theArray[3], theStatement).intValue;
				int y2=ExecComm.GetCoolIntObjByName(theArray[4], theStatement).intValue;
				String color=ExecComm.GetCoolStrObjByName(theArray[5], theStatement).strValue;
				int border=ExecComm.GetCoolIntObjByName(theArray[6], theStatement).intValue;
				String imageId=ExecComm.GetCoolStrObjByName(theArray[7], theStatement).strValue;
				ImageView theImageView=(ImageView)theCoolCode.theCoolEvent.GetViewObjID(imageId);
				((BitmapDrawable) theImageView.getDrawable()).getBitmap();
				int theColor=theCoolComm.GetInt16ValueByStr(color, 0);				
				// With a factor of 1, each coordinate and the border pass through unchanged apart
				// from the float conversion, e.g. x1=10 becomes 10.0f.
				double theScaleNum=1;
				Draw.DrawLine(theImageView, (float)(x1*theScaleNum), (float)(y1*theScaleNum), 
						(float)(x2*theScaleNum), (float)(y2*theScaleNum), theCoolComm.GetAlphaColorFromStr(100, theColor), 
						(float)(border*theScaleNum));
				Draw.Draw(theImageView);
			}else if(theArray[0].equals("round")){
				int isFull=ExecComm.GetCoolIntObjByName(theArray[1], theStatement).intValue;
				String color=ExecComm.GetCoolStrObjByName(theArray[2], theStatement).strValue;
				int x1=ExecComm.GetCoolIntObjByName(theArray[3], theStatement).intValue;
				int y1=ExecComm.GetCoolIntObjByName(theArray[4], theStatement).intValue;
				int x2=ExecComm.GetCoolIntObjByName(theArray[5], theStatement).intValue;
				int y2=ExecComm.GetCoolIntObjByName(theArray[6], theStatement).intValue;
				int startAngle=ExecComm.GetCoolIntObjByName(theArray[7], theStatement).intValue;
				int sweepAngle=ExecComm.GetCoolIntObjByName(theArray[8], theStatement).intValue;
				int useCenter=ExecComm.GetCoolIntObjByName(theArray[9], theStatement).intValue;
				int border=ExecComm.GetCoolIntObjByName(theArray[10], theStatement).intValue;
				String imageId=ExecComm.GetCoolStrObjByName(theArray[11],theStatement).strValue;
				ImageView theImageView=(ImageView)theCoolCode.theCoolEvent.GetViewObjID(imageId);
				boolean isFullBool=true;
				boolean useCenterBool=true;
				// Any non-zero value counts as true, so both 1 and -1 give a filled shape. The
				// same rule applies to the centre flag.
				if(isFull==0)isFullBool=false;
				if(useCenter==0)useCenterBool=false;
				
				int theColor=theCoolComm.GetInt16ValueByStr(color, 0);
				Draw.DrawArc(theImageView, x1, y1, x2, y2, 
						theCoolComm.GetAlphaColorFromStr(100, theColor),border,startAngle, sweepAngle, isFullBool, useCenterBool);
				Draw.Draw(theImageView);
				
			}
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(),"draw error", "");
			ex.printStackTrace();
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
}
