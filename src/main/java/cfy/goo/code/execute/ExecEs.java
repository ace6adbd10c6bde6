/*
 * Runs a named event: the statement text is resolved to a string, the event node of that name is
 * fetched and handed to ParseActions. Nothing is caught here, and the result is always true.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

import org.w3c.dom.Node;

public class ExecEs {
	public static boolean EventStart(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		Node eventNode;
		String theNameValue=ExecComm.GetCoolStrObjByName((String) theStatement.statementObj, theStatement).strValue;
		eventNode=theCoolCode.theCoolEvent.GetEvent(theNameValue);
		theCoolCode.theCoolEvent.ParseActions(eventNode);
		return isExecuteOk;
	}
	
}
