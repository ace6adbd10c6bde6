/*
 * Runs a loop statement whose condition compares two operands, either as ints or as strings. Each
 * pass hands the loop statement itself to theCodeExecute.ExecuteStatments. Operand names are
 * resolved from the loop's first child statement, so values changed by a pass are seen by the next
 * test. An int loop may first run an optional setup statement once. A failed setup, a failed pass
 * or an exception is recorded and returns false, while an unrecognised whileType runs nothing and
 * returns true.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolWhileObj;

public class ExecWhile {
	public static boolean While(CoolStatement theStatement,CoolCode theCoolCode){
	    try{
	      boolean isExecuteOk = true;
	      CoolWhileObj theCoolWhileObj = (CoolWhileObj)theStatement.statementObj;  
	      // get(0) throws if the loop has no child statements, and the outer catch reports this as
	      // a "While(for) error" and returns false.
	      CoolStatement theWhileChildStatement = theStatement.childStatement.get(0);
	      if(theCoolWhileObj.whileType.equals("int")){
	    	  if(theCoolWhileObj.theConditionStatement!=null){
	    		// This runs once, before the first comparison. If it fails, the loop is skipped
	    		// and an error with an empty detail is added.
	    		isExecuteOk = theCoolCode.theCodeExecute.ExecuteStatments(theCoolWhileObj.theConditionStatement);
	    	  }
	    	  if(isExecuteOk){
		    	  try{
		    		  while(true){
		    			  // Operands are re-read on every pass: a literal is parsed, and anything
		    			  // else reads the int variable's current value.
		    			  int theLeftValue;
		    			  if(ExecComm.isIntNumber(theCoolWhileObj.leftExpression)){
		    				  theLeftValue = Integer.parseInt(theCoolWhileObj.leftExpression);
		    			  }else{
		    				  theLeftValue = ExecComm.GetCoolIntObjByName(theCoolWhileObj.leftExpression,theWhileChildStatement).intValue;
		    			  }
		    			  int theRightValue;
		    			  if(ExecComm.isIntNumber(theCoolWhileObj.rightExpression)){
		    				  theRightValue = Integer.parseInt(theCoolWhileObj.rightExpression);
		    			  }else{
		    				  theRightValue = ExecComm.GetCoolIntObjByName(theCoolWhileObj.rightExpression,theWhileChildStatement).intValue;
		    			  }
		    			  // Each branch breaks when its comparison is false, so passes continue
		    			  // while left > right, left < right or left == right. For example, with
		    			  // "<", i starting at 0, right 3 and a body that increments i, passes run
		    			  // for i = 0, 1 and 2. An unrecognised symbol never breaks here, so that
		    			  // loop ends only when a pass fails or something throws.
		    			  if(theCoolWhileObj.symbolString.equals(">")){
		    				  if(theLeftValue<=theRightValue){
		    					  break; 
		    				  }
		    			  }else if(theCoolWhileObj.symbolString.equals("<")){
		    				  if(theLeftValue>=theRightValue){
		    					  break; 
		    				  }
		    			  }else if(theCoolWhileObj.symbolString.equals("==")){
		    				  if(theLeftValue!=theRightValue){
		    					  break; 
		    				  }
		    			  }
		    			  // A false return from a pass stops the loop and marks the statement as
		    			  // failed.
		    			  if(!theCoolCode.theCodeExecute.ExecuteStatments(theStatement)){
		    				  //error
		    				  isExecuteOk = false;
		    				  break;
		    			  }
		    		  }
		    	  }catch(Exception ex){
		    		  theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(), "While(for) execute error","");
		  	          isExecuteOk = false;
		    	  }
	    	  }else{
	    		  theCoolCode.theCoolError.AddErrorMsg("error:", "While(for) execute error","");
	    	      isExecuteOk = false;  
	    	  }
	      }else if(theCoolWhileObj.whileType.equals("string")){
	    	  try{
	    		  while(true){
	    			  // String operands are always variable names, never literals. "==" continues
	    			  // while the values are equal and "!=" while they differ, and any other
	    			  // symbol ends only through a failed pass or an exception.
	    			  String theLeftStr = ExecComm.GetCoolStrObjByName(theCoolWhileObj.leftExpression, theWhileChildStatement).strValue;
		    		  String theRightStr = ExecComm.GetCoolStrObjByName(theCoolWhileObj.rightExpression, theWhileChildStatement).strValue;
		    			  if(theCoolWhileObj.symbolString.equals("==")){
		    				  if(!theLeftStr.equals(theRightStr)){
		    					  break;
		    				  }
		    			  }else if(theCoolWhileObj.symbolString.equals("!=")){
		    				  if(theLeftStr.equals(theRightStr)){
		    					  break;
		    				  }
		    			  }
		    			  if(!theCoolCode.theCodeExecute.ExecuteStatments(theStatement)){
    						  //error
    						  isExecuteOk = false;
    						  break;
    					  }
	    		  }
    		  }catch(Exception ex){
    			  theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(), "While(for) execute error","");
    	          isExecuteOk = false;
    		  }
	      }	
	      // Both inner catches leave the result false and do not rethrow, so this return carries
	      // their outcome.
	      return isExecuteOk;
	    }catch(Exception ex){
	      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(), "While(for) error","");
	      return false;
	    }
	  }
}
