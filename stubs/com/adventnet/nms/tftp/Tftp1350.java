/* Stand-in for the maker's TFTP library type com.adventnet.nms.tftp.Tftp1350: the RFC 1350 marker that the
 * project's TFTP classes implement. They write the opcodes and error codes as literals, so it holds none. */
package com.adventnet.nms.tftp;

public interface Tftp1350
{
}
