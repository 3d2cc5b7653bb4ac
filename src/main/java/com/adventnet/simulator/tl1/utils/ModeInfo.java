package com.adventnet.simulator.tl1.utils;

/**
 * Where a TL1 agent keeps its data; the TL1 side gives it its fields.
 */
public class ModeInfo
{
}
