package com.adventnet.simulator.simulation;

import com.adventnet.simulator.commonutils.intlutils.SimulatorUtils;
import com.adventnet.simulator.commonutils.utils.IPAddressUtils;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpBits;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* A class designed to check whether the values entered by the user during
* each simulation is of the valid form for each datatype. This also checks the 
* input of each equation.
*/

public class SyntaxValidation
{
	/**
	 * This holds the message of the most recent failed check. Nothing resets it on success, so it
	 * is meaningful only right after a call returned false. Some failure paths, such as
	 * validateEnum or an unknown syntax byte, leave it unchanged.
	 */
	String errorMsg = null ;
		/**
		 * Checks whether the given value has valid syntax for  
		 * the given node's syntax node type.
                 * @param node snmp MIB node.
                 * @param value value to be check for syntax
                 * @return the boolean value specify whether the given value
                 * is valid or not.
		 */

	public boolean checkForSyntax(MibNode node,String value)
	{
		// simType 0 means the value is checked as a single value and never as a ';'-separated
		// random list.
		return checkForSyntax((node.getSyntax()).getType(),node.getSyntax().toString() , 0 ,value);	
	}

	/**
	 *This checks the syntax of the value entered by the user to the correponding MIB node
	 * and return the true or false indicating wheter the value entered has valid syntax
	 * w.r.t to the datatype of the MIB node.
         * @param node snmp MIB node.
         * @param simType type of simulation specifying the simulation geneartion
         * @param value value to be check for syntax
         * @return the boolean value specify whether the given value
         * is valid or not.
	 */
	public boolean checkForSyntax(	MibNode node,int simType, String value)
	{
		return checkForSyntax(	(node.getSyntax()).getType(),node.getSyntax().toString(), simType, value);	
	}

	/**
	 *This checks the syntax of the value entered by the user for the simType specified 
         * and following the syntax specifed by the syntax byte.
	 * and return the true or false indicating wheter the value entered has valid syntax
	 * w.r.t to the datatype of the user specifed syntax byte.
         * @param syntax the datatype byte of the snmp mib node.
         * @param simType type of simulation specifying the simulation geneartion
         * @param value value to be check for syntax
         * @return the boolean value specify whether the given value
         * is valid or not.
	 */
	public boolean checkForSyntax(	byte syntax, String typeString, int simType, String value)
	{
		// Syntax bytes without a case keep this false, without setting errorMsg.
		boolean result= false;   
		// simType 1 is the random simulation
		switch(syntax)
		{
			case 2 : // INTEGER
				if(simType == 1)
				result = validateRandInteger(value);
				else
				{
					// The list is taken from character five onward, so the "ENUM:" marker is
					// expected at the very start. For example "ENUM:up,down" gives "up,down".
					if(typeString != null &&  (typeString.indexOf( "ENUM:" ) != -1) )
					{
						String enumValues = typeString.substring(new String("ENUM:").length() ,typeString.length());
						result = validateEnum(value, enumValues );
					}
					else
					result = validateInteger(value);
				}
			break;
			case 4: // OCTET STRING
				if(simType == 1)
				{
					if (typeString != null ) {
						if ( (typeString.equals ("PhysAddress"))) {
									result = validateRandPhysicalAddress(value);
						} else if ( (typeString.equals ("DateAndTime"))) {
									result = validateRandDateAndTime (value);
						} else {
										result = validateRandString(value);
						}
					} else {
						result = validateRandString(value);
					}
				} else {
					if(typeString != null) {
						// empty values are allowed except for MacAddress, PhysAddress and DateAndTime
						boolean restrictedDataTypesForHoles = false;
						restrictedDataTypesForHoles = typeString.equals("MacAddress") || typeString.equals("PhysAddress") || typeString.equals("DateAndTime");

						// An empty value returns true before any check runs and leaves errorMsg
						// untouched. The three address and time types fall through and get their
						// own empty-value message instead.
						if((value.length() == 0) && !restrictedDataTypesForHoles)
								return true;
						if(typeString.equals("PhysAddress"))
							result = validatePhysicalAddress(value);
						else if(typeString.equals("MacAddress"))
							result = validateMacAddress(value);
						else if(typeString.equals("DateAndTime"))
							result = validateDateAndTime(value);
						else
							result = validateString(value);						
					} else {
						result=validateString(value);
					}
				}
			break;
			case 6: // OBJECT IDENTIFIER
				if(simType == 1)
				result = validateRandOID(value);
				else
				result = validateOID(value);
			break;
			case 64: // IpAddress
				if(simType == 1)
				result = validateRandIPAddress(value);
				else
				result = validateIPAddress(value);
			break;
			case 65: // Counter32
			case 66: // Gauge32
			case 67: // TimeTicks
			case 71: // UInteger32
				if(simType == 1)
				result = validateRandGauge(value);
				else
				result = validateGauge(value); 
			break;
			case 70: // Counter64
				if(simType == 1)
				result = validateRandCounter64(value);
				else
				result = validateCounter64(value);
			break;
			
			default:
				break;
		}
		return result;
	} 
	/**
	 * This utility method checks if the value is in single quote h format
         * @param value value to be check for syntax
         * @return the boolean value specify whether the given value
         * is in single quote h format
	 */
	private boolean isSingleQuoteHFormat(String value)
	{
	 	// Either a straight quote or a backtick opens the form, and the suffix must repeat the
	 	// same quote character followed by h or H. Values in any other form skip the hex check
	 	// entirely.
	 	if(value.startsWith("\'")&&(value.endsWith("\'h")|| value.endsWith("\'H")))
		return true;
	 	else if(value.startsWith("`")&&(value.endsWith("`h")|| value.endsWith("`H")))
		return true;
		return false;
	}
	/**
	 *The utility to check whether a string is a valid Hexadecimal string.
         * @param value value to be check for string is hex string
         * @return the boolean value specify whether the given value
         * is hex string format or not 
	 */
	private boolean checkForHexString(String value)
	{
		
		boolean result = false;
		// This strips the opening quote and the two closing characters, so "'af34'h" becomes
		// "af34". An empty body, as in "''h", leaves nothing for validateMacTok to reject and
		// passes.
		if(value.length() < 3)
		{
			errorMsg = intlString("Each character should be either between \'0\' and \'9\' or between \'a\' and \'f\' for example \'af34ee\'h ");
			return false;
		}
		String temp = value.substring(1, value.length()-2); // to remove the quotes and h
		int indexOfWhiteSpace = temp.indexOf(" ");
		if(indexOfWhiteSpace != -1)
		{
			errorMsg = intlString("Please enter a valid value without white space for example \'af34ee\'h");
			return false;
		}
		// validateMacTok accepts a hex-digit run of any length, so it serves here as a plain hex
		// check.
		result = validateMacTok(temp);
		if(!result)
		{
			errorMsg = intlString("Each character should be either between \'0\' and \'9\' or between \'a\' and \'f\' for example \'af34ee\'h ");
		}

		return result;
	}

