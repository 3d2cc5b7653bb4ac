/* Stand-in for the maker's SNMP API transport settings com.adventnet.snmp.snmp2.UDPProtocolOptions: the local and remote UDP addresses of a session. */
package com.adventnet.snmp.snmp2;

public class UDPProtocolOptions
{
	private String localAddress = null;
	private int localPort = 0;
	private String remoteHost = "localhost";//No I18N
	private int remotePort = 161;

	/**
	 * The local address to bind; null binds all.
	 */
	public String getLocalAddress() { return localAddress; }
	public void setLocalAddress(String localAddress) { this.localAddress = localAddress; }
	/**
	 * The local port to bind; 0 takes a free one. An agent sets its listening port here before open().
	 */
	public int getLocalPort() { return localPort; }
	public void setLocalPort(int localPort) { this.localPort = localPort; }
	public String getRemoteHost() { return remoteHost; }
	public void setRemoteHost(String remoteHost) { this.remoteHost = remoteHost; }
	public int getRemotePort() { return remotePort; }
	public void setRemotePort(int remotePort) { this.remotePort = remotePort; }
}
