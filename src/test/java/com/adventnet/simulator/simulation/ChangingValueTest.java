package com.adventnet.simulator.simulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * Job: changing values, from the stored state through SimTypeHandler and SimValueGenerator.
 */
public class ChangingValueTest
{
	private SimTypeHandler handler = new SimTypeHandler();

	private String[] step(int simType, String state, int nodeType)
	{
		return handler.handleSimType(simType, state, nodeType);
	}

	@Test
	public void equationsGiveTheirValuesAndAdvanceTheState()
	{
		// linear 2x + 10
		assertArrayEquals(new String[] {"10", "2|10|1"}, step(4, "2|10|0", 2));
		assertArrayEquals(new String[] {"14", "2|10|3"}, step(4, "2|10|2", 2));
		// exponential 5 e^(0.1 x)
		assertArrayEquals(new String[] {"5", "5|0.1|1"}, step(2, "5|0.1|0", 2));
		assertArrayEquals(new String[] {"13", "5|0.1|11"}, step(2, "5|0.1|10", 2));
		// cosine and sine with magnitude 10
		assertArrayEquals(new String[] {"10", "10|1|1"}, step(3, "10|1|0", 2));
		assertArrayEquals(new String[] {"8", "10|1|2"}, step(5, "10|1|1", 2));
		// on a counter the wave adds onto the running sum
		assertArrayEquals(new String[] {"110", "10|1|1|110"}, step(3, "10|1|0|100", 65));
		assertArrayEquals(new String[] {"115", "10|1|2|115"}, step(3, "10|1|1|110", 65));
	}

	@Test
	public void aValueReachingTheTypeBoundRestartsTheSequence()
	{
		assertArrayEquals(new String[] {"2147483647", "1|2147483646|0"}, step(4, "1|2147483646|1", 2));
		assertArrayEquals(new String[] {"0", "1|4294967296|0"}, step(4, "1|4294967296|0", 66));
	}

	@Test
	public void randomValuesStayInTheirSpecification()
	{
		List allowed = Arrays.asList(new String[] {"1", "2", "3", "4", "5", "9"});
		for(int i = 0; i < 50; i++)
		{
			String[] r = step(1, "1..5;9", 2);
			assertTrue(r[0], allowed.contains(r[0]));
			assertEquals("1..5;9", r[1]);
			assertTrue(Arrays.asList(new String[] {"a", "b"}).contains(step(1, "a;b", 4)[0]));
		}
		// a range gives its start too, and nothing outside the specification
		assertEquals("7", step(1, "7..7", 66)[0]);
		for(int i = 0; i < 200; i++)
		{
			long v = Long.parseLong(step(1, "10..20;30", 2)[0]);
			assertTrue("" + v, v >= 10 && v <= 20 || v == 30);
		}
		// a random counter climbs inside its range and keeps its position in the state
		String state = "100..200|0|0";
		long last = 100;
		for(int i = 0; i < 5; i++)
		{
			String[] r = step(1, state, 65);
			long v = Long.parseLong(r[0]);
			assertTrue(r[0], v > last && v <= 200);
			assertEquals("100..200|" + v + "|0", r[1]);
			last = v;
			state = r[1];
		}
	}
}
