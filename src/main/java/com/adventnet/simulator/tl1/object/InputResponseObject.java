package com.adventnet.simulator.tl1.object;

import java.util.Vector;

/**
 * The response a TL1 script builds for a command: response lines with their parameters and a
 * completion code, or a deny with an error code and explanation.
 */
public class InputResponseObject
{
	String[] paramNames = null;
	String[] paramPosTypes = null;
	String[] delimiters = null;
	Vector paramValues = null;
	String[] lineTypes = null;
	int complCode = 0;
	String errorCode = null;
	String explanation = null;
}
