/*
 * Converts TL1 simulator data between database records, parsed command definitions and XMLNode
 * trees. Metadata from TL1DBMetaInfo is turned into TextBlockObject line arrays, which are wrapped
 * in input or auto response objects and then rendered as MatchGroup or AlarmDescr element trees
 * built from Line and Param nodes. Parsed definitions reached through ParsedTCSInfo supply default
 * access identifiers, payloads and response templates, and they back the checks on command codes,
 * line types and parameter names. The lookups over a root node treat child 0 as the meta node,
 * with the match or alarm nodes after it. One shared instance comes from getInstance and also
 * carries a TL1AutoMsgIntf reference that callers set and read.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.database.tl1.TL1DBAttrbInfo;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.tl1.object.AccessIdentifier;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.MessagePayLoad;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import com.adventnet.simulator.tl1.object.ParsedResponseMessage;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.object.TextBlockObject;
import com.adventnet.simulator.tl1.tl1interface.TL1AutoMsgIntf;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class TL1DataHdlrUtils 
{
	/**
	 * Holds the shared instance; it stays null until the first getInstance call creates it.
	 */
	public  static  TL1DataHdlrUtils hdlrUtils = null;
	/**
	 * Private so that instances are obtained only through getInstance.
	 */
	private  TL1DataHdlrUtils()
	{
		
	}
			
	public static TL1DataHdlrUtils getInstance()
	{
		// Created on first use; every later call returns the same object.
		if (hdlrUtils == null)
		{
			hdlrUtils = new TL1DataHdlrUtils();
		}
		
		return hdlrUtils ; 
	}
	
	/**
	 * Only stored and handed back through the accessors below; no other method in this class reads
	 * it.
	 */
	private TL1AutoMsgIntf autoMsgIntf= null;

	/**
	 * @return Returns the autoMsgIntf.
	 */
	public TL1AutoMsgIntf getAutoMsgIntf() {
		return autoMsgIntf;
	}
	/**
	 * @param autoMsgIntf The autoMsgIntf to set.
	 */
	public void setAutoMsgIntf(TL1AutoMsgIntf autoMsgIntf) {
		this.autoMsgIntf = autoMsgIntf;
	}
	
	//Methods which use tables
	public TextBlockObject createTextBlockObject(TL1DBMetaInfo metaInfo)
	{
		TextBlockObject textBlockObj=new TextBlockObject();
		int numberOfLines=metaInfo.getLineNos().size();
		LineObject[] lineObjs=new LineObject[numberOfLines];
		//get responsetypes
		int[] responseTypes=metaInfo.getResponseTypes();
		// Defaults to response type 1 and takes the first non-zero entry instead, so response
		// types {0, 2} give 2, and an all-zero or empty array keeps 1.
		int respond=1;
		for(int i=0;i<responseTypes.length;i++)
		{
			if(responseTypes[i]!=0)
			{
				respond=responseTypes[i];
				break;
			}
		}       
		
		// Line types are read by position in parallel with the line-number vector, so entry i
		// describes the i-th line number in getLineNos order; the array must be at least as long
		// as that vector.
		int[] lineTypes=metaInfo.getLineTypes(respond);
		Vector linenoVec=metaInfo.getLineNos();
		int[] sortedLineNoArr=getSortedIntegerArray(linenoVec); 
		//get linenos and set in lineobject;
		
		for(int i=0;i<numberOfLines;i++)
		{
			
			int lineNo=(Integer)linenoVec.elementAt(i);
			int intlineType=lineTypes[i];
			ParamObject[] paramObjArr=metaInfo.getParamInfoArr(respond,intlineType);
			ParamObject[] cloneObjArr=new ParamObject[paramObjArr.length];
			for(int j=0;j<paramObjArr.length;j++)
			{
				String value=metaInfo.getValue(paramObjArr[j].getName()+":"+lineNo);
				// The value is set on a clone, which leaves the template object returned by
				// getParamInfoArr untouched and gives every line its own parameter objects.
				cloneObjArr[j]=(ParamObject)paramObjArr[j].clone();
				cloneObjArr[j].setValue(value);
			}
			//Search the correct line position by using binary search
			int index = java.util.Arrays.binarySearch(sortedLineNoArr, lineNo) ;
			lineObjs[index]=new LineObject();
			lineObjs[index].setLineType(intlineType);
			lineObjs[index].setParamObjs(cloneObjArr);
			lineObjs[index].setLineNo(lineNo);
		} 
		
		textBlockObj.setLineObjs(lineObjs);
		return textBlockObj;
	}

	
	/**
	 * Pairs each template parameter with the XML param node at the same position, so parObj must
	 * hold at least as many entries as params. Each node's second child carries the value, and a
	 * missing value becomes an empty string.
	 */
	private LineObject createLine(ParamObject[] parObj,Vector params,int lineType,int lineNo)
	{
		LineObject obj = new LineObject();

		int noParams= params.size();
		ParamObject[] newArr= new ParamObject[noParams];

		for(int y = 0 ; y< noParams ; y++)
		{
			XMLNode param =  (XMLNode)params.elementAt(y);
			Vector parVec = param.getChildNodes();
     			String value = ((XMLNode)parVec.elementAt(1)).getNodeValue();

			ParamObject newParObj = (ParamObject)parObj[y].clone();
			if(value == null)
     			    value="";
			newParObj.setValue(value);
			newArr[y] = newParObj;			
		}
		obj.setParamObjs(newArr);
		obj.setLineType(lineType);
		obj.setLineNo(lineNo);
		
		return obj;
	}

	/**
	 * Maps each child's Type attribute to the parameter templates read from that child's own
	 * children; a later child with the same Type replaces the earlier entry.
	 */
	private Hashtable createMetaTextBlk(XMLNode metaNode)
	{
		Vector chld = metaNode.getChildNodes();
		int size=  chld.size();
		Hashtable defTable = new Hashtable();

		for(int x = 0 ; x < size ; x++)
		{
			XMLNode node = (XMLNode)chld.elementAt(x);
			String type = (String)node.getAttribute("Type");

			//get params here..
			Vector params = node.getChildNodes();
			int parSize= params.size();
			ParamObject[] parArr= new ParamObject[parSize];
			
			for(int y = 0 ; y< parSize ; y++)
			{
				ParamObject parObj= getParamObj((XMLNode)params.elementAt(y));
				parArr[y] = parObj;	
			}
			defTable.put(type,parArr);
		}

		return defTable;
	}

	/**
	 * Reads a parameter definition from five positional children: name, type, position flag as an
	 * integer, delimiter, and an optional enum or range spec. A missing delimiter becomes an empty
	 * string.
	 */
	private ParamObject getParamObj(XMLNode paramNode)
	{
		ParamObject parObj= new ParamObject();

		Vector childs = paramNode.getChildNodes();
		
		//name
		String name = ((XMLNode)childs.elementAt(0)).getNodeValue();
		parObj.setName(name);

		//type
		String type = ((XMLNode)childs.elementAt(1)).getNodeValue();
		parObj.setType(type);

		//intPos
		String pos_def = ((XMLNode)childs.elementAt(2)).getNodeValue();
		// Integer.parseInt throws NumberFormatException when this child's text is not a whole
		// number.
		parObj.setIntPosDef(Integer.parseInt(pos_def));

		//delimit
		String delimit = ((XMLNode)childs.elementAt(3)).getNodeValue();
		if(delimit != null){
		parObj.setDelimit(delimit);
		}else{
		parObj.setDelimit("");		
		}
		
		String enumOrRange = ((XMLNode)childs.elementAt(4)).getNodeValue();
		if(enumOrRange != null && enumOrRange.length() > 0)
		{
			char firstChar = enumOrRange.charAt(0);
			char secondChar = enumOrRange.charAt(1);
			// A leading "E:" marks an enum list and "R:" a range, and the two-character prefix is
			// stripped. So "E:ON,OFF" stores the enum "ON,OFF" and "R:1-10" stores the range
			// "1-10". Any other text sets neither.
			if(firstChar == 'E' && secondChar == ':')
			{
				enumOrRange  = enumOrRange.substring(2, enumOrRange.length());
				parObj.setEnum(enumOrRange);
			}
			else if (firstChar == 'R'  && secondChar == ':')
			{				
				enumOrRange = enumOrRange.substring(2, enumOrRange.length());
				parObj.setRange(enumOrRange);
			}
		}
		
		return parObj;
	}
	
	/**
	 * Builds the default configuration row for a parsed command. It uses the default AID and
	 * payload, or the NO_AID and NO_MPB placeholders when the command defines none. Completion
	 * code and respond flag start at 1.
	 */
	public TL1DBCmdConfigInfo createTL1DBCmdConfigInfo(ParsedInputMessage parsedInputMessage)
  {
		TL1DBCmdConfigInfo tl1CmdConfInfo = new TL1DBCmdConfigInfo();
		
		tl1CmdConfInfo.setCommandCode(parsedInputMessage.getCommandCode());
		
		AccessIdentifier accessId = parsedInputMessage.getAccessIdentifier();
		MessagePayLoad msgPayLoad = parsedInputMessage.getMessagePayLoad();
		tl1CmdConfInfo.setIsDefault(1);
	  
		if(accessId != null)
	  {
			tl1CmdConfInfo.setAccessId(accessId.getDefAccValue());
	 }
	  else
	   {
		  	tl1CmdConfInfo.setAccessId("NO_AID");
		}
	  
		if(msgPayLoad != null)
	  {
			tl1CmdConfInfo.setMessagePayLoad(msgPayLoad.getDefMpbValue());
	 }
	  else
	  {
		  	tl1CmdConfInfo.setMessagePayLoad("NO_MPB");
		}
	  
	    tl1CmdConfInfo.setComplCode(1);
	  	tl1CmdConfInfo.setRespond(1);
	  
	  	ParamObject[] paramObjArr = null;
	  
	  	ParsedResponseMessage parsedRespMsg = parsedInputMessage.getParsedResponseMessage();
	  
	  	if(parsedRespMsg != null)
	  	{
		  // The switch maps each getType code back to the probe that matched. Response type,
		  // completion code and respond flag take the probe's response type, and the line type
		  // string takes its line type, so code 3, found at (2, 1), yields response type 2 and
		  // line type "1".
		  int type = getType(parsedRespMsg);
		  if(type != -1)  //getType() returns -1 if it did not get any ParamObjects
		  {
			  	// Marked configured only when at least one of the four response/line-type
			  	// combinations has a parameter array.
			  	tl1CmdConfInfo.setResponseConfigured(true);		  		
		  		switch(type)
		  		{
		  			case 1 :
                        tl1CmdConfInfo.setResponseType(1);
                        tl1CmdConfInfo.setComplCode(1);
                        tl1CmdConfInfo.setRespond(1);
                        tl1CmdConfInfo.setLineType(new Integer(0).toString());
                        break;
                      
			  		case 0 :
			  				tl1CmdConfInfo.setResponseType(1);
				  			tl1CmdConfInfo.setComplCode(1);
				  			tl1CmdConfInfo.setRespond(1);
				  			tl1CmdConfInfo.setLineType(new Integer(1).toString());
				            break;
                        
		  			case 3 :
		  					tl1CmdConfInfo.setResponseType(2);
				  			tl1CmdConfInfo.setComplCode(2);
				  			tl1CmdConfInfo.setRespond(2);
				  			tl1CmdConfInfo.setLineType(new Integer(1).toString());
				  			break;
	                      
		  			case 2 :
		  		           //We have assumed that if this response type is used
		  		           //then no DefaultResponseMessage would be used
		  					tl1CmdConfInfo.setResponseType(2);
				  			tl1CmdConfInfo.setComplCode(2);
				  			tl1CmdConfInfo.setRespond(2);
				  			tl1CmdConfInfo.setLineType(new Integer(0).toString());
				  			break;
		            }
		        }
			  		else
			  		{
			  			tl1CmdConfInfo.setResponseConfigured(false);
				    }
		   }
		  else
		  {
			  	//Response messages not configured, we will assume that it gets set to DEFAULT_RESPONSE_MESSAGE
			  tl1CmdConfInfo.setResponseConfigured(false);
		  }
	  	return tl1CmdConfInfo;		  		
	  }

	   /**
	    * Builds the auto-message configuration row. The alarm description is the fixed text
	    * "TextBlock", and the severity is converted from the parsed default alarm by
	    * TL1SyntaxUtils.
	    */
	   public TL1DBAutoConfInfo createTL1DBAutoConfigInfo  (ParsedAutoMessage parsedAutoMessage)
	  {
		TL1DBAutoConfInfo autoCodeInfo = new TL1DBAutoConfInfo(); 
	  	autoCodeInfo.setAutoCode(parsedAutoMessage.getAutoCode());
	 	autoCodeInfo.setAlarmDescr("TextBlock");
	  	String defaultAlarm = parsedAutoMessage.getDefaultAlarm();
	 	autoCodeInfo.setSeverity(TL1SyntaxUtils.getTL1SimSeverity(defaultAlarm));
      			
	  	ParsedResponseMessage parsedRespMsg = parsedAutoMessage.getParsedResponseMessage();
	  
	  	if(parsedRespMsg != null)
	  	{
	  		// Only the line type of the matching probe is kept here: codes 1 and 2 come from line
	  		// type 0, and codes 0 and 3 from line type 1. No response type is recorded on this
	  		// row.
	  		int type = getType(parsedRespMsg);
	 	   	if(type != -1)  //Returns -1 if it did not get any ParamObjects
	  		{
	  			autoCodeInfo.setResponseConfigured(true);
	        	switch(type)
	        	{
	        		case 0 :
	        				autoCodeInfo.setLineType(1);
	        				break;
	        	
	        		case 1 :
	        				autoCodeInfo.setLineType(0);
	        				break;
	        	
	        		case 2 :
	        				autoCodeInfo.setLineType(0);
	        				break;
	        	
	        		case 3 :
	            			autoCodeInfo.setLineType(1);
	            			break;
	            }
	        }
			  		else
			  		{
			  			autoCodeInfo.setResponseConfigured(false);
			  		}
	     }
	  	else
	  	{
         	autoCodeInfo.setResponseConfigured(false);
        }
	  	return autoCodeInfo ;		  		
	  }

	  /**
	   * Probes the four response/line-type pairs in the same order as getType: (1,0), (1,1),
	   * (2,0), (2,1). It returns the first array that is not null, so the result belongs to the
	   * combination whose code getType reports. When all four are null, the last probe's null is
	   * returned.
	   */
	  public ParamObject[] getParamObjArr(ParsedResponseMessage parsedRespMsg)
	  {
		  ParamObject[] paramObjArr = null;
		  			  	
		  paramObjArr = parsedRespMsg.getParamObjArr(1, 0);
		  if(paramObjArr != null)
		  {
			  	return paramObjArr;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(1, 1);
		  if(paramObjArr != null)  
		  {
			  	return paramObjArr;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(2, 0);
		  if(paramObjArr != null)
		  {
			  	return paramObjArr;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(2, 1);
		  return paramObjArr;
		 }

  
	  /**
	   * Encodes which probe matched first: 1 for a valid response with line type 0, 0 for valid
	   * with line type 1, 2 for error with line type 0, and 3 for error with line type 1. A
	   * message holding only an error line of type 1 returns 3. Only null counts as absent, so an
	   * empty array still matches.
	   */
	  public int getType(ParsedResponseMessage parsedRespMsg)
	  {
		  ParamObject[] paramObjArr = null;
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(1, 0);
		  if(paramObjArr != null)
		  {
			  	return 1;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(1, 1);
		  if(paramObjArr != null)  
		  {
			  	return 0;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(2, 0);
		  if(paramObjArr != null)
		  {
			  	return 2;
		  }
		  		
		  paramObjArr = parsedRespMsg.getParamObjArr(2, 1);
		  if(paramObjArr != null)  
		  {
			  	return 3;
		  }
		  				
		  return -1;
	 }
	  
	  /**
	   * Produces one attribute row per parameter. Every row shares the command code, AID, payload,
	   * line number and response type given, and each row's position comes from getPosNo.
	   */
	  public TL1DBAttrbInfo[] createTL1DBAttrbInfoArr(String commandCode, String accessId, String messagePayLoad, ParamObject[] paramObjArr, int lineNo, int respLineType)
	  {
		  TL1DBAttrbInfo[] attrbInfoArr = new TL1DBAttrbInfo[paramObjArr.length];
		 		  		
		  for(int i = 0; i < paramObjArr.length; i++)
		  {
		   	attrbInfoArr[i] = new TL1DBAttrbInfo();
		  			  		
		   	attrbInfoArr[i].setCommandCode(commandCode);
		   	attrbInfoArr[i].setAccessId(accessId);
		   	attrbInfoArr[i].setMsgPayLoad(messagePayLoad);
		   	attrbInfoArr[i].setResponseType(respLineType);
		   	attrbInfoArr[i].setLineNo(lineNo);
		   	attrbInfoArr[i].setParamName(paramObjArr[i].getName());
		   	attrbInfoArr[i].setParamNo(paramObjArr[i].getPosNo());

		   	String value = paramObjArr[i].getValue();
		   	// A null value falls back to the parameter's default, while an empty string is kept as
		   	// it is.
		   	if(value == null)
		   	{
		    	attrbInfoArr[i].setValue(paramObjArr[i].getDefValue());
		   	}
		   	else
		   	{
		   		attrbInfoArr[i].setValue(value);
		   	}
		  }
		  		
		  return attrbInfoArr;
	}
	 		
           /**
            * Builds a default MatchGroup with ackcode 0, isdefault 1, no script, and neither the
            * auto nor the echo flag set. Its attributes and children match those built by
            * createDefMatchNode.
            */
           public XMLNode createDefValueNode(String commandCode, String aid, String mpb,ParsedResponseMessage parsedRespMsg)
           {
        	   XMLNode matchNode = createElementNode("MatchGroup");
        	   matchNode.setAttribute("accessid",aid);
        	   matchNode.setAttribute("msgpayload",mpb);
        	   matchNode.setAttribute("ackcode","0");
            
          
        	   if(parsedRespMsg != null)
          {
        	  // Completion code 1 is used for a valid response type and for a null message; 2 is
        	  // used only when the message reports an invalid response type.
        	  if(parsedRespMsg.isValidResponseType())
              {
        		  matchNode.setAttribute("complcode","1");
              }
        	  else
              {
              	if(parsedRespMsg.isInValidResponseType())
              	{
              		matchNode.setAttribute("complcode","2");
              	}
        	  else
              	{
        		  //Should not come here
        		  matchNode.setAttribute("complcode","1");
              	}
             }
           }
        	   else
        	   {
        		   /**
        		    * In case of ParsedResponseMessage coming as null, we will assume that 
        		    * it is DEFAULT_RESPONSE_MESSAGE
        		    */
        		  matchNode.setAttribute("complcode","1"); 
        	   }
           
        	   matchNode.setAttribute("isautomsg","0");
        	   matchNode.setAttribute("script","");
        	   matchNode.setAttribute("isdefault","1");
        	   matchNode.setAttribute("isechorequest","0");
           
        	   // The one-argument overload supplies at most one Valid or Error child, and an empty
        	   // vector when the message is null.
        	   Vector valNodes = createDefValueNode(parsedRespMsg);
        	   matchNode.setChildNodes(valNodes);
           
        	  return matchNode;
           }
                                    		   
		   /**
		    * Builds a configured MatchGroup whose ack and completion codes come from the response
		    * object, written as decimal strings.
		    */
		   public XMLNode createMatchNode(InpAutoConfObject inpConfObj, InputResponseObject inpRespObj,Vector echoVec,Vector autoCmdVec)
		   {
			   String cmdCode = inpConfObj.getCommandCode();
			   String aid = inpConfObj.getAccessID();
			   String mpb = inpConfObj.getMsgPayLoad();
			   XMLNode matchNode = createElementNode("MatchGroup");
			   matchNode.setAttribute("accessid",aid);
			   matchNode.setAttribute("msgpayload",mpb);
			   matchNode.setAttribute("ackcode",""+inpRespObj.getAckNo());
			   matchNode.setAttribute("complcode",""+inpRespObj.getComplCode());
			   matchNode.setAttribute("script","");
			   matchNode.setAttribute("isdefault","1");

			   // The echo flag is 1 only when echoVec is present and contains the command code; a
			   // null vector leaves it at 0. The auto flag below follows the same rule with
			   // autoCmdVec.
			   int isecho = 0;
			   if(echoVec != null)
			   if(echoVec.contains(cmdCode))
			   isecho=1;
			   
			   int isauto = 0;
			   if(autoCmdVec != null)
			   if(autoCmdVec.contains(cmdCode))
			   isauto=1;
			   
			   matchNode.setAttribute("isautomsg",""+isauto);
			   matchNode.setAttribute("isechorequest",""+isecho);
					   
			   Vector valNodes = createValueNode(inpRespObj);
			   matchNode.setChildNodes(valNodes);

			   return matchNode;
		   }

		   /**
		    * Builds an AlarmDescr element carrying the alarm name and severity, with one Line
		    * child per line of the response's text block. With no text block, the node is returned
		    * without children set.
		    */
		   public XMLNode createAutoMatchNode(AutoResponseObject autoRespObj)
		   {
			   XMLNode matchNode = createElementNode("AlarmDescr");
			   matchNode.setAttribute("name",autoRespObj.getAlarmDescr());
			   matchNode.setAttribute("severity",""+autoRespObj.getSeverity());
				   
			   Vector lines = getValidAutoTextNode(autoRespObj);    
			   //set childvector...
			   if(lines != null)
				   matchNode.setChildNodes(lines);
			   
			   return matchNode;
		   }
		
		   public XMLNode createDefMatchNode(String commandCode, String aid, String mpb,ParsedResponseMessage parsedRespMsg)
          {				   
			  XMLNode matchNode = createElementNode("MatchGroup");
			  matchNode.setAttribute("accessid",aid);
			  matchNode.setAttribute("msgpayload",mpb);
			  matchNode.setAttribute("ackcode","0");
				              
			  if(parsedRespMsg != null)
			  {
					  if(parsedRespMsg.isValidResponseType())
			          {
			          	matchNode.setAttribute("complcode","1");
			          }
					  else
			          {
			          	if(parsedRespMsg.isInValidResponseType())
			          	{
			          		matchNode.setAttribute("complcode","2");
			          	}
			          	else
			          	{
			          		//Should not come here
			          		matchNode.setAttribute("complcode","1");
			          	}
			         }
			  }
			  else
			  {
				  // In case of ParsedResponseMessage coming as null, we will assume that 
				  // it is DEFAULT_RESPONSE_MESSAGE
				  matchNode.setAttribute("complcode","1");				  
			  }
				   				   
			  matchNode.setAttribute("isautomsg","0");
			  matchNode.setAttribute("script","");
			  matchNode.setAttribute("isdefault","1");
			  matchNode.setAttribute("isechorequest","0");
				   
			  Vector valNodes = createDefValueNode(parsedRespMsg);
			  matchNode.setChildNodes(valNodes);
			  
			  return matchNode;
          }
       
          /**
           * Every element built in this class goes through here with node type 1, while the name
           * and value leaves made by createTextNode use type 7.
           */
          public XMLNode createElementNode(String nodeName)
          {
        	  XMLNode node = new XMLNode();
        	  node.setNodeName(nodeName);
        	  node.setNodeType(1);
        	  return node;
          }

          
          /**
           * Returns a vector with at most one child. It holds a Valid node from response type 1
           * when the message reports a valid type, otherwise an Error node from response type 2
           * when it reports an invalid one, otherwise nothing. A null message gives an empty
           * vector, so callers can set children without a null check.
           */
          public Vector createDefValueNode(ParsedResponseMessage parResMsg) 
          {
        	  Vector valNodes = new Vector();
        	  
        	  if(parResMsg == null)
        	  {
        		  return valNodes;
        	  }
        	 
				  if(parResMsg.isValidResponseType())
				  {				  	
				  	valNodes.addElement(getValueTextNode(parResMsg,1));
				  }
				  else
				  {
					  if(parResMsg.isInValidResponseType())
					  {
					  	valNodes.addElement(getValueTextNode(parResMsg,2));
					  } 					
				  }
	        
        	  return  valNodes;
          }
			
          /**
           * A null response object is logged and yields an empty vector. A response without a text
           * block also yields an empty vector, because getValidValueTextNode then returns null.
           */
          public Vector createValueNode(InputResponseObject inpRespObj)
          {
        	  Vector valNodes = new Vector();
        	  
        	  if(inpRespObj == null)
        	  {
        		  TL1Utilities.errorIntf.logMessage("The input response object is null",null,"TL1-DATA");
        		  return valNodes;
        	  }
        	 
              XMLNode valNode = getValidValueTextNode(inpRespObj);
              if(valNode != null)
              {
            	  valNodes.addElement(valNode);
              }
	        
        	  return  valNodes;
          }

    
          
          /**
           * Builds a single Valid node holding one Line with id 1 and type 0, whatever the line
           * types in the text block. Lines with 2 and 3 parameters give one Line with 5 Param
           * children, in line order. Returns null when there is no text block.
           */
          private XMLNode getValidValueTextNode(InputResponseObject inpRespObj)
          {
        	  TextBlockObject txtBlock = inpRespObj.getTextBlkObject();
        	  if(txtBlock == null)
        	  {
        		 return null;
        	  }
        	  
              LineObject[] lines = txtBlock.getLineObjs();
              
              XMLNode valNode = createElementNode("Valid");

              //UnFormatted,LineNo
              XMLNode lineNode = createElementNode("Line");
              lineNode.setAttribute("id","1");
              lineNode.setAttribute("type","0");
            
              int length = lines.length;

              for(int j = 0 ; j < length ; j++)
              {		                       
                      	LineObject line = lines[j];
                      	ParamObject parObj[] = line.getParamObjs();
                      	Vector params = createValParamNode(parObj);
                      	// Each line's params are appended, so the params of every line end up on
                      	// the node.
                      	for(int k = 0 ; k < params.size() ; k++)
                      	{
                      		lineNode.addChildNode((XMLNode)params.elementAt(k));
                      	}
              }
                   valNode.addChildNode(lineNode);
              
                   return valNode;
          }
  
          /**
           * Builds one Line node per line object, with ids counted from 0 and type 0 for each, so
           * three lines give ids 0, 1 and 2. Unlike the input path, each line keeps its own Param
           * children. Returns null when there is no text block.
           */
          private Vector getValidAutoTextNode(AutoResponseObject autoRespObj)
          {
        	  TextBlockObject txtBlock = autoRespObj.getTextBlkObject();
        	  if(txtBlock == null)
        	  {
        		 return null;
        	  }
        	  
              LineObject[] lines = txtBlock.getLineObjs();

              int length = lines.length;
              
              Vector lineNodes = new Vector();
              
              for(int j = 0 ; j < length ; j++)
              {		
            	  	XMLNode lineNode = createElementNode("Line");
            	  	lineNode.setAttribute("id",""+j);
            	  	lineNode.setAttribute("type","0");
                      	LineObject line = lines[j];
                      	ParamObject parObj[] = line.getParamObjs();
                      	Vector params = createValParamNode(parObj);
                      	lineNode.setChildNodes(params);
                      	lineNodes.add(lineNode);
              }
              
                   return lineNodes;
          }
                    
          /**
           * Builds a Valid node for response type 1 and an Error node for any other value, then
           * scans the configured line types in order. The first type 0 or 1 whose parameter array
           * exists adds a single Line with id 1 and that type, filled with default values, and
           * returns at once; other line types are skipped. Line types {2, 1, 0} with only a
           * line-type 1 template give one Line of type 1.
           */
          private XMLNode getValueTextNode(ParsedResponseMessage parResMsg, int responseType) 
          {
        	  XMLNode valNode = null;
        	  if(responseType == 1)
        	  {
        	  	valNode = createElementNode("Valid");
        	  }
        	  else
        	  {
        		  valNode = createElementNode("Error");
        	  }
            
        	  int[] lineTypes = parResMsg.getLineTypes(responseType);
			  // A response type with no configured line types returns the bare Valid or Error
			  // element.
			  if(lineTypes == null)
			  {				  
				  return valNode;
			  }
				  
			  for(int i=0;i<lineTypes.length;i++)
			  {
			 		int lintoSim = lineTypes[i];
			 		
			 		switch(lintoSim)
			 		{
			 			case 0 :
					  			//UnFormatted,LineNo.
					  			XMLNode lineNode = createElementNode("Line");
					  			lineNode.setAttribute("id","1");
					  			lineNode.setAttribute("type","0");
				  			
					  			ParamObject [] parObj = parResMsg.getParamObjArr(responseType,0);
					  			if(parObj == null)
					  			{
					  				// This break leaves only the switch, so the loop goes on to
					  				// the next line type.
					  				break;
					  			}				  			
				 			
					  			Vector params = createDefValParamNode(parObj);
					  			lineNode.setChildNodes(params);
					  			valNode.addChildNode(lineNode);
					  			return valNode;							  	
				 			case 1 :
					         //Formatted,LineNo.
					  			XMLNode lineNodeu = createElementNode("Line");
					  			lineNodeu.setAttribute("id","1");
					  			lineNodeu.setAttribute("type","1");

					  			ParamObject [] parObju = parResMsg.getParamObjArr(responseType,1);
					  			if(parObju == null)
					  			{						  				
					  				break;
					  			}					 			
					            	 
					  			Vector paramu = createDefValParamNode(parObju);
					  			lineNodeu.setChildNodes(paramu);
					  			valNode.addChildNode(lineNodeu);
					  			return valNode;
					  	}
					  }
									  
					  return valNode;
				  }
				  
				  /**
				   * Produces one Param element per parameter, with Name and Value leaves. The
				   * value is the parameter's default rather than its current value. A null array
				   * gives an empty vector.
				   */
				  private Vector createDefValParamNode(ParamObject[] paramObject) 
				  {
				  	Vector childs = new Vector();
				  	if(paramObject == null)
				  	{
				  		return childs;
				  	}

				  	for(int x = 0 ; x < paramObject.length ; x++)
				  	{
				  		ParamObject parObj = (ParamObject)paramObject[x];

				  		XMLNode paramNode = createElementNode("Param");
				  		paramNode.addChildNode(createTextNode("Name",parObj.getName())); 
				  		paramNode.addChildNode(createTextNode("Value",parObj.getDefValue()));
				  		childs.addElement(paramNode);
				  	}

				  	return childs;
				  }

				  /**
				   * Same shape as createDefValParamNode, but it writes the parameter's current
				   * value.
				   */
				  private Vector createValParamNode(ParamObject[] paramObject) 
				  {
				  	Vector childs = new Vector();
				  	if(paramObject == null)
				  	{
				  		return childs;
				  	}

				  	for(int x = 0 ; x < paramObject.length ; x++)
				  	{
				  		ParamObject parObj = (ParamObject)paramObject[x];

				  		XMLNode paramNode = createElementNode("Param");
				  		paramNode.addChildNode(createTextNode("Name",parObj.getName())); 
				  		paramNode.addChildNode(createTextNode("Value",parObj.getValue()));
				  		childs.addElement(paramNode);
				  	}

				  	return childs;
				  }

				  /**
				   * Leaf node carrying a name and its text; the value is stored as given, null
				   * included.
				   */
				  public XMLNode createTextNode(String txtName, String value) 
				  {
				  	XMLNode node = new XMLNode();
				  	node.setNodeName(txtName);
				  	node.setNodeType(7);
				  	node.setNodeValue(value);
				  	return node;
				  }

				  /**
				   * Builds a Line with the given type and id, and one Param child per entry
				   * holding the current value. The leaves here are named lowercase "name" and
				   * "value", unlike the "Name" and "Value" leaves built elsewhere in this class,
				   * so code reading them must match that case.
				   */
				  public XMLNode getLineNode(ParamObject[] paramArray, String lineType, int lineNo)
				  {
				  	XMLNode lineNode = createElementNode("Line");
				  	lineNode.setAttribute("type",lineType);
				  	lineNode.setAttribute("id", lineNo + "");
				  	int totalLines = paramArray.length;
				  	for(int i = 0 ; i< totalLines ;  i++)
				  	{
				  		XMLNode paramNode = createElementNode("Param");
				  		ParamObject obj = (ParamObject)paramArray[i];
				  		String paramName = obj.getName();
				  		XMLNode nameTextNode = createTextNode("name",paramName);
				  		paramNode.addChildNode(nameTextNode);
				  		String paramValue = obj.getValue();
				  		XMLNode valueTextNode = createTextNode("value",paramValue);
				  		paramNode.addChildNode(valueTextNode);
				  		paramNode.getChildNodes().size();
				  		lineNode.addChildNode(paramNode);
        	
				  	}

				  	return lineNode;

		   		      
				  }
				  
				  /**
				   * Wraps the text block built from metaInfo together with the configured
				   * completion code; no ack number is set here.
				   */
				  public InputResponseObject createInputResponseObject(TL1DBMetaInfo metaInfo,TL1DBCmdConfigInfo cmdConfigInfo)
				  {
					  InputResponseObject inpRespObj = new InputResponseObject();
					  TextBlockObject textBlockObj = createTextBlockObject(metaInfo);
					  inpRespObj.setTextBlkObject(textBlockObj);
					  inpRespObj.setComplCode(cmdConfigInfo.getComplCode());
					  
					  return inpRespObj;
				  }

				  /**
				   * Copies the auto code, alarm description and severity from the configuration
				   * row onto a response that holds the text block built from metaInfo.
				   */
				  public AutoResponseObject createAutoResponseObject (TL1DBMetaInfo metaInfo,TL1DBAutoConfInfo autoConf)
				  {
					  AutoResponseObject autoResObj = new AutoResponseObject();
					  TextBlockObject textBlockObj = createTextBlockObject(metaInfo);
					  autoResObj.setTextBlkObject(textBlockObj);
					  autoResObj.setAutoCode(autoConf.getAutoCode());
					  autoResObj.setAlarmDescr(autoConf.getAlarmDescr());
					  autoResObj.setSeverity(autoConf.getSeverity());
					  return autoResObj;
				  }

				  /**
				   * Child 0 is skipped as the meta node. The alarm name must match exactly, case
				   * included, unlike in getAlarmNode. Null is returned when no child matches.
				   */
				  public XMLNode getAutoResNode(XMLNode rootNode, String alarmDescr)
				  {
				  	Vector childNodes = rootNode.getChildNodes();
				  	//The childs will contain the meta node too and the fist element of this vector 
				  	//is the meta node..
				  	for(int i = 1 ; i < childNodes.size() ; i++)
				  	{
				  		XMLNode xmlNode = (XMLNode)childNodes.elementAt(i);
				  		String almDescr = (String)xmlNode.getAttribute("name");
				  		if(almDescr.equals(alarmDescr))
				  		{
				  			return xmlNode;
				  		}
				  	}

				  	return null;
				  }
				  
				  /**
				   * Precondition: the root has at least one child, since Vector.elementAt throws
				   * ArrayIndexOutOfBoundsException otherwise.
				   */
				  public XMLNode getAutoMetaNode(XMLNode rootNode)
				  {
				  	Vector childNodes = rootNode.getChildNodes();
				  	
				  	return (XMLNode)childNodes.elementAt(0);				  	
				  }
				  
                  /**
                   * Builds the response used to echo a command: one line of type 2 holding a
                   * single string parameter named CommandCode whose value is the command code,
                   * with completion code 1.
                   */
                  public InputResponseObject createInpRespObjForEcho(String commandCode)                   
				   {
                	  InputResponseObject inpRespObj = new InputResponseObject();
                	  TextBlockObject txtBlkObj = new TextBlockObject();
                	  LineObject[] lineObjs = new LineObject[1];
                	  lineObjs[0] = new LineObject();			   
                	  ParamObject[] paramObjs = new ParamObject[1];
                	  paramObjs[0] = new ParamObject();
                           
                	  paramObjs[0].setName("CommandCode");	
                	  paramObjs[0].setValue(commandCode);		
                	  paramObjs[0].setPos_Def(true);
                	  paramObjs[0].setDelimit("");
                	  paramObjs[0].setType("string");
			   
                	  lineObjs[0].setParamObjs(paramObjs);
                	  lineObjs[0].setLineType(2);
                	  txtBlkObj.setLineObjs(lineObjs);
                	  inpRespObj.setTextBlkObject(txtBlkObj);
                	  inpRespObj.setComplCode(1);
			   
                	  return inpRespObj;
		   		   }
		 
		 /**
		  * Checks only one combination: the command's first AID, and the first payload listed for
		  * that AID, or NO_MPB when that AID has no payload list. The AID list must not be empty,
		  * since ArrayList.get(0) throws otherwise.
		  */
		 public boolean IsEchoReqConfigured(CommandCodeObject cmdObj)
		 {
			 if(cmdObj == null)
			 {
				 return false;
			 }
			 
			 ArrayList aidList = cmdObj.getAidList();
			 
			 String aid = (String)aidList.get(0);
			 
			 ArrayList mpbList = cmdObj.getMpbList(aid);
			 
			 String mpb = null;
			 
			 if(mpbList == null)
			 {
				 mpb = "NO_MPB";
			 }
			 else
			 {
				mpb = (String)mpbList.get(0);
			 }
			 
			 boolean isEchoReqConfigured = cmdObj.isEchoReqConfigured(aid,mpb);
			 
			 return isEchoReqConfigured;			  
		 }
		 
		 
		 /**
		  * Builds a line from parallel name and value arrays, so paramValues must be at least as
		  * long as paramNames. Each parameter gets a comma delimiter, and null or empty values
		  * become an empty string.
		  */
		 public LineObject getLineObject(int lineType, String[] paramNames, String[] paramValues)
		 {
			 LineObject lineObj = new LineObject();
			 lineObj.setLineType(lineType);
			 
			 ParamObject[] paramObjs = new ParamObject[paramNames.length];
			 for(int i=0;i<paramNames.length;i++)
			 {
				 paramObjs[i] = new ParamObject();
				 paramObjs[i].setDelimit(",");
				 paramObjs[i].setName(paramNames[i]);
				 String value = paramValues[i];
				 if(value == null || value.equals(""))
				 {
					 paramObjs[i].setValue("");
				 }
				 else
				 {
					 paramObjs[i].setValue(value);
				 }
			 }
			 
			 lineObj.setParamObjs(paramObjs);
			 
			 return lineObj;
		 }
		 
		 /**
		  * True only when the command code is known, its response defines the given response type,
		  * and that type lists the line type.
		  */
		 public boolean checkLineTypePresent(String commandCode, int lineType, int respType)
		 {
		 
			 ParsedResponseMessage parsedRespMsg = getParsedResponseMessage(commandCode);
			 
			 if(parsedRespMsg == null)
			 {
				 //It is not a valid command code
				 return false;
			 }
			 
			 int[] lineTypes = parsedRespMsg.getLineTypes(respType);
			 
			 if(lineTypes != null)
			 {
				 for(int i=0;i<lineTypes.length;i++)
				 {
					 if(lineTypes[i] == lineType)
					 {
						 return true;
					 }
				 }
			 }
			 else
			 {
				 //If the control comes here it means that command code does not have this restype
				 return false;
			 
			 }
			 
			 //If the control comes here it means that we did not find the lineType in the commandCode
			 return false;
		 }
		 
		 /**
		  * True when the command code is known and its response defines line types for respType;
		  * the line types themselves are not inspected.
		  */
		 public boolean checkResponseConfigured(String commandCode, int respType)
		 {
			 
			 ParsedResponseMessage parsedRespMsg = getParsedResponseMessage(commandCode);
			 
			 if(parsedRespMsg == null)
			 {
				 //It is not a valid command code
				 return false;
			 }
			 
			 int[] lineTypes = parsedRespMsg.getLineTypes(respType);
			 
			 if(lineTypes == null)
			 {
				 //It is not a valid response type for the command code
				 return false;
			 }
			 else
			 {
				 //Means the respone type is configured in the command code
				 return true;
			 }
		 }
		 
		 /**
		  * Returns null both for a command code unknown to ParsedTCSInfo and for a known command
		  * whose input message carries no response definition.
		  */
		 private ParsedResponseMessage getParsedResponseMessage(String commandCode)
		 {
			 ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
			 ParsedInputMessage parsedInputMsg = parsedTcsInfo.getParsedInputMessage(commandCode);
			 if(parsedInputMsg == null)
			 {
				 return null;
			 }
		  
			 ParsedResponseMessage parsedRespMsg = parsedInputMsg.getParsedResponseMessage();
			 
			 return parsedRespMsg;
		 }
		 
		 /**
		  * The template is chosen by respType and the line's own type; a missing or empty template
		  * fails before any names are compared.
		  */
		 public boolean chkParamNamesCorrect(String commandCode,int respType,LineObject lineObj)
		 {
		  
			 boolean paramNamesCorrect = false;
			 
			 ParsedResponseMessage parsedRespMsg = getParsedResponseMessage(commandCode);
			 
			 if(parsedRespMsg == null)
			 {
				 //If the control comes here,the parsedResponseMessage for the commandCode does not exist in TCS File.
				 return false;
			 }		 
		  
			 ParamObject[] paramObjArr = parsedRespMsg.getParamObjArr(respType,lineObj.getLineType());
			 if(paramObjArr == null || paramObjArr.length == 0)
			 {
				 //This means that Param names are not correct
				 return false;
			 }
			 
			 ParamObject[] paramObjs = lineObj.getParamObjs();
			 
			 paramNamesCorrect = compareParamObjs(paramObjArr,paramObjs);
			 
			 return paramNamesCorrect;	 
		 }
		 
		 /**
		  * Names are compared ignoring case, and order does not matter: once the counts match,
		  * each name in paramObjs only has to appear somewhere in paramObjArr. Template {AID,
		  * TYPE} with line {type, aid} passes. So does line {aid, aid}, since a template name may
		  * be matched more than once.
		  */
		 public boolean compareParamObjs(ParamObject[] paramObjArr, ParamObject[] paramObjs)
		 {
			 //Will compare names only
			 if(paramObjs.length != paramObjArr.length)
			 {
				 return false;
			 }
			 
			 for(int i=0;i<paramObjs.length;i++)
			 {
				 String paramName = paramObjs[i].getName();
			  
				 boolean found = false;
				 for(int j=0;j<paramObjArr.length;j++)
				 {
					 String name = paramObjArr[j].getName();
					 if(paramName.equalsIgnoreCase(name))
					 {
						 found = true;
						 break;
					 }
				 }
				 
				 if(!found)
				 {
					 return false;
				 }
			 }
			 
			 //If the execution comes here, it means that param names are correct
			 return true;
		 }
		 
		 /**
		  * Returns 1 for a command code unknown to ParsedTCSInfo, 2 when only the AID is
		  * undefined, 3 when only the payload is undefined, 4 when both are undefined, and 5 when
		  * both are defined.
		  */
		 public int validateCCAidMpb(String commandCode)
		 {
			 ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
			 
			 ParsedInputMessage	parsedInputMsg = parsedTcsInfo.getParsedInputMessage(commandCode);
			 
			 if(parsedInputMsg == null)
			 {
				 return 1;
			 }
			 
			 AccessIdentifier aid = parsedInputMsg.getAccessIdentifier();
			 boolean aidNotDefined = false;
			 if(aid == null)
			 {
				 aidNotDefined = true;
			 }
		  
			 MessagePayLoad mpb = parsedInputMsg.getMessagePayLoad();
			 boolean mpbNotDefined = false;
			 if(mpb == null)
			 {
				 mpbNotDefined = true;
			 }
		 
			 if(aidNotDefined && mpbNotDefined)
			 {
				 return 4;
			 }
			 else if(aidNotDefined)
			 {
			  return 2;
			 }
			 else if(mpbNotDefined)
			 {
				 return 3;
			 }
			 else
			 {
				 return 5;
			 }
		 }
			 
		 /**
		  * Falls back to NO_AID when the command is unknown or defines no access identifier.
		  */
		 public String getDefaultAid(String commandCode)
		 {
			 ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
		  
		    ParsedInputMessage parsedInputMsg = parsedTcsInfo.getParsedInputMessage(commandCode);  //This commandCode should be avaiable in the TCSFile.

		  	if(parsedInputMsg == null)
		  	{
			  return "NO_AID";
		  	}
		  
		  	AccessIdentifier aid = parsedInputMsg.getAccessIdentifier();
		  	
		  	if(aid == null)
		  	{
			  return "NO_AID";
		  	}
		  	
		  	return aid.getDefAccValue();
		 }
		 
		 /**
		  * Falls back to NO_MPB when the command is unknown or defines no message payload.
		  */
		 public String getDefaultMpb(String commandCode)
		 {
		  ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
		  
		  ParsedInputMessage parsedInputMsg = parsedTcsInfo.getParsedInputMessage(commandCode);  //This commandCode should be avaiable in the TCSFile.

		  if(parsedInputMsg == null)
		  {
		  	return "NO_MPB";
		  }
		  
		  MessagePayLoad mpb = parsedInputMsg.getMessagePayLoad();
		  
		  if(mpb == null)
		  {
			  return "NO_MPB";
		  }
		  	
		  return mpb.getDefMpbValue();
		}
		 
		 /**
		  * Collects the distinct payloads of the match nodes after the meta node whose accessid
		  * equals accessID, ignoring case. Payloads are kept in order of first appearance, and
		  * NO_MPB in any case is left out. Payloads P1, P2, P1, NO_MPB give [P1, P2]; the
		  * duplicate check itself uses Vector.contains and so is case-sensitive.
		  */
		 public Vector getAllMpbs(XMLNode rootNode, String accessID) 
		 {
		  	Vector childNodes = rootNode.getChildNodes();
		  	Vector mpbVec = new Vector();
		  	//childs will contain the vector only for the matchnode elements
		  	//and the 0 th element will be Meta node, so beginning from 1..
		  	for(int i = 1 ; i < childNodes.size() ; i++)
		  	{
		  		XMLNode matchNode = (XMLNode)childNodes.elementAt(i);
		  		String aidInXml = (String)matchNode.getAttribute("accessid");
		  		if(aidInXml.equalsIgnoreCase(accessID))
		  		{
		  			String mpb = (String)matchNode.getAttribute("msgpayload");
		  			if(!mpbVec.contains(mpb) && !mpb.equalsIgnoreCase("NO_MPB"))
		  			{
		  				mpbVec.add(mpb);
		  			}
		  		}
		  	}

		  	return mpbVec;
		 }
		
		 /**
		  * Collects the distinct access identifiers of the match nodes after the meta node, in
		  * order of first appearance, leaving out NO_AID in any case.
		  */
		 public Vector getAllAids(XMLNode rootNode) 
		 {
		  	Vector childNodes = rootNode.getChildNodes();
		  	int size = childNodes.size();
		  	Vector aidVec = new Vector();

		  	for(int i = 1 ; i < size ; i++)
		  	{
		  		XMLNode matchNode = (XMLNode)childNodes.elementAt(i);
		  		String accessID = (String)matchNode.getAttribute("accessid");
		  		if(!aidVec.contains(accessID) && !accessID.equalsIgnoreCase("NO_AID"))
		  		{
		  			aidVec.add(accessID);
		  		}   			
		  	}

		  	return aidVec;
		 }
		
		 /**
		  * Returns the first child whose node name equals aidOrMpb, ignoring case, or null when
		  * none does or the node has no children.
		  */
		 public XMLNode getAidOrMpbNode(XMLNode metaNode,String aidOrMpb)
		 {
			 Vector childNodes = metaNode.getChildNodes();
			 
			 if(childNodes == null || childNodes.size() == 0)
			 {
				 return null;
			 }
			 
			 for(int i=0;i<childNodes.size();i++)
			 {
				 XMLNode xmlNode = (XMLNode)childNodes.elementAt(i);
				 String nodeName = xmlNode.getNodeName();
				 //nodeName will be either AID or MPB
				 if(nodeName.equalsIgnoreCase(aidOrMpb))
				 {
					 return xmlNode;
				 }
			 }
			 
			 return null;
		 }
		 
		 /**
		  * Rebuilds the default payload from the MPB section of the meta node, with each parameter
		  * valued from its default. Returns NO_MPB when the section is missing or has no
		  * parameters.
		  */
		 public String getDefaultMsgPayLoad(XMLNode metaNode)
		 {
		  	XMLNode xmlNode = getAidOrMpbNode(metaNode,"MPB");
		  	if(xmlNode == null)
		  	{
			  return "NO_MPB";
		  	}
		  	
		  	ParamObject[] paramObjs = getParamObjsFromMeta(xmlNode);
		  	
		  	if(paramObjs == null || paramObjs.length == 0)
		  	{
			  return "NO_MPB";
		  	}
		  	
		  	MessagePayLoad msgPayLoad = new MessagePayLoad(paramObjs);
		  	
		  	return msgPayLoad.getDefMpbValue();
		 }
		 
		 /**
		  * Same as getDefaultMsgPayLoad, but for the AID section, falling back to NO_AID.
		  */
		 public String getDefaultAccessId(XMLNode metaNode)
		 {
		  	XMLNode xmlNode = getAidOrMpbNode(metaNode,"AID");
		  	
		  	if(xmlNode == null)
		  	{
		  		return "NO_AID";
		  	}
		  	
		  	ParamObject[] paramObjs = getParamObjsFromMeta(xmlNode);
		  	
		  	if(paramObjs == null || paramObjs.length == 0)
		  	{
		  		return "NO_AID";
		  	}
		  	
		  	AccessIdentifier accessId = new AccessIdentifier(paramObjs);
		  	
		  	return accessId.getDefAccValue();
		 }
		 
		 /**
		  * Parses each child with getParamObj, which sets no value itself, so a parameter whose
		  * value is still null takes its default value. Returns null when the node has no
		  * children.
		  */
		 public ParamObject[] getParamObjsFromMeta(XMLNode xmlNode)
		 {
			 Vector childNodes = xmlNode.getChildNodes();
			 int noOfParams = childNodes.size();
			 if(childNodes == null || noOfParams == 0)
			 {
				 return null;
			 } 
		  
			 ParamObject[] paramObjs = new ParamObject[noOfParams];
		  
			 for(int i=0;i<noOfParams;i++)
			 {
				 XMLNode paramNode = (XMLNode)childNodes.elementAt(i);
				 paramObjs[i] = getParamObj(paramNode);
				 String value = paramObjs[i].getValue();
				 //Value will be null when accessed from metaRootNode (Parsed metaObject)
				 if(value == null)
				 {
					 paramObjs[i].setValue(paramObjs[i].getDefValue());
				 }
			 }
			 
			 return paramObjs;
		 }
		 
		 /**
		  * Finds the first Valid or Error child and returns a two-element array: the line type
		  * chosen by getLineType, then 1 for Valid or 2 for Error. As a side effect, the chosen
		  * text block is appended to txtBlockVec. Returns null when there are no children or
		  * neither kind is present.
		  */
		 public int[] getLineAndResponseTypes(XMLNode metaNode,Vector txtBlockVec)
		 {
		  Vector childNodes = metaNode.getChildNodes();
		  String nodeName = null;
		  
		  if(childNodes == null || childNodes.size() == 0)
		  {
			  return null;
		  } 
		  
		  XMLNode xmlNode = null;
		  boolean found = false;
		  for(int i=0;i<childNodes.size();i++)
		  {		  	
			  xmlNode = (XMLNode)childNodes.elementAt(i);
		  	  nodeName = xmlNode.getNodeName();
		  	  if(nodeName.equalsIgnoreCase("Valid") || nodeName.equalsIgnoreCase("Error"))
		  	  {
		  		  found = true;
		  		  break;
		  	  }
		  }
		  
		  if(!found)
		  {
			  return null;
		  }
		  //xmlNode will be either Valid or Error node
		  
		  int[] lineAndResponseTypes = new int[2];
		  lineAndResponseTypes[0] = getLineType(xmlNode,txtBlockVec);
		  if(nodeName.equalsIgnoreCase("Valid"))
		  {
		  	lineAndResponseTypes[1] = 1;
		  }
		  else
		  {
			  lineAndResponseTypes[1] = 2;
		  }
		  
		  return lineAndResponseTypes;
		 }
		
		 /**
		  * With exactly two text blocks, the one whose Type attribute is 0 is appended to
		  * txtBlockVec and 0 is returned. With one block, or more than two, the first block is
		  * appended and its parsed Type attribute is returned. No children give -1, and nothing is
		  * appended.
		  */
		 private int getLineType(XMLNode resNode,Vector txtBlockVec)
		 {
		  Vector txtBlocks = resNode.getChildNodes();
		  if(txtBlocks == null || txtBlocks.size() == 0)
		  {
		  	return -1;
		  }
		  
		  XMLNode txtBlock;
		  int lineType;
		  if(txtBlocks.size() == 2)
		  {
			  for(int i=0;i<txtBlocks.size();i++)
			  {
				  txtBlock = (XMLNode)txtBlocks.elementAt(i);
				  lineType = Integer.parseInt((String)txtBlock.getAttribute("Type"));
				  if(lineType == 0)
				  {
					  txtBlockVec.add(txtBlock);
					  break;
				  }
			  }
			  return 0;
		  }
		  else
		  {
			  XMLNode xmlNode = (XMLNode)txtBlocks.elementAt(0);
			  String lineTypeStr = (String)xmlNode.getAttribute("Type");
			  txtBlockVec.add(xmlNode);
			  
			  //Returns the line type given in the Type attribute
			  return Integer.parseInt(lineTypeStr);
		  }
		 }
		 
		 
		 /**
		  * Returns the parameters of the first text block whose Type attribute parses to lineType,
		  * or null when none matches or there are no blocks. A non-numeric Type throws
		  * NumberFormatException.
		  */
		 public ParamObject[] getParamObjArr(XMLNode respNode,int lineType)
		 {
		  Vector txtBlocks = respNode.getChildNodes();
		  
		  if(txtBlocks == null || txtBlocks.size() == 0)
		  {
			  return null;
		  }
		  
		  int tbSize = txtBlocks.size();
		  int type;
		  for(int j=0;j<tbSize;j++)
		  {
			  XMLNode txtBlock = (XMLNode)txtBlocks.elementAt(j);
			  type = Integer.parseInt((String)txtBlock.getAttribute("Type"));
			  if(type == lineType)
			  {
				  ParamObject[] paramObjs = getParamObjsFromMeta(txtBlock);
				  
				  return paramObjs;
			  }
		  }

		  return null;
		 }
   
		 /**
		  * Same scan as getAutoResNode, but the alarm name is matched ignoring case. Returns null
		  * when no alarm node matches.
		  */
		 public XMLNode getAlarmNode(XMLNode rootNode,String alarmDescr)
		 {
		  Vector childNodes = rootNode.getChildNodes();
		  String alarmName;
		  
		  for(int i=1;i<childNodes.size();i++)
		  {
			  XMLNode alarmNode = (XMLNode)childNodes.elementAt(i);
			  //If the vector has only alarmNodes then accessing from index = 0 is ok, 
			  //but if it has a Meta node also (ALM--ALL case) we need to access from index = 1 only
			  //All the other alarmNodes have alarmDescription as an atrribute....
			  alarmName = (String)alarmNode.getAttribute("name");
			  if(alarmName.equalsIgnoreCase(alarmDescr))
			  {
				  return alarmNode;
			  }
		  }
		  
		  return null;
		 }
		      
		 /**
		  * Unboxes the Integer elements into a new array and sorts it ascending, leaving the
		  * vector's order unchanged; each element must be an Integer or the cast fails.
		  */
		 private int[] getSortedIntegerArray(java.util.Vector intVec) 
		 {
		  	int size = intVec.size();
		        int[] intArr = new int[size];
		        for(int j=0; j<size; j++){
			  intArr[j] = ((Integer)intVec.elementAt(j)).intValue(); 
		        }
  		      java.util.Arrays.sort(intArr);
		        return intArr;
		 }
		 
		 //Methods for the migration of previous version to new version
		 public InputResponseObject createInputResponseObjectForMigration(TL1DBMetaInfo metaInfo,TL1DBCmdConfigInfo cmdConfigInfo)
		 {
		  // The configuration's line type string, one digit per line, decides how many lines are
		  // built and the type of each.
		  InputResponseObject inpRespObj = new InputResponseObject();
		  TextBlockObject textBlockObj = createTextBlockObjectForMigration(metaInfo,cmdConfigInfo.getLineType());
		  inpRespObj.setTextBlkObject(textBlockObj);
		  inpRespObj.setComplCode(cmdConfigInfo.getComplCode());
		  return inpRespObj;
		 }
		
		 public AutoResponseObject createAutoResponseObjectForMigration(TL1DBMetaInfo metaInfo,TL1DBAutoConfInfo autoConf)
		 {
		  AutoResponseObject autoResObj = new AutoResponseObject();
		  // The integer line type becomes its decimal string, so a line type of 1 gives "1" and
		  // thus a single line of type 1.
		  TextBlockObject textBlockObj = createTextBlockObjectForMigration(metaInfo, String.valueOf(autoConf.getLineType()));
		  autoResObj.setTextBlkObject(textBlockObj);
		  autoResObj.setAutoCode(autoConf.getAutoCode());
		  autoResObj.setAlarmDescr(autoConf.getAlarmDescr());
		  autoResObj.setSeverity(autoConf.getSeverity());
		  return autoResObj;
		 }

		 /**
		  * Builds lines from a string of single-digit line types rather than from metaInfo's own
		  * line types. "01" gives two lines, the first of type 0 and the second of type 1, paired
		  * with the first two line numbers in getLineNos order. The lines stay in that order and
		  * are not sorted. A null string, or the text "null" in any case, gives an empty block.
		  */
		 public TextBlockObject createTextBlockObjectForMigration(TL1DBMetaInfo metaInfo,String linetypeList)
		 {
		  TextBlockObject textBlockObj=new TextBlockObject();
		  int numberOfLines=0;
		  if(linetypeList!=null && !linetypeList.equalsIgnoreCase("null"))
		  {
		  	numberOfLines=linetypeList.length();
		  }
		  else
		  {
		  	numberOfLines=0;
		  }
				  
		  LineObject[] lineObjs=new LineObject[numberOfLines];
		  
		  //get responsetypes
		  int[] responseTypes=metaInfo.getResponseTypes();
		  // Picks the response type the same way as createTextBlockObject: the first non-zero
		  // entry, otherwise 1.
		  int respond=1;
		  for(int i=0;i<responseTypes.length;i++)
		  {
			  if(responseTypes[i]!=0)
			  {
				  respond=responseTypes[i];
				  break;
			  }
		  }       
		  
		  Vector linenoVec=metaInfo.getLineNos();
		  //get linenos and set in lineobject;
		  for(int i=0;i<numberOfLines;i++)
		  {
		  	// linenoVec must hold at least as many entries as the line type string has characters.
		  	int lineNo=((Integer)linenoVec.elementAt(i)).intValue();
		  	String lineType=String.valueOf(linetypeList.charAt(i));
		  	int intlineType=Integer.parseInt(lineType);
		  	ParamObject[] paramObjArr=metaInfo.getParamInfoArr(respond, intlineType);
		  	ParamObject[] cloneObjArr=new ParamObject[paramObjArr.length];
		  	for(int j=0;j<paramObjArr.length;j++)
		  	{
		  		String value=metaInfo.getValue(paramObjArr[j].getName()+":"+lineNo);
				// The value is written to the array returned by getParamInfoArr and then cloned,
				// unlike createTextBlockObject, which sets it only on the clone.
				paramObjArr[j].setValue(value);
				cloneObjArr[j]=(ParamObject)paramObjArr[j].clone();
		  	}
		  	lineObjs[i]=new LineObject();
		  	lineObjs[i].setLineType(intlineType);
		  	lineObjs[i].setParamObjs(cloneObjArr);
		  	lineObjs[i].setLineNo(lineNo);
		  } 
		  
		  textBlockObj.setLineObjs(lineObjs);
		  return textBlockObj;
		 }

}
