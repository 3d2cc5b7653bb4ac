package com.adventnet.simulator.commonutils.utils;

/**
 * The checks of Validate under the name the TL1 command line uses (validatePortNumber gives
 * "noError" or the reason).
 */
public class GeneralValidate extends Validate
{
}
