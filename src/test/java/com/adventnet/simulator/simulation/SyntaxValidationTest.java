/*
 * Checks SyntaxValidation against nodes of a test MIB that is loaded once for the whole class.
 * checkForSyntax takes a node and a text value and returns whether the value fits that node's
 * syntax. After a false result, getErrorMsg gives the message of the check that failed. The
 * enumeration, RowStatus and BITS checks are called directly with the parallel label and integer
 * lists of a node's LeafSyntax. A second checkForSyntax form takes a syntax byte, a number and a
 * semicolon-separated specification.
 */
package com.adventnet.simulator.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibOperations;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: value checks by syntax, with the message of the failed check.
 */
public class SyntaxValidationTest
{
	private static MibOperations ops = null;
	/**
	 * JUnit makes a fresh instance for each test method. getErrorMsg returns what the last failed
	 * check on this instance left, so each message assertion must follow directly after the check
	 * it describes.
	 */
	private SyntaxValidation sv = new SyntaxValidation();

	@BeforeClass
	public static void loadMib() throws Exception
	{
		ops = new MibOperations();
		// The path is relative, so the tests must run with the project root as working directory.
		ops.loadMibModule("src/test/resources/mibs/SIM-TEST-MIB");
	}

	@Test
	public void valuesAreCheckedAgainstTheNodeSyntax()
	{
		// -17 fits the signed 32-bit range; 2147483648 is one past Integer.MAX_VALUE and is
		// rejected with the full range in the message.
		assertTrue(sv.checkForSyntax(ops.getMibNode("simLevel"), "-17"));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simLevel"), "2147483648"));
		assertEquals("Please enter a number between -2147483648 and 2147483647", sv.getErrorMsg());

		assertTrue(sv.checkForSyntax(ops.getMibNode("simAddr"), "192.168.0.1"));
		// 300 is outside the 0 to 255 range of a single address octet.
		assertFalse(sv.checkForSyntax(ops.getMibNode("simAddr"), "192.168.300.1"));
		assertTrue(sv.getErrorMsg(), sv.getErrorMsg().contains("between 0 and 255"));

		assertTrue(sv.checkForSyntax(ops.getMibNode("simId"), ".1.3.6.1.4.1"));
		// The empty arc between the two dots in .1..3 is reported as double dots.
		assertFalse(sv.checkForSyntax(ops.getMibNode("simId"), ".1..3"));
		assertTrue(sv.getErrorMsg().startsWith("Double dots are not allowed"));

		// 18446744073709551615 is 2^64 - 1, the top of the unsigned 64-bit range; one more is
		// rejected.
		assertTrue(sv.checkForSyntax(ops.getMibNode("simOctets"), "18446744073709551615"));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simOctets"), "18446744073709551616"));
		assertEquals("The value should be between 0 and 18446744073709551615", sv.getErrorMsg());

		// 4294967295 is 2^32 - 1; here only the boolean result is checked, not the message.
		assertTrue(sv.checkForSyntax(ops.getMibNode("simPackets"), "4294967295"));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simPackets"), "4294967296"));
	}

	@Test
	public void displayStringsAndAddressesFollowTheirTextualConvention()
	{
		// an empty DisplayString is allowed, an empty MacAddress is not
		assertTrue(sv.checkForSyntax(ops.getMibNode("simName"), ""));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simMac"), ""));
		assertTrue(sv.getErrorMsg().startsWith("Please enter valid value for MacAddress"));
		// Six colon-separated hex octets pass; five octets fail.
		assertTrue(sv.checkForSyntax(ops.getMibNode("simMac"), "00:50:BF:07:ED:2D"));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simMac"), "00:50:BF:07:ED"));
		// a hex string must hold hex digits only
		assertTrue(sv.checkForSyntax(ops.getMibNode("simName"), "'af34'h"));
		assertFalse(sv.checkForSyntax(ops.getMibNode("simName"), "'zz'h"));
		assertTrue(sv.getErrorMsg().startsWith("Each character should be"));
		// 'h quotes nothing before the suffix, so it is rejected.
		assertFalse(sv.checkForSyntax(ops.getMibNode("simName"), "'h"));
		// DateAndTime allows offsets up to 13 hours from UTC
		assertTrue(sv.getErrorMsg(), sv.checkForSyntax(ops.getMibNode("simWhen"), "2024-1-1,10:00:00.0,+13:0"));
	}

	@Test
	public void enumerationsAndBitsAcceptOnlyTheirNamedValues()
	{
		LeafSyntax admin = ops.getMibNode("simAdmin").getSyntax();
		// The valid values in the message come from the enum integers: 4 is not among them, so the
		// message lists 1,2,3.
		assertTrue(sv.validateEnumInt("3", admin.getEnumlabels(), admin.getEnumint()));
		assertFalse(sv.validateEnumInt("4", admin.getEnumlabels(), admin.getEnumint()));
		assertEquals("The valid values are :\n1,2,3", sv.getErrorMsg());
		assertTrue(sv.validateRowStatus("2"));
		assertFalse(sv.validateRowStatus("4"));

		LeafSyntax flags = ops.getMibNode("simFlags").getSyntax();
		// '101'B gives bit positions 0 to 2 as 1, 0, 1, the same leading bits as hex A0 = 1010
		// 0000, and both forms pass. '102'b has a non-binary digit, 101 lacks the quotes and
		// suffix, and 'b quotes nothing.
		assertTrue(sv.validateBitsString("'101'B", flags.getEnumlabels(), flags.getEnumint()));
		assertTrue(sv.validateBitsString("'A0'h", flags.getEnumlabels(), flags.getEnumint()));
		assertFalse(sv.validateBitsString("'102'b", flags.getEnumlabels(), flags.getEnumint()));
		assertFalse(sv.validateBitsString("101", flags.getEnumlabels(), flags.getEnumint()));
		assertFalse(sv.validateBitsString("'b", flags.getEnumlabels(), flags.getEnumint()));
	}

	@Test
	public void randomSpecificationsAreCheckedPieceByPiece()
	{
		// The specification mixes a range, 1..5, and a single value, 9, separated by ';'.
		assertTrue(sv.checkForSyntax((byte)2, 1, "1..5;9"));
		assertTrue(sv.checkForSyntax((byte)64, 1, "10.0.0.1;10.0.0.2"));
		// One bad piece, the three-part address 10.0.0, makes the whole specification fail.
		assertFalse(sv.checkForSyntax((byte)64, 1, "10.0.0.1;10.0.0"));
	}
}
