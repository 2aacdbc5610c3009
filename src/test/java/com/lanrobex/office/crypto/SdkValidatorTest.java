/*
 * Checks that verifySdkKey returns false for a malformed key and for an empty string.
 */
package com.lanrobex.office.crypto;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SdkValidatorTest {

	@Test
	public void refusesAnUnknownKey() {
		assertFalse(SdkValidator.verifySdkKey("not-a-licence-key"));
		assertFalse(SdkValidator.verifySdkKey(""));
	}
}
