/*
 * Turns a script, fed to CheckLineStrGrammar one line at a time, into a tree of CoolStatement
 * nodes under the statement given to the constructor. The field theCurrentStatement is a cursor
 * that persists between calls: the if, else, while and startw lines add a child and move the
 * cursor into it, while } and endw move it back to the parent, so lines must arrive in source
 * order on one instance. A per-statement codeCheckAction string acts as a parse mode, so
 * declarations can span several lines and else can find its if. Function bodies are not parsed
 * here: their raw lines are buffered and appended to CoolCode as CoolFunObj entries. Grammar
 * errors are logged on CoolCode's error object, and the call that hit them returns false.
 */
package cfy.goo.code;

import java.util.ArrayList;

public class CodeCheck {
	/**
	 * Shared script object: finished functions are appended to its scriptsFunctionArray and
	 * grammar errors are logged through its theCoolError.
	 */
	CoolCode theCoolCode;
	/**
	 * Node that new child statements are attached to. It starts at the constructor's statement,
	 * moves down into if, else, while and condition blocks, and moves back up on } and endw. Being
	 * public, it lets callers see where parsing ended.
	 */
	public CoolStatement theCurrentStatement;
	/**
	 * Raw body lines of the function being defined. It is only created when a fun line is seen at
	 * root, so it is null before that. A fresh list is made for each function, so the list given
	 * to an earlier CoolFunObj is not appended to again.
	 */
	ArrayList<String> functionTmpCodeArray;
	/**
	 * Only stores the references; nothing is parsed until lines are fed in.
	 */
	public CodeCheck(CoolCode myCoolCode,CoolStatement myCurrentStatement){
		theCoolCode=myCoolCode;
		theCurrentStatement=myCurrentStatement;
	}
	/**
	 * Handles one line and returns false only in the error branches below, each of which also logs
	 * a message. A line whose keyword matches no branch adds nothing and still returns true.
	 * Keyword lines have the form keyword:field:field..., and fields are read by skipping the
	 * keyword length plus one for the colon. A keyword line shorter than that offset, such as a
	 * bare Print, makes substring throw StringIndexOutOfBoundsException.
	 */
	public boolean CheckLineStrGrammar(String lineStr){
		CoolStatement theCurrentIfStatement;
		CoolStatement thePrintStatement;
		String theName="";
		boolean isGrammarCorrectly=true;
		// Function-definition mode is checked before any keyword. While it is active, every line,
		// including if or }, is only buffered as text until a line equal to endfun arrives.
		if(theCurrentStatement.codeCheckAction.equals("funAdd")){
			if(lineStr.equals("endfun")){
				theCurrentStatement.codeCheckAction="";
				// The function name was stored at index 0 by the fun branch. The mode is cleared
				// first so the next line is parsed normally again.
				theCoolCode.scriptsFunctionArray.add(new CoolFunObj(theCurrentStatement.codeCheckActionArray[0],functionTmpCodeArray));
			}else{
				functionTmpCodeArray.add(lineStr);
			}
		}else{
			// else must come right after the } that closes an if block. The if branch set the
			// parent's action to if and moved into the if node, and } returned the cursor to that
			// parent.
			if(lineStr.equals("else")){
				if(theCurrentStatement.codeCheckAction.equals("if")){
					theCurrentStatement.codeCheckAction="else";
					int theChildStatementLength=theCurrentStatement.childStatement.size();
					// The parent's last child is taken to be the if node, so no other statement
					// may be added between } and else; its statementObj is cast to CoolIfObj.
					CoolStatement theIfStatement=theCurrentStatement.childStatement.get(theChildStatementLength-1);
					CoolStatement theElseStatement=new CoolStatement("else");
					CoolIfObj theIfObj=(CoolIfObj)theIfStatement.statementObj;
					// The else node is linked into the if object and also added as a sibling, so
					// it can be reached both ways. The cursor then moves into the else block, so a
					// later } returns to the parent.
					theIfObj.elseStatement=theElseStatement;
					theCurrentStatement.AddChildStatement(theElseStatement);
					theCurrentStatement=theElseStatement;
				}else{
					isGrammarCorrectly=false;
					theCoolCode.theCoolError.AddErrorMsg("else statement error", "else keyword parse", "");
				}
			}else{
				// The int, string, float and CoolXml keywords only set the parent's parse mode;
				// the n: and v: lines that follow create the variable. The mode stays set, so
				// further n:/v: pairs declare more variables of the same type.
				if(lineStr.equals("int")){
					theCurrentStatement.codeCheckAction="int";
				}else{
					if(lineStr.equals("string")){
						theCurrentStatement.codeCheckAction="string";
					}else{
						if(lineStr.equals("float")){
							theCurrentStatement.codeCheckAction="float";
						}else{
							if(lineStr.equals("CoolXml")){
								theCurrentStatement.codeCheckAction="CoolXml";
							}else{
								// Opening braces carry no structure; blocks are opened by the if,
								// while and startw lines themselves.
								if(lineStr.equals("{")){
									
								}else{
									if(lineStr.equals("}")){
										// Closes the current block by moving the cursor to its
										// parent, so each } is expected to match a block that was
										// opened.
										theCurrentStatement=theCurrentStatement.parentStatement;
									}else{
										// startw opens the condition part of a loop and is only
										// valid while the cursor is on a node created by a while:
										// line.
										if(lineStr.equals("startw")){
											if(theCurrentStatement.statementType.equals("while")){
												CoolStatement theWhileCondition=new CoolStatement("WhileCondition");
												theCurrentStatement.AddChildStatement(theWhileCondition);
												// The condition node is recorded on the CoolWhileObj
												// and becomes the cursor. Following lines attach
												// under it until endw moves back up to the while
												// node.
												CoolWhileObj theWhileObj=(CoolWhileObj)theCurrentStatement.statementObj;
												theWhileObj.theConditionStatement=theWhileCondition;
												theCurrentStatement=theWhileCondition;
											}else{
												isGrammarCorrectly=false;
												theCoolCode.theCoolError.AddErrorMsg("startw keyword error", "startw keyword parse", "");
											}
										}else{
											if(lineStr.equals("endw")){
												theCurrentStatement=theCurrentStatement.parentStatement;
											}else{

												// Blank lines are skipped and count as correct.
												if(lineStr.equals("")){
													
												}else{
													// A line without a colon yields the whole line as
													// its keyword, which is how bare keywords such as
													// gpv are recognised.
													String keyWord=GetStrBeforeColon(lineStr);
													// n:name gives the variable name; substring(2) drops
													// the n: prefix, so n:count yields count.
													if(keyWord.equals("n")){
														if(theCurrentStatement.codeCheckAction.equals("int")||theCurrentStatement.codeCheckAction.equals("string")||theCurrentStatement.codeCheckAction.equals("float")){
															theName=lineStr.substring(2);
															// For scalar types the name is only held in index 0
															// of the parent's action array until the v: line
															// supplies the value.
															theCurrentStatement.codeCheckActionArray[0]=theName;
														}
														else{
															// A CoolXml variable needs no value line, so it is
															// created and added to the current statement's
															// variable list as soon as its name arrives.
															if(theCurrentStatement.codeCheckAction.equals("CoolXml")){
																theName=lineStr.substring(2);
																CoolXmlObj theCoolXmlObj=new CoolXmlObj(theName);
																CoolVariable theVariable=new CoolVariable(theName, "CoolXmlObj", theCoolXmlObj);
																theCurrentStatement.scriptsVariableArray.add(theVariable);
																
															}
														}
													}else{
														if(keyWord.equals("v")){
															// v:value creates the variable under the name stored
															// by the preceding n: line. A v: line in CoolXml
															// mode matches none of these branches and is
															// ignored.
															if(theCurrentStatement.codeCheckAction.equals("int")){
																String varName=theCurrentStatement.codeCheckActionArray[0];
																int intValue=0;
																// A bare v: line is two characters long and keeps
																// the default 0, while v:42 parses to 42. A
																// non-numeric value makes Integer.parseInt throw a
																// NumberFormatException that is not caught here.
																if(lineStr.length()>2){
																	intValue=Integer.parseInt(lineStr.substring(2));
																}
																CoolVariable theVariable=new CoolVariable(varName, "CoolIntObj", new CoolIntObj(varName,intValue));
																theCurrentStatement.scriptsVariableArray.add(theVariable);
															}else{
																if(theCurrentStatement.codeCheckAction.equals("string")){
																	String varName=theCurrentStatement.codeCheckActionArray[0];
																	String varValue="";
																	// An empty string is the default, so v: declares an
																	// empty string and v:abc holds abc. Colons after the
																	// first are kept in the value.
																	if(lineStr.length()>2){
																		varValue=lineStr.substring(2);
																	}
																	CoolVariable theVariable=new CoolVariable(varName, "CoolStrObj", new CoolStrObj(varName,varValue));
																	theCurrentStatement.scriptsVariableArray.add(theVariable);
																}else{
																	if(theCurrentStatement.codeCheckAction.equals("float")){
																		String varName=theCurrentStatement.codeCheckActionArray[0];
																		float floatValue=0.0f;
																		// Same pattern as int: v: gives 0.0f and v:1.5 gives
																		// 1.5f. Float.parseFloat throws
																		// NumberFormatException on text it cannot parse.
																		if(lineStr.length()>2){
																			floatValue=Float.parseFloat(lineStr.substring(2));
																		}
																		CoolVariable theVariable=new CoolVariable(varName, "CoolFObj", new CoolFObj(varName,floatValue));
																		theCurrentStatement.scriptsVariableArray.add(theVariable);
																	}
																}
															}
														}else{
															// param:type:name declares a function parameter. The
															// cursor must be on a statement whose statementObj
															// is a CoolFunObj, because it is cast below.
															if(keyWord.equals("param")){
																// Example: param:int:n yields countStr int:n, which
																// is split into type int and name n.
																String countStr=lineStr.substring(6);
																String[] countArray=countStr.split(":");
																theName=countArray[1];
																CoolFunObj theTmpCoolFunPbj=(CoolFunObj)theCurrentStatement.statementObj;
																// The name is recorded as a parameter even when its
																// type is none of the four handled below; in that
																// case no variable is created for it.
																theTmpCoolFunPbj.funParamArray.add(theName);
																// Parameters get a default value added to the
																// current statement's variable list: an empty
																// string, 0, 0.0f, or a new CoolXmlObj named after
																// the parameter.
																if(countArray[0].equals("string")){
																	CoolVariable theVariable=new CoolVariable(theName, "CoolStrObj", new CoolStrObj(theName,""));
																	theCurrentStatement.scriptsVariableArray.add(theVariable);
																}else{
																	if(countArray[0].equals("int")){
																		CoolVariable theVariable=new CoolVariable(theName, "CoolIntObj", new CoolIntObj(theName,0));
																		theCurrentStatement.scriptsVariableArray.add(theVariable);
																	}else{
																		if(countArray[0].equals("float")){
																			CoolVariable theVariable=new CoolVariable(theName, "CoolFObj", new CoolFObj(theName,0.0f));
																			theCurrentStatement.scriptsVariableArray.add(theVariable);
																		}else{
																			if(countArray[0].equals("CoolXml")){
																				CoolXmlObj theCoolXmlObj=new CoolXmlObj(theName);
																				CoolVariable theVariable=new CoolVariable(theName, "CoolXmlObj", theCoolXmlObj);
																				theCurrentStatement.scriptsVariableArray.add(theVariable);
																				
																			}
																		}
																	}
																}
															}else{
																// return:type:varName stores the return type and the
																// result variable's name on the current statement's
																// CoolFunObj. Both fields are read without a count
																// check, so both must be present.
																if(keyWord.equals("return")){
																	String countStr=lineStr.substring(7);
																	String[] countArray=countStr.split(":");
																	((CoolFunObj)theCurrentStatement.statementObj).returnType=countArray[0];
																	((CoolFunObj)theCurrentStatement.statementObj).returnVarName=countArray[1];
																}else{
																	// if opens a block. The current node's mode is set
																	// to if before the fields are checked, so a later
																	// else can find it after the closing }.
																	if(keyWord.equals("if")){
																		theCurrentStatement.codeCheckAction="if";
																		// Unlike most branches, the whole line is split
																		// here, so field 0 is the keyword itself and a valid
																		// line has exactly four fields after it.
																		String[] theIfArray=lineStr.split(":");
																		// String.split drops trailing empty fields, so
																		// if:a:b:c: gives four parts and is rejected.
																		if(theIfArray.length==5){
																			theCurrentIfStatement=new CoolStatement("if");
																			// The fields reach CoolIfObj in the order 1, 3, 2,
																			// 4: for if:a:b:c:d the constructor receives a, c,
																			// b, d.
																			theCurrentIfStatement.statementObj=new CoolIfObj(theIfArray[1], theIfArray[3], theIfArray[2], theIfArray[4]);
																			theCurrentStatement.AddChildStatement(theCurrentIfStatement);
																			// The cursor enters the if block, so its body lines
																			// become children of the if node.
																			theCurrentStatement=theCurrentIfStatement;
																		}else{
																			isGrammarCorrectly=false;
																			theCoolCode.theCoolError.AddErrorMsg("if param error", "if keyword parse", "");
																		}
																	}else{
																		// Print keeps the raw text after Print: as its
																		// statementObj, colons included, without splitting.
																		if(keyWord.equals("Print")){
																			thePrintStatement=new CoolStatement("Print");
																			thePrintStatement.statementObj=lineStr.substring(6);
																			theCurrentStatement.AddChildStatement(thePrintStatement);
																		}else{
																			// fun:name starts buffering a function body. This is
																			// allowed only at the root statement, so functions
																			// cannot be defined inside blocks. The name goes
																			// into index 0 of the root's action array for use at
																			// endfun.
																			if(keyWord.equals("fun")){
																				if(theCurrentStatement.statementType.equals("rootStatement")){
																					theCurrentStatement.codeCheckAction="funAdd";
																					theCurrentStatement.codeCheckActionArray[0]=lineStr.substring(4);
																					functionTmpCodeArray=new ArrayList<String>();
																				}else{
																					isGrammarCorrectly=false;
																					theCoolCode.theCoolError.AddErrorMsg("fun keyword error", "fun keyword parse", "");
																				}
																			}else{
																				// callFun keeps the fields after callFun: as a
																				// String array in its statementObj; no field count
																				// is checked.
																				if(keyWord.equals("callFun")){
																					CoolStatement theCallFun=new CoolStatement("callFun");
																					String countStr=lineStr.substring(8);
																					String[] countArray=countStr.split(":");
																					theCallFun.statementObj=countArray;
																					theCurrentStatement.AddChildStatement(theCallFun);
																				}else{
																					// The five arithmetic keywords share one shape:
																					// exactly three fields, stored in an IntCount node
																					// whose CoolCountObj gets the operation name as its
																					// fourth argument. For example, add:a:b:c gives
																					// CoolCountObj(a, b, c, add).
																					if(keyWord.equals("add")){
																						CoolStatement theCountStatement=new CoolStatement("IntCount");
																						// The offset skips the keyword and its colon: add is
																						// three characters, so substring(4) starts at the
																						// first field.
																						String countStr=lineStr.substring(4);
																						String[] countArray=countStr.split(":");
																						if(countArray.length==3){
																							theCountStatement.statementObj=new CoolCountObj(countArray[0],countArray[1],countArray[2],"add");
																							theCurrentStatement.AddChildStatement(theCountStatement);
																						}else{
																							isGrammarCorrectly=false;
																							theCoolCode.theCoolError.AddErrorMsg("add keyword error", "add keyword parse", "");
																						}
																						
																					}else{
																						if(keyWord.equals("sub")){
																							CoolStatement theCountStatement=new CoolStatement("IntCount");
																							// sub is also three characters, hence the same
																							// offset 4 as add.
																							String countStr=lineStr.substring(4);
																							String[] countArray=countStr.split(":");
																							if(countArray.length==3){
																								theCountStatement.statementObj=new CoolCountObj(countArray[0],countArray[1],countArray[2],"sub");
																								theCurrentStatement.AddChildStatement(theCountStatement);
																							}else{
																								isGrammarCorrectly=false;
																								theCoolCode.theCoolError.AddErrorMsg("sub keyword error", "sub keyword parse", "");
																							}
																							
																						}else{	
																							if(keyWord.equals("divide")){
																								CoolStatement theCountStatement=new CoolStatement("IntCount");
																								// divide has six characters, so the fields start at
																								// 7.
																								String countStr=lineStr.substring(7);
																								String[] countArray=countStr.split(":");
																								if(countArray.length==3){
																									theCountStatement.statementObj=new CoolCountObj(countArray[0],countArray[1],countArray[2],"divide");
																									theCurrentStatement.AddChildStatement(theCountStatement);
																								}else{
																									isGrammarCorrectly=false;
																									theCoolCode.theCoolError.AddErrorMsg("divide keyword error", "divide keyword parse", "");
																								}
																								
																							}else{
																								if(keyWord.equals("multiply")){
																									CoolStatement theCountStatement=new CoolStatement("IntCount");
																									// multiply has eight characters, so the fields start
																									// at 9.
																									String countStr=lineStr.substring(9);
																									String[] countArray=countStr.split(":");
																									if(countArray.length==3){
																										theCountStatement.statementObj=new CoolCountObj(countArray[0],countArray[1],countArray[2],"multiply");
																										theCurrentStatement.AddChildStatement(theCountStatement);
																									}else{
																										isGrammarCorrectly=false;
																										theCoolCode.theCoolError.AddErrorMsg("multiply keyword error", "multiply keyword parse", "");
																									}
																									
																								}else{
																									if(keyWord.equals("mod")){
																										CoolStatement theCountStatement=new CoolStatement("IntCount");
																										String countStr=lineStr.substring(4);
																										String[] countArray=countStr.split(":");
																										// A missing field fails this check and logs an
																										// error. This includes a trailing empty field that
																										// split drops, as in mod:a:b:.
																										if(countArray.length==3){
																											theCountStatement.statementObj=new CoolCountObj(countArray[0],countArray[1],countArray[2],"mod");
																											theCurrentStatement.AddChildStatement(theCountStatement);
																										}else{
																											isGrammarCorrectly=false;
																											theCoolCode.theCoolError.AddErrorMsg("mod keyword error", "mod keyword parse", "");
																										}
																										
																									}else{
																										if(keyWord.equals("StringToInt")){
																											CoolStatement theStatement=new CoolStatement("StringToInt");
																											// StringToInt and IntToString both take exactly two
																											// fields, and both keywords are eleven characters
																											// long, so the fields start at 12.
																											String countStr=lineStr.substring(12);
																											String[] countArray=countStr.split(":");
																											if(countArray.length==2){
																												theStatement.statementObj=new CoolStoiObj(countArray[0],countArray[1]);
																												theCurrentStatement.AddChildStatement(theStatement);
																											}else{
																												isGrammarCorrectly=false;
																												theCoolCode.theCoolError.AddErrorMsg("StringToInt keyword error", "StringToInt keyword parse", "");
																											}
																										}else{
																											if(keyWord.equals("IntToString")){
																												CoolStatement theStatement=new CoolStatement("IntToString");
																												String countStr=lineStr.substring(12);
																												String[] countArray=countStr.split(":");
																												if(countArray.length==2){
																													theStatement.statementObj=new CoolItosObj(countArray[0],countArray[1]);
																													theCurrentStatement.AddChildStatement(theStatement);
																												}else{
																													isGrammarCorrectly=false;
																													theCoolCode.theCoolError.AddErrorMsg("IntToString keyword error", "IntToString keyword parse", "");
																												}
																											}else{
																												if(keyWord.equals("substr")){
																													CoolStatement theStatement=new CoolStatement("substr");
																													String countStr=lineStr.substring(7);
																													String[] countArray=countStr.split(":");
																													if(countArray.length==4){
																														// substr needs exactly four fields, passed to
																														// CoolSubstrObj in the order written.
																														theStatement.statementObj=new CoolSubstrObj(countArray[0],countArray[1],countArray[2],countArray[3]);
																														theCurrentStatement.AddChildStatement(theStatement);
																													}else{
																														isGrammarCorrectly=false;
																														theCoolCode.theCoolError.AddErrorMsg("substr keyword error", "substr keyword parse", "");
																													}
																												}else{
																													if(keyWord.equals("addstr")){
																														CoolStatement theStatement=new CoolStatement("addstr");
																														String countStr=lineStr.substring(7);
																														String[] countArray=countStr.split(":");
																														if(countArray.length==3){
																															// addstr needs exactly three fields, passed to
																															// CoolAddstrObj in the order written.
																															theStatement.statementObj=new CoolAddstrObj(countArray[0],countArray[1],countArray[2]);
																															theCurrentStatement.AddChildStatement(theStatement);
																														}else{
																															isGrammarCorrectly=false;
																															theCoolCode.theCoolError.AddErrorMsg("addstr keyword error", "addstr keyword parse", "");
																														}
																													}else{
																														// while:a:b:c:d opens a loop. Unlike if, only the
																														// text after while: is split, so the four fields are
																														// indices 0 to 3.
																														if(keyWord.equals("while")){
																															String conditionStr=lineStr.substring(6);
																															String[] conditionArray=conditionStr.split(":");
																															if(conditionArray.length==4){
																																CoolStatement theStatement=new CoolStatement("while");
																																// As with if, the middle pair is swapped: for
																																// while:a:b:c:d, CoolWhileObj receives a, c, b, d.
																																theStatement.statementObj=new CoolWhileObj(conditionArray[0],conditionArray[2],conditionArray[1],conditionArray[3]);
																																theCurrentStatement.AddChildStatement(theStatement);														
																																// The cursor moves into the while node, which is
																																// what lets a following startw line pass its check.
																																theCurrentStatement=theStatement;
																															}else{
																																isGrammarCorrectly=false;
																																theCoolCode.theCoolError.AddErrorMsg("while keyword error", "while keyword parse", "");
																															}
																															
																														}else{
																															// es and esbx keep the raw text after the keyword
																															// and colon as one plain string.
																															if(keyWord.equals("es")){
																																CoolStatement theStatement=new CoolStatement("es");
																																theStatement.statementObj=lineStr.substring(3);
																																theCurrentStatement.AddChildStatement(theStatement);
																															}else{
																																if(keyWord.equals("esbx")){
																																	CoolStatement theStatement=new CoolStatement("esbx");
																																	theStatement.statementObj=lineStr.substring(5);
																																	theCurrentStatement.AddChildStatement(theStatement);
																																}else{
																																	if(keyWord.equals("lcbx")){
																																		CoolStatement theStatement=new CoolStatement("lcbx");
																																		// lcbx reads the first two split fields without
																																		// checking the count, so it needs at least two
																																		// fields; any extra fields are ignored.
																																		String[] lcbxArray=lineStr.substring(5).split(":");
																																		theStatement.statementObj=new CoolLcbxObj(lcbxArray[0],lcbxArray[1]);
																																		theCurrentStatement.AddChildStatement(theStatement);
																																	}else{
																																		// From here on, most keywords store the split fields
																																		// as a String array without any count check, and the
																																		// meaning of the fields is left to whatever reads
																																		// the node.
																																		if(keyWord.equals("xml")){
																																			CoolStatement theStatement=new CoolStatement("xml");
																																			theStatement.statementObj=lineStr.substring(4).split(":");
																																			theCurrentStatement.AddChildStatement(theStatement);
																																		}else{
																																			if(keyWord.equals("gtv")){
																																				CoolStatement theStatement=new CoolStatement("gtv");
																																				theStatement.statementObj=lineStr.substring(4).split(":");
																																				theCurrentStatement.AddChildStatement(theStatement);
																																			}else{
																																				// gpv carries no fields, so its node gets no
																																				// statementObj and the line can be just gpv.
																																				if(keyWord.equals("gpv")){
																																					CoolStatement theStatement=new CoolStatement("gpv");
																																					theCurrentStatement.AddChildStatement(theStatement);
																																				}else{
																																					if(keyWord.equals("gpvv")){
																																						CoolStatement theStatement=new CoolStatement("gpvv");
																																						theStatement.statementObj=lineStr.substring(5).split(":");
																																						theCurrentStatement.AddChildStatement(theStatement);
																																					}else{
																																						if(keyWord.equals("spvv")){
																																							CoolStatement theStatement=new CoolStatement("spvv");
																																							theStatement.statementObj=lineStr.substring(5).split(":");
																																							theCurrentStatement.AddChildStatement(theStatement);
																																						}else{
																																							// IntToFloat and FloatToInt are ten characters long
																																							// and FloatToString and StringToFloat thirteen,
																																							// hence the offsets 11 and 14.
																																							if(keyWord.equals("IntToFloat")){
																																								CoolStatement theStatement=new CoolStatement("IntToFloat");
																																								theStatement.statementObj=lineStr.substring(11).split(":");
																																								theCurrentStatement.AddChildStatement(theStatement);
																																							}else{
																																								if(keyWord.equals("FloatToInt")){
																																									CoolStatement theStatement=new CoolStatement("FloatToInt");
																																									theStatement.statementObj=lineStr.substring(11).split(":");
																																									theCurrentStatement.AddChildStatement(theStatement);
																																								}else{
																																									if(keyWord.equals("FloatToString")){
																																										CoolStatement theStatement=new CoolStatement("FloatToString");
																																										theStatement.statementObj=lineStr.substring(14).split(":");
																																										theCurrentStatement.AddChildStatement(theStatement);
																																									}else{
																																										if(keyWord.equals("StringToFloat")){
																																											CoolStatement theStatement=new CoolStatement("StringToFloat");
																																											theStatement.statementObj=lineStr.substring(14).split(":");
																																											theCurrentStatement.AddChildStatement(theStatement);
																																										}else{
																																											if(keyWord.equals("goa")){
																																												CoolStatement theStatement=new CoolStatement("goa");
																																												theStatement.statementObj=lineStr.substring(4).split(":");
																																												theCurrentStatement.AddChildStatement(theStatement);
																																											}else{
																																												// setOrientation keeps the text after its colon as
																																												// one string rather than splitting it.
																																												if(keyWord.equals("setOrientation")){
																																													CoolStatement theStatement=new CoolStatement("setOrientation");
																																													theStatement.statementObj=lineStr.substring(15);
																																													theCurrentStatement.AddChildStatement(theStatement);
																																												}else{
																																													if(keyWord.equals("getOS")){
																																														CoolStatement theStatement=new CoolStatement("getOS");
																																														theStatement.statementObj=lineStr.substring(6).split(":");
																																														theCurrentStatement.AddChildStatement(theStatement);
																																													}else{
																																														if(keyWord.equals("setMode")){
																																															CoolStatement theStatement=new CoolStatement("setMode");
																																															theStatement.statementObj=lineStr.substring(8).split(":");
																																															theCurrentStatement.AddChildStatement(theStatement);
																																														}else{
																																															if(keyWord.equals("getDisplay")){
																																																CoolStatement theStatement=new CoolStatement("getDisplay");
																																																theStatement.statementObj=lineStr.substring(11).split(":");
																																																theCurrentStatement.AddChildStatement(theStatement);
																																															}else{
																																																if(keyWord.equals("encode")){
																																																	CoolStatement theStatement=new CoolStatement("encode");
																																																	theStatement.statementObj=lineStr.substring(7).split(":");
																																																	theCurrentStatement.AddChildStatement(theStatement);
																																																}else{
																																																	if(keyWord.equals("userdata")){
																																																		CoolStatement theStatement=new CoolStatement("userdata");
																																																		theStatement.statementObj=lineStr.substring(9).split(":");
																																																		theCurrentStatement.AddChildStatement(theStatement);
																																																	}else{
																																																		if(keyWord.equals("str")){
																																																			CoolStatement theStatement=new CoolStatement("str");
																																																			theStatement.statementObj=lineStr.substring(4).split(":");
																																																			theCurrentStatement.AddChildStatement(theStatement);
																																																		}else{
																																																			// draw is the last keyword tried; a keyword that
																																																			// matches none of the branches adds no node and
																																																			// leaves the result true.
																																																			if(keyWord.equals("draw")){
																																																				CoolStatement theStatement=new CoolStatement("draw");
																																																				theStatement.statementObj=lineStr.substring(5).split(":");
																																																				theCurrentStatement.AddChildStatement(theStatement);
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}																							
																							}
																						}
																					}
																				}
																			}
																		}	
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Only the error branches set this to false, so a call reports on its own line alone.
		// After an error, the tree built so far and the cursor stay as they are.
		return isGrammarCorrectly;
	}
	
	// Returns the keyword part of a line, i.e. everything before the first colon.
	private String GetStrBeforeColon(String theString) {
		// The keyword is built one character at a time; for Print:hello the loop stops at the
		// colon and returns Print.
		String theStr="";
		for(int i=0;i<theString.length();i++){
			// A line with no colon is copied whole. A line starting with a colon gives an empty
			// keyword, which matches no branch.
			if(theString.charAt(i)==':'){
				break;
			}else{
				theStr+=String.valueOf(theString.charAt(i));
			}
		}
		return theStr;
	}

}
