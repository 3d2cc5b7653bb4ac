package com.adventnet.simulator.buffermgmt;

/**
 * The fields default to null and -1. A value with no script or threshold leaves fileName and
 * thresholdValue null and thresholdCond at -1.
 */
public class ValObject
{
		// script file name.
	public String fileName = null;
		/*
		This is boolean array contains the true or false
		values for the given oid what is the condition.
		With this array it will make out what is the conditition
		and what is the value.This length of this array is 
		thresoldObj.length/3.
		*/
	public boolean[] condArr = null;
		/*
		This in inetger which contains the value what is the
		condition either 1,2 or 3.
		*/	
	public int thresholdCond = -1;
		/*
		This will contain the thresold value.Object len will be 3 times
		the seg length.This means if seglength=1,then Object array len will be 3.
		This array contains the values which has the primitve value followed 
		by object type. Eg (i=6), (s=Hello).
		With the help of this array it will be compare within thresold.
		*/
	public String thresholdValue = null;	
}