	/**
	 * Validates when the find data contains syntax and simType 
        * @param syntax the datatype byte of the snmp mib node.
        * @param simType type of simulation specifying the simulation geneartion 
        * @param value value to be check for syntax
        * @return the boolean value specify whether the given value
        * is of  given syntax  or not.
	 */
	public boolean checkForSyntax( byte syntax, int simType, String value)
	{
		// typeString is null here, so INTEGER is never treated as an enum and OCTET STRING always
		// goes through the plain string check.
		if(checkForSyntax(syntax, null, simType, value))
		{
			return true;
		}
		else
			return false;
	}
	/**
	 * Validated the physical address to allow ony Hex strings as input
         * @param value value to be check for syntax
         * @return the boolean value specify whether the physical address
         * given is valid or not
	 */
	private boolean validatePhysicalAddress(String value)
	{
		if(value.length() == 0)
		{
			errorMsg = "Please enter a valid string"; 
			return false;
		}
		// Anything not in quoted-hex form is accepted as entered, as long as it is non-empty.
		if(	isSingleQuoteHFormat(value) )
		{
			if(!checkForHexString(value))
			return false;
		}
		return true;
	}	
 	
	/**
	 * Validates whether the given string is valid as per the rules of mac address
	 * 00:50:BF:07:ED:2D
         * @param value value to be check for syntax
         * @return the boolean value specify whether the MacAddress
         * given is valid or not
	 */
	private boolean validateMacAddress(String value)
	{
		if(value.length() == 0)
		{
			errorMsg = intlString("Please enter valid value for MacAddress\nFor example 00:50:BF:07:ED:2D");
			return false;
		}
		// StringTokenizer drops empty tokens, so "00:50:BF:07:ED:2D:" still counts 6 tokens. The
		// leading, trailing and "::" checks below catch the cases the count misses.
		StringTokenizer mac = new StringTokenizer(value,":");
		int count = mac.countTokens();
		if( count != 6)
		{
			errorMsg = intlString("Invalid value for MacAddress\nPlease enter valid format\nFor example 00:50:BF:07:ED:2D");
			return false;
		}
		if( value.startsWith(":") || value.endsWith(":"))
		{
			errorMsg = intlString("Invalid value for MacAddress\nPlease enter valid format\nFor example 00:50:BF:07:ED:2D");
			return false;
		}
		int index = value.indexOf("::");
		if( index != -1)
		{
			errorMsg = intlString("Invalid value for MacAddress\nPlease enter valid format\nFor example 00:50:BF:07:ED:2D");
			return false;
		}
		while(mac.hasMoreTokens() )
		{
		String temp = mac.nextToken();
			// Every octet must be exactly two hex digits, so "0:50:BF:07:ED:2D" fails.
			if( temp.length() != 2)
			{
				errorMsg = intlString("Invalid value for MacAddress\nPlease enter valid format\nFor example 00:50:BF:07:ED:2D");
				return false;
      			}
			if( !validateMacTok(temp) )
			{
				errorMsg = intlString("Invalid value for MacAddress\nPlease enter valid format\nFor example 00:50:BF:07:ED:2D");;
				return false;
			}
		}
		return true;
	} 
	/**
	 * Utility method to check syntax of the Mac address token
     * @param tok get a single token for validation
     * @return the boolean value specify whether the MacAddress
     * given is valid or not
	 */
     
	private boolean validateMacTok(String tok)
	{
		String str;
		boolean ret= true;
		// An empty token passes, because the loop never runs.
		for(int i=0; i<tok.length(); i++)
		{
		str = ""+tok.charAt(i);
			if(	str.equals("0")||str.equals("1")||str.equals("2")||str.equals("3")||
				str.equals("4")||str.equals("5")||str.equals("6")||str.equals("7")||
				str.equals("8")||str.equals("9")||str.equalsIgnoreCase("A")||
				str.equalsIgnoreCase("B")||str.equalsIgnoreCase("C")||
				str.equalsIgnoreCase("D")||str.equalsIgnoreCase("E")||
				str.equalsIgnoreCase("F"))
			{}
			else
			{
				ret = false;
				break;
			}
		}
		return ret;
	}
		
	/**
	 * Validates the user input for Physical address for simType rand
	 * set the corresponding errorMsg if any
        * @param value value to be check for syntax
        * @return the boolean value specify whether the given values
        * are in valid Physical address format or not
	 */
	private boolean validateRandPhysicalAddress(String value)
	{
		// Tokens are split on ';' and empty tokens are dropped, so an empty value or ";;" yields
		// no tokens and returns true. A failing token replaces the detailed message with a general
		// one.
		StringTokenizer strTok = new StringTokenizer(value , ";");
		String next;
		int count = strTok.countTokens();
		while(strTok.hasMoreTokens())
		{
			next = strTok.nextToken();
			if(!validatePhysicalAddress( next))
			{
				errorMsg = "Enter a valid String for Physical Address";
				return false;
			}
		}	
		return true;
	}
       /**
	 * Validates the user input for Mac address for simType rand
        * set the corresponding errorMsg if any
        * @param value value to be check for syntax
        * @return the boolean value specify whether the given values
        * are in valid Mac address format or not
	 */
	private boolean validateRandMacAddress(String value)
	{
		String temp = value;
		// Each ';'-separated piece must be a full six-octet MacAddress. An empty value has no
		// pieces and returns true.
		StringTokenizer strTok = new StringTokenizer(temp , ";");
		
		String next;
		int count = strTok.countTokens();
		while(strTok.hasMoreTokens())
		{
			next = strTok.nextToken();
			if(!validateMacAddress( next ) )
			{
				errorMsg = "Enter a valid String for Mac Address";
				return false;
			}
		}	
		return true;
	}
	/**
	 *This method checks if the equations entered by the user as the input to
	 * the different simType  
        * @param nodeType datatype of snmp mib node.
        * @param simType type of simulation specifying the simulation geneartion 
        * @return the String  whether the equation entered by the user is valid or not
        * Returns "enough" if the equation is valid else "less".
	 */
	public String validateEquations(byte nodeType, int simType, String first, String second)
	{
		// Only simTypes 2 to 5 are handled. Any other value, including 1 for random, returns null
		// rather than "enough" or "less".
		String toss = null;
		switch(simType)
		{
			case 2: // exponential
				toss = exponential(nodeType, simType, first, second);
			break;
			case 3: // wave
				toss = wave(nodeType, simType, first, second);
			break;
			case 4: // linear
				toss = linear(nodeType, simType, first, second);
			break;
			case 5: // sine wave
				toss 	 = sinewave(nodeType, simType, first, second);
			break;
			default:
				break; 
		}
		return toss;
	}
    	

    
    /**
	 * This method performs the validation of the linear equation entered by the 
     *  user
     * @param nodeType datatype of snmp mib node.
     * @param simType type of simulation specifying the simulation geneartion 
     * @param first m the slope of the linear simulaton
     * @param second c the y intercept of the linear simulation
     * @return the String  whether the equation entered by the user is valid or not
     * Returns "enough" if the equation is valid else "less".
	 *
	 */
	private String linear(byte nodeType, int simType, String first, String second)
	{
		/*
		Parameters Linear
		m slope of line
		c y intercept 
		
		y = m*x + c
		m	is 'first'	 
		c	is 'second'	
		*/
		double m1 = Double.parseDouble(first);
		// The parsed doubles are truncated toward zero, so a slope of 2.9 is used as 2. A
		// non-numeric argument throws NumberFormatException to the caller, since nothing here
		// catches it.
		long m = new Double(m1).longValue();

		double c1 = Double.parseDouble(second);
		long c = new Double(c1).longValue();
		long ymax = 0;
		long ymin = 0;
		// For syntax bytes not listed here both bounds stay 0, so the equation passes only if
		// every sample is exactly 0.
		if(nodeType == 2)
		{
		ymax = Integer.MAX_VALUE; 
		ymin = Integer.MIN_VALUE;
		}
		else
		if(nodeType == 71 ||nodeType == 66 ||nodeType == 67 ||nodeType == 65 ||nodeType == 70 )
		{
			ymax = new Long("4294967295");
			ymin = 0;
			if(nodeType == 70)
			{
			 ymin = 0;
		    	ymax = Long.MAX_VALUE;
			}
		}
		
		int count =0;
		long y =0;
		long x =0;
		while(count < 5)
		{
   			// Only the five points x = 0..4 are sampled. For INTEGER with m = 1 and c =
   			// 2147483645, x = 3 gives 2147483648 > Integer.MAX_VALUE, so the result is "less".
   			y =  m*x + c;
			if (y < ymin || y > ymax)
   			return "less";
			
			count++;
			x++;
		}
		return "enough";
	}
     /**
     * This method performs the validation of the Exponential equation entered by the 
     *  user
     * @param nodeType datatype of snmp mib node.
     * @param simType type of simulation specifying the simulation geneartion 
     * @param first a the slotn of the exponential simulaton
     * @return the String  whether the equation entered by the user is valid or not
     * Returns "enough" if the equation is valid else "less".
	 *
	 */
	private String exponential(byte nodeType, int simType, String first, String second)
	{
		double a1 = Double.parseDouble(first);
		long a = new Double(a1).longValue();
		
		double b1 = Double.parseDouble(second);
		long b = new Double(b1).longValue(); 
		long count, y, x,ymax=0,ymin=0;
		
		if(nodeType == 2)
		{
		ymax = Integer.MAX_VALUE;
		ymin = Integer.MIN_VALUE;    
		}
		else
		if(nodeType == 71 ||nodeType == 66 ||nodeType == 67 ||nodeType == 65 ||nodeType == 70 )		
		{
			ymin = 0;
			
			ymax = new Long("4294967295");
			if(nodeType == 70)
			{
			 ymin = 0;  			
			ymax = Long.MAX_VALUE; 
		}
		}
		count = 0;
		y = 0;
		x = 0;
		while(count < 5)
		{
   			// The exponential is truncated to long before it is multiplied by a. For example a =
   			// 3, b = 1 gives x = 2 → exp(2) ≈ 7.389 → 7 → y = 21.
   			y = a*(long) Math.exp(b*x);
			if (y < ymin || y > ymax)
   			return "less";
			count++; 
			x++;
		}		
		return "enough";
	}	
     /**
     * This method performs the validation of the Wave equation entered by the 
     *  user
     * @param nodeType datatype of snmp mib node.
     * @param simType type of simulation specifying the simulation geneartion 
     * @param first a the slotn of the wave simulaton
     * @return the String  whether the equation entered by the user is valid or not
     * Returns "enough" if the equation is valid else "less".
	 *
	 */
	
