/* Stand-in for the maker's TL1 agent type com.adventnet.agent.tl1.security.EncrypterMD5: MD5 digest of a password, in hex. */
package com.adventnet.agent.tl1.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncrypterMD5
{
	/** The lower-case hex MD5 of salt + password (the password alone when salt is null). */
	public String encryptPassword(String password, String salt)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(((salt == null ? "" : salt) + password).getBytes(StandardCharsets.UTF_8));
			StringBuffer hex = new StringBuffer();
			for(int i = 0; i < digest.length; i++)
			{
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
