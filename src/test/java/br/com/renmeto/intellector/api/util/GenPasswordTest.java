/*
 * Checks that generated passwords are six lowercase hex characters and that generated ids are
 * canonical UUID strings.
 */
package br.com.renmeto.intellector.api.util;

import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

public class GenPasswordTest {

  @Test
  public void passwordIsSixHexCharactersAndIdIsAUuid() {
    String password = GenPassword.generatePassword();
    assertTrue(password, password.matches("[0-9a-f]{6}"));
    String id = GenerateUUID.generateUUID();
    // The id must survive parsing and reprinting unchanged, so uppercase text fails.
    assertTrue(id.equals(UUID.fromString(id).toString()));
  }
}