	private String wave(byte nodeType, int simType, String first, String second)
	{
		/*Parameters Wave
		a	 amplitude of wave
		w	 angular frequency
		y =	 a*cos([w*t] )     
		*/
		double a1 = Double.parseDouble(first);
		long a = new Double(a1).longValue();
		
		double w1 = Double.parseDouble(second);
		long w = new Double(w1).longValue(); 
		long count, y,t,ymax =0,ymin =0;
		
		if(nodeType == 2)
		{
		ymax = Integer.MAX_VALUE;
		ymin = Integer.MIN_VALUE;    
		}
		else
		if(nodeType == 71 ||nodeType == 66 ||nodeType == 67 ||nodeType == 65 ||nodeType == 70 )		
		{
			ymin =0;  
			ymax = new Long("4294967295");
			if(nodeType == 70)
			{
				ymin =0;
		    ymax = Long.MAX_VALUE; 
		}
			
		}
		
		count = 0;
		y = 0;
		t = 0;
		while(count < 5)
		{
   			// The product a*cos(w*t) is truncated to long, so both swings of the wave are
   			// tested against the range. For example a = 5, w = 2 gives y = 5, -2, -3, 4, 0.
   			y = (long) (a*Math.cos(w*t));
			if (y < ymin || y > ymax)
   			return "less";
			count++; 
			t++;
		}
		return "enough";
	}
	
      /**
     * This method performs the validation of the SineWave equation entered by the 
     *  user
     * @param nodeType datatype of snmp mib node.
     * @param simType type of simulation specifying the simulation geneartion 
     * @param first a the slotn of the sineWave simulaton
     * @return the String  whether the equation entered by the user is valid or not
     * Returns "enough" if the equation is valid else "less".
	 *
	 */
	
	private String sinewave(byte nodeType, int simType, String first, String second)
	{
		/*Parameters  Sine-Wave
		a	 amplitude of sine-wave
		w	 angular frequency
		y =	 a*sin(w*t)	      */
		
		double a1 = Double.parseDouble(first);
		long a = new Double(a1).longValue();
		
		double w1 = Double.parseDouble(second);
		long w = new Double(w1).longValue(); 
		long count, y,t, ymax=0,ymin=0;
		
		if(nodeType == 2)
		{
		ymax = Integer.MAX_VALUE;
		ymin = Integer.MIN_VALUE;    
		}
		else
		if(nodeType == 71 ||nodeType == 66 ||nodeType == 67 ||nodeType == 65 ||nodeType == 70 )		
		{
			ymin=0;  
			ymax = new Long("4294967295");
			if(nodeType == 70)
			{
		    ymax = Long.MAX_VALUE; 
		}
			
		}		
		count = 0;
		y = 0;
		t = 0;
		while(count < 5)
		{
   			// The product a*sin(w*t) is truncated to long, so the samples follow the amplitude a
   			// on both sides of 0.
   			y = (long) (a*Math.sin(w*t));
			if (y < ymin || y > ymax)
   			return "less";
			count++; 
			t++;
		}
		return "enough";	
	}
	
