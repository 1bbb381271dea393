/*
 * Produces a six-character password taken from the start of a random UUID string.
 */
package br.com.renmeto.intellector.api.util;

import org.apache.log4j.Logger;

public class GenPassword {

	private static Logger logger = Logger.getLogger("br.com.renmeto.api");

	public static String generatePassword() {
		logger.debug(">>GenPassword.generatePasswordMD5");

		String passUUID = GenerateUUID.generateUUID();

		// Six lowercase hex digits, since a UUID string begins with eight.
		String passDigest = passUUID.substring(0, 6);

		logger.debug("<<GenPassword.generatePasswordMD5");

		return passDigest;

	}
}