	/**
	 * This method checks for the parameter syntax of the mib node specified by the
	 * byte syntax byte. The reason of an invalid value is set to errorMsg.
    * @param syntax  the datatype byte of the mib node
    * @param value the parameter value to be checked
    * @param nonZeroValue whether the value has to be non zero
    * @return the  boolean value specify wheter the value
    * is valid or not.
	 */
	public boolean checkForParameterSyntax(byte syntax, String value, boolean nonZeroValue)
	{
		// Unlisted syntax bytes return false without setting errorMsg.
		boolean result = false; 
		switch(syntax)
		{
			case 2 :
				result = validateInt(value, nonZeroValue);
			break;
			case 65 :
			case 66 :
			case 67 :
			case 71 :
				result = validateUnsigned(value,nonZeroValue);
			break;
			case 70 :
				result = validateCount64(value, nonZeroValue);;			
			break;
			default :
			break;
		}
		return result;
	} // checkForParameterSyntax 
    /**
	 * Validates an integer parameter value entered by the user,
     * optionally requiring it to be non zero.
	 */
	private boolean validateInt(String value, boolean nonZeroValue)
	{
		double doubleMax = Integer.MAX_VALUE;
		double doubleMin = Integer.MIN_VALUE;
		double val = 0;
		if(value.length() == 0)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please enter a non zero value between -2147483647.0 and 2147483648.0";
			}
			else
			{
				errorMsg = "Please Enter a value between -2147483647.0 and 2147483648.0";
			}
			return false;
		}
		try
		{
			// Parsed as double, so fractional input such as "1.5" is accepted. "NaN" parses but
			// fails every comparison in the range test below, and is rejected there.
			val = Double.parseDouble(value);
			if(nonZeroValue == true)
			{
				if(val == 0)
				{
					errorMsg = "Please enter a non zero value between -2147483647.0 and 2147483648.0"; 
					return false; 
				}
			}
		}
		catch(NumberFormatException ne)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please enter a non zero value between -2147483647.0 and 2147483648.0";
			}
			else
			{
				errorMsg = "Please Enter a value between -2147483647.0 and 2147483648.0";

			}
			return false; 
		}
		if(!(val >= doubleMin && val <= doubleMax))
		{
			errorMsg = "Please Enter a value between -2147483647.0 and 2147483648.0";
			return false; 
		} 
		return true;
	}
    	/**
	 * Validates a Counter64 parameter value entered by the user,
     * optionally requiring it to be non zero.
	 */
	private boolean validateCount64(String value, boolean nonZeroValue)
	{
		if(value.length() == 0)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
			}
			else
				errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";

			return false;
		}
				
		if(value.matches("0*(\\.0*)?") && nonZeroValue == true)
		{
			errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
			return false;
		}
		/** check if the value could be a long or a double **/
		
		int indexOfDecimal = value.indexOf(".");
		// A decimal point splits the value into whole and fraction parts, each checked as a 64-bit
		// integer. So "12.5" passes, ".5" is checked as "5", and "5." and "." are rejected.
		if(indexOfDecimal != -1)
		{
			String first = value.substring(0, indexOfDecimal);
			String second = value.substring(indexOfDecimal+1, value.length());
			if(first.length() == 0 && second.length() == 0)
			{
				if(nonZeroValue)
				{
					errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
				}
				else
					errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
				return false;
			}
			if(second.length() == 0)
			{
					errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
					return false;
			}
			if(first.length() == 0 )
			{
				if(validate64(second) == false)
				{
					errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
					return false;
				}
			}
			else
			{
				if(checkIfMax(first) == true)
				{
					if(!second.equals("0"))
					{
						errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
						return false;
					}
				}
				else
				{
					if(validate64(first) == false)
					{
						if(nonZeroValue)
						{
							errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
						}
						else
							errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
						return false;
					}
					if(validate64(second) == false)
					{
						if(nonZeroValue)
						{
							errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
						}
						else
							errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
						return false;
					}
				}
			}
		}
		else
		{
			if(validate64(value) == false)
			{
				if(nonZeroValue)
				{
					errorMsg = "Please enter a value greater than 0.0 and less than 18446744073709551615.0";
				}
				else
					errorMsg = "Please enter a value between 0.0 and 18446744073709551615.0";
				return false;
			}
		}
		return true;
	}
    	/**
	 * Returns true if the given value equals 18446744073709551616.
	 */
	private boolean checkIfMax(String value)
	{
		String valueMAX = new String("18446744073709551616");
		BigInteger valueMax = new BigInteger(valueMAX);
		BigInteger val;
		int n;
		boolean isMax = false;
		try
		{
			val = new BigInteger(value);
			n = val.compareTo(valueMax); 
			if(n == 0) 
			{ isMax = true;} 
			else { isMax = false ;}  
		}
		catch(NumberFormatException e)
		{ isMax = false; } 
		return isMax;
	}
    	/**
	 * Checks whether the given value is a non negative integer below
     * 18446744073709551616, setting errorMsg otherwise.
	 */
	private boolean validate64(String value)
	{
		String valueMAX = new String("18446744073709551616");
		BigInteger valueMax = new BigInteger(valueMAX);
		BigInteger val;
		int n;
		try
		{
			// Dont Allow Negative Values..
			if(value.startsWith("-"))
				{
					errorMsg = "The value should be between 1 and 18446744073709551615";
					return false;
				}
			// The explicit '-' test also rejects "-0", which BigInteger would otherwise read as 0.
			val = new BigInteger(value);
			n = val.compareTo(valueMax); 
			// The bound is exclusive: 18446744073709551616 is 2^64, so the largest accepted value
			// is 18446744073709551615.
			if(n >= 0) 
			{ 
				errorMsg = "The value should be between 1 and 18446744073709551615";
				return false;
			} 
			return true;
		}
		catch(NumberFormatException e)
		{ 
			errorMsg = "The value should be between 1 and 18446744073709551615";
			return false;
		}
		
	}
    /**
     * This utility method checks if the value entered by the user is a valid
     * unsigned value.
     * @param value slot value to be check for valid unsigned int or not.
     * @param nonZeroValue the boolean value specifing whether the value supposed to be non zero 
     * @return the boolean value specifing whether the value is valid or not
     */
    private boolean validateUnsigned(String value, boolean nonZeroValue)
	{
	Double valueMax ;
	 valueMax	=	 new Double("4294967295");
	double valueMAX = valueMax.doubleValue();
	double val;
		if(value.length() == 0)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please Enter a valid  value greater than 0.0 and less than 4294967295.0";
			}
			else
			{
				errorMsg = "Please Enter a valid value between 0.0 and 4294967295.0";
			}
			return false;
		}
		try
		{
			// Parsed as double after trimming, so "12.7" passes. The range is 0 to 4294967295
			// inclusive.
			val = Double.parseDouble(value.trim());
			if(nonZeroValue == true)
			{
				if(val == 0)
				{
					errorMsg = "Please Enter a valid  value greater than 0.0 and less than 4294967295.0";
					return false;
				}
			}
		}
		catch(NumberFormatException ne)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please Enter a valid  value greater than 0.0 and less than 4294967295.0";
			}
			else
			{
				errorMsg = "Please Enter a valid value between 0.0 and 4294967295.0";
			}
			return false;
		}
		if(val < 0 || val > valueMAX)
		{
			if(nonZeroValue)
			{
				errorMsg = "Please Enter a valid  value greater than 0.0 and less than 4294967295.0";
			}
			else
			{
				errorMsg = "Please Enter a value between 0.0 and 4294967295.0";
			}
			return false;
		}
		return true;
	}
    /**
     * This utility method checks whether the value given for an index node
     * is valid or not.
     * @param node the index mib node
     * @param value value to be checked
     * @return the boolean value specifing whether the value is valid index or not,
     * otherwise the error message is set to the instance var errorMsg.
     */

	public boolean validateNumericIndex(MibNode node,String value)
	{
		String val = value;
		// The accepted range depends on the node type. Types without a branch here are accepted
		// unchecked. The value is not trimmed, so " 5" fails the integer parse.
		byte nodeType = (node.getSyntax()).getType();
		String label = node.getLabel();
		if(nodeType == 2)
		{
			int ind= 0;
			try
			{
			ind = Integer.parseInt(val);
			}
			catch(Exception e)
			{
			errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 2147483647 to the node \"{0}\"") ,new String[]{label.toString()});
			return false;
			}
			if(ind < 0)
			{
			errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 2147483647 to the node \"{0}\"") ,new String[]{label.toString()});
			return false;
			}
		}
		else if(nodeType == 71 ||nodeType == 66 ||nodeType == 67 ||nodeType == 65 )
		{
			Long valueMax = new Long("4294967295"); 
			long valueMAX = valueMax.longValue(); 

			long ind= 0;
			try
			{
			ind = Long.parseLong(val);
			}
			catch(Exception e)
			{
			errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 4294967295 to the node \"{0}\"") ,new String[]{label.toString()});
			return false;
			}
			
			if(ind < 0  || ind > valueMAX )
			{
			errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 4294967295 to the node \"{0}\"") ,new String[]{label.toString()});
			return false;
			}
		}
		else if(nodeType == 70)
		{
			String valueMAX = new String("18446744073709551616");
			BigInteger valueMax = new BigInteger(valueMAX);
			BigInteger val1;
			int n;
			try
			{
				val1 = new BigInteger(val);
				n = val1.compareTo(valueMax); 
				// The sign test keeps negative Counter64 indexes out, since the upper-bound
				// comparison alone would accept them.
				if(n >= 0 || val1.signum() < 0) 
				{ 
					errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 18446744073709551615 to the node \"{0}\"") ,new String[]{label.toString()});
					return false;
				}
			}
			catch(NumberFormatException e)
			{ 
					errorMsg=MessageFormat.format(intlString("Invalid Value for the index column.  \nPlease specify a non negative numeric value \nbetween 0 and 18446744073709551615 to the node \"{0}\"") ,new String[]{label.toString()});
				return false;
			} 
		}
		else if(nodeType == 6)
		{
			// For these types errorMsg is set by the called validator, not here.
			if(!validateOID( value ))
			{
				return false;
			}
		}
		else if(nodeType == 64)
		{
			if(!validateIPAddress( value ))
			{
				return false;
			}
		}
		else if(nodeType == 4)
		{
			if(!validateString( value ))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Gets the error message after the value entered by the user  is passed to one of 
     * the utility methods of the class that validates the user input. In case
     * of invalid input this returns the correspoind error message.
     * @return the error message set by the last failed validation.
	 */
	public String getErrorMsg()
	{
		return errorMsg;
	}

	/**
	 * Validates whether the values entered by the user for nodes having syntax 
     * type integer.
     * @param value slot value to be check for valid Integer or not.
     * @return the boolean value whether the given value is an integer,
     * otherwise the error message is set to the instance var errorMsg.
	 */
	public boolean validateInteger(String value)
	{
		int valueMAX  = Integer.MAX_VALUE;
		int valueMIN  = Integer.MIN_VALUE;
		int val = 0;
		if(value.length() == 0)
		{
			errorMsg = "Please enter a number between " + valueMIN + " and " + valueMAX;
			return false;
		}
		try
		{
			// parseInt rejects anything outside the int range itself, so "2147483648" fails here
			// with the range message. Surrounding blanks are trimmed first.
			val = Integer.parseInt(value.trim());
		}
		catch(NumberFormatException ne)
		{
			errorMsg = "Please enter a number between " + valueMIN + " and " + valueMAX;
			return false;
		}
		if(val < valueMIN &&  val <= valueMAX  )
		{
			errorMsg = "Please enter a number between " + valueMIN + " and " + valueMAX;
			return false;
		}
		return true;
	}
	
    /**
     * Returns true if the value entered by the user for the node of syntax enum 
     * is okay. 
     * @param value slot value to be check for valid value for the node of jsynax ENUM
     * @param enumValues comma separated string of enum values for the enum node
     * @return the  boolean value specify wheter the given value is valid or not.
     */
	public boolean validateEnum(String value, String enumValues)
	{
		String validValue;
		// Labels are compared ignoring case but without trimming, so "up, down" holds the label "
		// down". A miss does not set errorMsg.
		StringTokenizer stTok = new StringTokenizer(enumValues , ",");
		while(stTok.hasMoreElements())
		{
			validValue = stTok.nextToken();
			if(validValue.equalsIgnoreCase(value))
			{
			return true;
			}
		}

		return false;
	}

	/**
	 * Validates whether the values entered by the user for nodes having syntax 
     * type integer.
     * @param value slot value to be check for valid Integer or not.
     * @return the boolean value whether the given value is valid or not
     * is set to the instance var errorMsg if the value if  invalid.
	 */
	public boolean validateRandInteger(String value)
	{
		boolean ret = true;
		String temp = value;
		int valueMAX  = Integer.MAX_VALUE;
		int valueMIN  = Integer.MIN_VALUE;

		if(temp.length() == 0)
		{
			errorMsg = "Please enter a number between " + valueMIN + " and " + valueMAX;
			ret = false;
			return ret;
		}

		//for tokenizing the user input
		StringTokenizer rands  = new StringTokenizer(temp , ";");
	
		// With more than one ';' token, each token may be a number, a range "a..b", or a '#' token
		// that is skipped.
		if(rands.countTokens() != 1)
		{
			//for storing each whole number or range
			java.util.Vector random = null;
			random = new java.util.Vector();

			while(rands.hasMoreTokens())
				random.addElement(rands.nextToken());

			//if wth '..' 
			//check each with "#0,1..10,12;22;25;31;32" 
			for(int i = 0;i < random.size(); i++)
			{
				String tempString = (String) random.elementAt(i);
				
				//for comments 
				if(tempString.startsWith("#"))
				continue;
				
				if(tempString.indexOf("..") != -1)
				{
					// StringTokenizer treats ".." as the delimiter set {'.'}, so "1..10" yields
					// "1" and "10". Each endpoint is checked on its own and the bounds are never
					// compared, so "10..1" also passes.
					StringTokenizer last = new StringTokenizer(tempString , "..");
					while(last.hasMoreTokens())
					{
						if(!validateInteger(last.nextToken()))
						{
						ret = false;
						return ret;
						}
					}
				}
				else
				if(!validateInteger(tempString))
				{
				ret = false;
				return ret;
				}
			}//end for i
	
		}
		else
		{
			//if only one token
			String one = rands.nextToken();
			
			
			
			// A single token is not checked for '#', so it is validated as a number or range
			// directly.
			if(one.indexOf("..") != -1)
			{
				StringTokenizer onlyOne = new StringTokenizer(one, "..");
				String toks = null;
				while(onlyOne.hasMoreTokens())
				{
					toks = onlyOne.nextToken();
					if(!validateInteger( toks))
					{
					ret = false;
					return ret;
					}
				}
			}
			else
			if(!validateInteger(one))
			{
			ret = false;
			return ret;
			}
			
		}
		return ret;
	}
	
	  /**
     * String validation.
     * @param value slot value to be check for valid String  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateString(String value)
	{
		if(value.length() == 0)
		{
			errorMsg =  "Please enter a string value.";
			return false;
		}
		if(	isSingleQuoteHFormat(value) )
		{
			if(!checkForHexString(value))
			return false;
		}
		
		return true;
	}
	
	    /**
     * Random String validation.
     * @param value slot value to be check for valid rand String  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateRandString(String value)
	{
		if(value.length() == 0)
		{
			errorMsg = "Please enter a valid string value";
			return false;
		}
		String next;
		// Separators with nothing between them produce no token, so ";;" passes once the non-empty
		// check above is satisfied.
		StringTokenizer strTok = new StringTokenizer(value , ";");
		int count = strTok.countTokens();
		while(strTok.hasMoreTokens())
		{
			next = strTok.nextToken();
			if(!validateString( next))
			{
				return false;
			}		
		}	
		return true;
	}
	    /**
     * OID validation.
     * @param value slot value to be check for valid OID  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateOID(String value)
	{
	    if(value.length() == 0)
	    {
		errorMsg = "Please enter a valid Object Identifier \nExample .1.3.6.1.4.1.2162.4.1.4 ";
		return false;
	    }

	    // The checks run in this order on purpose. StringTokenizer would silently drop the empty
	    // parts that "..", a trailing dot or a leading dot produce, so the first two are rejected
	    // on the raw text.
	    if(value.indexOf("..") != -1)
	    {
		errorMsg = "Double dots are not allowed in OID format\nEnter valid format Example .1.3.6.1.4.1.2162.4.1.4 ";
		return false;
	    }

	    if(value.endsWith("."))
	    {
		errorMsg = "OID should not end with \'.\'\nEnter valid format Example .1.3.6.1.4.1.2162.4.1.4 ";
		return false;
	    }
	    StringTokenizer token = new StringTokenizer(value, ".");

	    // A leading dot is allowed because its empty token is dropped, so ".1.3" yields "1" and
	    // "3". A lone "1" has one token and fails.
	    if(token.countTokens() < 2)
	    {
		errorMsg = "Atleast parentId and subId is necessary \nEnter valid format Example .1.3.6.1.4.1.2162.4.1.4 ";
		return false;
	    }

	    boolean flag = true;
	    String tok = null;
	    while(token.hasMoreTokens())
	    {
		tok = token.nextToken();
		if(tok.startsWith("-"))
		{
		    flag = false;
		    errorMsg = "Only positive integers are allowed\nEnter valid format Example .1.3.6.1.4.1.2162.4.1.4 ";
		}

		if(!flag)
		{
		    return false;
		}

		try
		{
		    // Each sub-identifier must fit an int, so components above 2147483647 are rejected
		    // here along with non-digits. No trimming happens; validateRandOID trims before
		    // calling.
		    Integer.parseInt(tok);
		}
		catch(NumberFormatException e)
		{
		    errorMsg = "The dot separted values should be valid numeric values\nEnter valid format Example .1.3.6.1.4.1.2162.4.1.4 ";
		    return false;
		}
	    }

	    return true;
	}
	
   	 /**
     * Random OID validation.
     * @param value slot value to be check for valid Rand OID  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateRandOID(String value)
	{
		boolean ret = true;
		if(value.length() == 0)
		{
			errorMsg = "Please enter a valid Object Identifier \nExample .1.3.6.1.4.1.2162.4.1.4 ";
			return false;
		}
		// Pieces are trimmed before validateOID, so "1.3.6 ; 1.3.7" is accepted.
		StringTokenizer rands  = new StringTokenizer(value , ";");
		
		while(rands.hasMoreTokens())
		{
			String oid = rands.nextToken();
			oid = oid.trim();
			ret = validateOID(oid);
			if(!ret)
			break; 
		}
		return ret;
	}
	
	 	 /**
     * IPaddress validation.
     * @param value slot value to be check for valid IPAddress  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateIPAddress(String value)
	{
	    IPAddressUtils ipUtil = new IPAddressUtils();
	    // The check is done by the static IPAddressUtils.isIPValid call, and on failure the
	    // message is read back from IPAddressUtils.
	    boolean isValid = IPAddressUtils.isIPValid(value);
	    if (!isValid) { errorMsg =  IPAddressUtils.getErrorMsg();	}
	    return isValid;
	}
	/**
	 * Validates the IP address for simType rand
         * @param value value to be check for syntax
         * @return the boolean value specify whether the values 
         * are valid or not and sets the errormessage accordingly.
	 */
	public boolean validateRandIPAddress(String value)
	{
		boolean ret = true;
		String temp = value;
		if(value.length() == 0)
		{
			errorMsg = "Please enter a valid value for the node \nExample 203.0.113.22";
			return false;
		}

		// Each ';'-separated piece must be a single address. Ranges and '#' tokens are not
		// supported here, and pieces are not trimmed.
		StringTokenizer rands  = new StringTokenizer(temp , ";");
		
		while(rands.hasMoreTokens())
		{
			String ip = rands.nextToken();
			ret = validateIPAddress(ip);
			if(!ret)
			break; 
		}
		return ret;
	}
	 	 /**
     * Gauge validation.
     * @param value slot value to be check for valid Gauge  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
	public boolean validateGauge(String value)
	{
		Long valueMax = new Long("4294967295"); 
		long valueMAX = valueMax.longValue(); 

		long val;
		if(value.length() == 0)
		{
			errorMsg = "Please Enter a valid  value between 0 and " + valueMAX;
			return false;
		}
		try
		{
			// Unlike validateUnsigned, this uses Long.parseLong, so a fractional value such as
			// "12.5" is rejected.
			val = Long.parseLong(value.trim());
		}
		catch(NumberFormatException ne)
		{
			errorMsg = "Please Enter a valid  value between 0 and " + valueMAX;
			return false;
		}
		if(val < 0  || val > valueMAX )
		{
			errorMsg = "The value should be between 0 and " + valueMAX;
			return false;
		}
		return true;
	}
	 /**
     * Random Gauge validation.
     * @param value slot value to be check for valid rand gauge  or not.
     * @return the boolean value specify as true is value is valid other wise the 
     * errorMsg is set;
     */
		
	public boolean validateRandGauge(String value)
	{
		boolean ret = true;
		String temp = value;
		Long valueMax = new Long("4294967295"); 
		long valueMAX = valueMax.longValue(); 

		if(temp.length() == 0)
		{
			errorMsg = "Please Enter a valid  value between 0 and " + valueMAX;
			return false;
		}

		//for tokenizing the user input
		StringTokenizer rands  = new StringTokenizer(temp , ";");
	
		// Same list-and-range rules as validateRandInteger, with each part checked as a Gauge
		// value.
		if(rands.countTokens() != 1)
		{
			//for storing each whole number or range
			java.util.Vector random = null;
			random = new java.util.Vector();

			while(rands.hasMoreTokens())
				random.addElement(rands.nextToken());

			//if wth '..' 
			//check each with "#0,1..10,12;22;25;31;32" 
			for(int i = 0;i < random.size(); i++)
			{
				String tempString = (String) random.elementAt(i);
				
				//for comments 
				if(tempString.startsWith("#"))
				continue;
				
				if(tempString.indexOf("..") != -1)
				{
					StringTokenizer last = new StringTokenizer(tempString , "..");
					while(last.hasMoreTokens())
					{
						if(!validateGauge(last.nextToken()))
						{
						ret = false;
						return ret;
						}
					}
				}
				else
				if(!validateGauge(tempString))
				{
				ret = false;
				return ret;
				}
			}//end for i
	
		}
		else
		{
			//if only one token
			String one = rands.nextToken();
			
			
			
			if(one.indexOf("..") != -1)
			{
				StringTokenizer onlyOne = new StringTokenizer(one, "..");
				String toks = null;
				while(onlyOne.hasMoreTokens())
				{
					toks = onlyOne.nextToken();
					if(!validateGauge( toks))
					{
					ret = false;
					return ret;
					}
				}
			}
			else
			if(!validateGauge(one))
			{
			ret = false;
			return ret;
			}
			
		}
		return ret;
		
	}
		/**
		 * Validates the Counter64 value
         * @param value value to be check for syntax or not
         * @return the boolean value specify whether the value 
         * is valid or not and sets the errormessage accordingly 
		 */
	public boolean validateCounter64(String value)
	{
		// The upper bound is exclusive, so 18446744073709551615 (2^64 - 1) is the largest value
		// accepted.
		String valueMAX = new String("18446744073709551616");
		BigInteger valueMax = new BigInteger(valueMAX);
		BigInteger val;
		int n;
		if(value.length() == 0)
		{
			errorMsg = "Please enter a value between 0 and 18446744073709551615" ;
			return false;
		}
		try
		{
			val = new BigInteger(value.trim());
			n = val.compareTo(valueMax); 
			if(n >= 0) 
			{ 
				errorMsg = "The value should be between 0 and 18446744073709551615";
				return false;
			} 
			return true;
		}
		catch(NumberFormatException e)
		{ 
			errorMsg = "The value should be between 0 and 18446744073709551615";
			return false;
		}
		
	}
	
 /**
  * Does a validation on the random values entered by the user for counter 64 type nodes.
    * @param value value to be check for syntax or not
    * @return the boolean value specify whether the values 
    * are valid or not and sets the errormessage accordingly 
 */
	
	public boolean validateRandCounter64(String value)
	{
		boolean ret = true;

		String temp = value;
		if(value.length() == 0)
		{
			errorMsg = "Please enter a value between 0 and 18446744073709551615";
			return false;
		}

		//for tokenizing the user input
		StringTokenizer rands  = new StringTokenizer(temp , ";");
	
		// Same list-and-range rules as validateRandInteger, with each part checked as a Counter64
		// value.
		if(rands.countTokens() != 1)
		{
			//for storing each whole number or range
			java.util.Vector random = null;
			random = new java.util.Vector();

			while(rands.hasMoreTokens())
				random.addElement(rands.nextToken());

			//if wth '..' 
			//check each with "#0,1..10,12;22;25;31;32" 
			for(int i = 0;i < random.size(); i++)
			{
				String tempString = (String) random.elementAt(i);
				
				//for comments 
				if(tempString.startsWith("#"))
				continue;
				
				if(tempString.indexOf("..") != -1)
				{
					StringTokenizer last = new StringTokenizer(tempString , "..");
					while(last.hasMoreTokens())
					{
						if(!validateCounter64(last.nextToken()))
						{
						    ret = false;
						    return ret;
						}
					}
				}
				else
				if(!validateCounter64(tempString))
				{
				ret = false;
				return ret;
				}
			}//end for i
	
		}
		else
		{
			//if only one token
			String one = rands.nextToken();
			
			
			
			if(one.indexOf("..") != -1)
			{
				StringTokenizer onlyOne = new StringTokenizer(one, "..");
				String toks = null;
				while(onlyOne.hasMoreTokens())
				{
					toks = onlyOne.nextToken();
					if(!validateCounter64( toks))
					{
					ret = false;
					return ret;
					}
				}
			}
			else
			if(!validateCounter64(one))
			{
			ret = false;
			return ret;
			}
			
		}
		return ret;

	}
    /**
     * Validation of the random timeticks values entered by the user.
     * Not implemented yet, every value is accepted.
     * @param value value to be check for syntax or not
     * @return always true.
     */
	public boolean validateRandTimeTicks(String value)
	{
		return true;
	}	
	/**
     * Validation of the BITS values entered by the user.
     * Not implemented yet, every value is rejected.
     * @param value value to be check for syntax or not
     * @return always false.
     */
	public boolean validateBITS(String value)
	{
		return false;
	}
	/**
     * Validation of the random BITS values entered by the user.
     * Not implemented yet, every value is accepted.
     * @param value value to be check for syntax or not
     * @return always true.
     */

	public boolean validateRandBITS(String value)
	{
		return true;
	}
	   /**
	 * Does a validation on the values entered by the user for the DateAndTime values.
        * @param value value to be check for syntax or not
        * @return the boolean value specify whether the values 
        * are valid or not and sets the errormessage accordingly 
	**/
	public boolean validateDateAndTime(String value)
	{
		String validFormat = "For example, Tuesday May 26, 1992 at 1:30:15 PM EDT would be displayed as: 1992-5-26,13:30:15.0,-4:0";
		boolean optionalAdded = true;
		if(value.length() == 0)
		{
			errorMsg = "Please specify the value in valid format\n"+validFormat; 
			return false;
		}
		// The expected form is "year-month-day,hour:min:sec.deci" with an optional
		// ",±hours:minutes", for example 1992-5-26,13:30:15.0,-4:0. Empty fields between commas
		// are dropped by the tokenizer.
		StringTokenizer token1 = new StringTokenizer(value, ",");
				int t1 = token1.countTokens();
				if(t1 < 2 || t1 > 3)
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}	
				if(t1 == 2)
				optionalAdded = false;
		Vector dateAndTime = new Vector();
		while(token1.hasMoreTokens())
			dateAndTime.add(token1.nextToken());

		// dateAndTime has at least two elements here, because t1 was checked to be 2 or 3.
		StringTokenizer date = new StringTokenizer((String)dateAndTime.elementAt(0) , "-" );
		int t2 = date.countTokens();
		if(t2 != 3)
		{
			errorMsg = "Please specify the value in valid format\n"+validFormat;
			return false;
		}
		if(date != null)
		{
			String dateList[] = new String[3];
			int k = 0;
			while(date.hasMoreElements())
			{
				dateList[k++] = date.nextToken();
			}//while
			if(dateList != null)
			{
			//year
			int year = 0;
			try
			{
				year = Integer.parseInt(dateList[0]);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			// The year must be between 0 and 65536.
			if(year < 0 || year > 65536)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			//month 
			int mon = 0;
			try
			{
				mon = Integer.parseInt(dateList[1]);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			if(mon <= 0 || mon > 12)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			//day -- number of days based on the month
			int dat = 0;
			try
			{
				dat = Integer.parseInt(dateList[2]);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			int max = 0;
			if( mon == 1 || mon == 3 || mon == 5 || mon == 7 || mon == 8 ||mon == 10  || mon == 12)
				max = 31;
			else
			if( mon == 4 || mon == 6 || mon == 9 ||mon == 11 )
				max = 30;
			
			else 
			if( mon == 2)
			{
				// Gregorian leap rule: 1900 gives 28 days, 2000 gives 29, 1992 gives 29.
				if((year % 100) == 0)
				{
					if((year % 400) == 0)
					max = 29;
					else 
					max = 28;
				}
				else if((year % 4) == 0)
				max = 29;
				else max = 28;
			}
			if(dat <= 0 || dat > max)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
				
			}//if
			}//if
		}//if


		//TIME
		StringTokenizer time = new StringTokenizer((String)dateAndTime.elementAt(1) , ":" );
		int t3 = time.countTokens();
		if(t3 != 3)
		{
			errorMsg = "Please specify the value in valid format\n"+validFormat;
			return false;
		}
		if(time != null)
		{
			String timeList[] = new String[3];
			int k = 0;
			while(time.hasMoreElements())
			{
				timeList[k++] = time.nextToken();
			}//while
			if (timeList != null)
			{
			//hour
			int hour = 0;
			try
			{
				hour = Integer.parseInt(timeList[0]);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			if (hour < 0 || hour > 23)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			//minute
			int min = 0;
			try
			{
				min = Integer.parseInt(timeList[1]);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			if (min < 0 || min > 59)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			//seconds till decsec -- 14.2
			String sec = timeList[2];
			int dot = sec.indexOf('.');
			// The seconds field must carry a decisecond part, so "13:30:15" is rejected while
			// "13:30:15.0" passes.
			if(dot == -1)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			String second = sec.substring(0, dot);
			int seconds = 0;
			try
			{
				seconds = Integer.parseInt(second);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			String deciSec = sec.substring(dot+1, sec.length());
			int deciSeconds = 0;
			try
			{
				deciSeconds = Integer.parseInt(deciSec);
			}
			catch(NumberFormatException ne)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			// 60 is allowed so that a leap second can be entered.
			if(seconds < 0 || seconds > 60)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			if(deciSeconds < 0 || deciSeconds > 9)
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat;
				return false;
			}
			}//if
		}//if

		//UTC timedifference
		if(optionalAdded)
		{
			String utc = (String) dateAndTime.elementAt(2);
			if (utc != null)
			{
				char dir = utc.charAt(0);
				if (!((dir == '+') || (dir == '-')))
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}
				int colon = utc.indexOf(':');
				String hrUTC = "";
				// Without a colon hrUTC stays empty and the parse below fails, so the offset
				// always needs both hours and minutes.
				if(colon != -1)
				    hrUTC = utc.substring(1,colon);
				int hourUTC = 0;
				try
				{
					hourUTC = Integer.parseInt(hrUTC);
				}
				catch(NumberFormatException ne)
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}

				String minUTC = utc.substring(colon+1, utc.length());
				int minuteUTC = 0;
				if(minUTC.equals(""))
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}
				try
				{
					minuteUTC = Integer.parseInt(minUTC);
				}
				catch(NumberFormatException ne)
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}

				// The offset hours must be 0 to 13 and the minutes 0 to 59.
				if (hourUTC < 0 || hourUTC > 13)
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}
				if (minuteUTC < 0 || minuteUTC > 59)
				{
					errorMsg = "Please specify the value in valid format\n"+validFormat;
					return false;
				}
			}//if
		}//if (optionalAdded)
		return true;
	}		
	/**
     * Does a validation on the random values entered by the user for the DateAndTime values.
     * @param value value to be check for syntax or not
     * @return the boolean value specify whether the values 
     * are valid or not and sets the errormessage accordingly 
     */
	public boolean validateRandDateAndTime(String value)
	{
		String validFormat = "For example, Tuesday May 26, 1992 at 1:30:15 PM EDT would be displayed as: 1992-5-26,13:30:15.0,-4:0";
		if(value == null)
		{
			errorMsg = "Please specify the value in valid format\n"+validFormat; 
			return false;
		}
		if(value.length() == 0)
		{
			errorMsg = "Please specify the value in valid format\n"+validFormat; 
			return false;
		}
		String tem = value;
		String temp;
		StringTokenizer dateTok = new StringTokenizer(tem, ";");
		int t1 = dateTok.countTokens();
		while(dateTok.hasMoreTokens())
		{
			temp = dateTok.nextToken();
			// Empty pieces are skipped, and any failure replaces the detailed message from
			// validateDateAndTime with the general format hint.
			if(temp == null)
			continue;
			if(temp.length() == 0)
			continue;
			if(!validateDateAndTime(temp))
			{
				errorMsg = "Please specify the value in valid format\n"+validFormat; 
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Does a validation on the values entered by the user for the enum int type.
	 */
	public boolean validateEnumInt(String value,String[] enumLabels,int[] enumInt)
	{
		boolean temp = false;
		String labels[] = enumLabels;
		int values[] = enumInt;
		String message = "The valid values are :\n";
		// Builds "The valid values are :\n1,2,3" by trimming the last comma. Requires at least one
		// value, and labels must be no longer than values.
		for(int j=0;j<labels.length;j++)
		message = message + values[j] + "," ;

		message = message.substring(0,message.lastIndexOf(','));

		if(!validateInteger( value ))
		{
			errorMsg = message;
			return false;
		}

		for(int i=0;i<values.length;i++)
		{
			// The match is on the decimal text, so "007" passes validateInteger but does not equal
			// "7" and is rejected.
			if(value.equals(""+values[i]))
			{
				temp = true;
				break;
			}
			else
				temp = false;
		}
		if(!temp)
		{
			errorMsg = message;
			return false;
		}
		return true;
	}
	/**
	 * Does a validation on the random values entered by the user for the enum int type.
	 */
	public boolean validateRandEnumInt(String value,String[] enumLabels,int[] enumInt)
	{
		String labels[] = enumLabels;
		int values[] = enumInt;
		String message = "The valid values are :\n";
		for(int j=0;j<labels.length;j++)
            message = message + values[j] + "," ;

		message = message.substring(0,message.lastIndexOf(','));
		
		boolean ret = true;
		String temp = value;
	
		if(value.length() == 0)
		{
			errorMsg = message;
			return false;
		}
		//for tokenizing the user input
		StringTokenizer rands  = new StringTokenizer(temp , ";");
		
		if(rands.countTokens() != 1)
		{
			while(rands.hasMoreTokens())
			{
				String val = rands.nextToken();
				if(val.indexOf("..") != -1)
				{
					StringTokenizer strtok2 = new StringTokenizer(val, "..");
					while(strtok2.hasMoreTokens())
					{
						String toks2 = strtok2.nextToken();
						// Unlike the other random validators, this does not stop at the first bad
						// token. It checks them all and then sets a single message listing the
						// valid values. A '#' token is not skipped here.
						if(!validateEnumInt(toks2.trim(),labels,values))
							ret = false;
					}
				}
				else
				{
				    if(!validateEnumInt(val.trim(), labels , values))
					ret = false;
				}
			}
		
		}
		else
		{
			//if only one token
			String str = rands.nextToken();
			if(str.indexOf("..") != -1)
			{
				StringTokenizer strtok = new StringTokenizer(str, "..");
				while(strtok.hasMoreTokens())
				{
					String toks = strtok.nextToken();
					if(!validateEnumInt( toks.trim(), labels , values))
					ret = false;
				}
			}
			else
			{
			if(!validateEnumInt( str.trim(), labels, values))
			ret = false;
			}
		}
		
		if(!ret)
		{
			errorMsg = message;
			return false;
		}
		return true;
	}

	MibNode node = null;

	public void setMibNode(MibNode node)
	{
		this.node = node;
	}

	public boolean checkForSyntaxThresh(byte type,String typeString, int simType, String value)
	{

		String temp = value;
		// Thresholds are ',' separated and each one is checked with the given syntax. An empty
		// value has no tokens and passes.
		StringTokenizer token = new StringTokenizer(temp, ",");		
		while(token.hasMoreTokens())
		{
			if(!checkForSyntax(type,typeString, simType, token.nextToken()))
			{

				return false;
			}
		}
		return true;
	}

	public boolean validateRowStatus(String incomingValue)
	{
		int val = 1;
		try
		{
			val = Integer.parseInt(incomingValue);
		}
		catch (NumberFormatException ne)
		{
			errorMsg="The valid values for the \'RowStatus\' column are 1 and 2";
			return false;
		}
		// Only 1 and 2 are accepted. Any other number, or text, is rejected with the same message.
		if(val != 1 && val != 2)
		{
			errorMsg="The valid values for the \'RowStatus\' column are 1 and 2";
			return false;
		}

		return true;
	}

	public boolean validateBitsString(String value,String[] enumLabels,int[] enumInt)
	{
		boolean temp = false;
		String labels[] = enumLabels;
		int values[] = enumInt;
		String message = "The valid values are :\n";

		// Lower-casing first lets 'H' and 'B' suffixes match. For example "'1010'b" yields body
		// "1010" parsed in radix 2, and "'FF'h" yields "ff" in radix 16.
		value = value.toLowerCase();
		if( ( value.startsWith("'") && (value.endsWith("'b") || value.endsWith("'h")) )  )
		{
			String tempBit = null ;
			try
			{
				tempBit = value.substring(1,value.length()-2);
				int radix = 2;
				if(value.endsWith("h"))
				{
					radix = 16;	
				}
				// Only a successful construction matters. Any exception from SnmpBits turns into
				// false, with its message kept as errorMsg.
				SnmpBits snmpBit = new SnmpBits(tempBit, radix);
				return true;
			}
			catch(Exception nfe)
			{
				nfe.printStackTrace();
				errorMsg = nfe.getMessage();
			}
		}
		return false;
	}
	
	//i18n start
	private String intlString(String string)
	{
		// Only messages routed through here are looked up for localization; the others are used
		// verbatim.
		return SimulatorUtils.getString(string);
	}
	//i18n end
}//class end
