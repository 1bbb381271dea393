/*
 * Checks that Ciphering round trips a password: the encrypted text differs from the plain one and
 * decrypts back to it, while a ciphertext cut to its first 20 characters is refused with
 * CipheringException.
 */
package br.com.renmeto.acessos.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import br.com.renmeto.acessos.exception.CipheringException;

import org.junit.Test;

public class CipheringTest {

  @Test
  public void passwordRoundTrips() throws Exception {
    Ciphering ciphering = new Ciphering();
    String encrypted = ciphering.encript("s3gr3d0").getPassword();
    assertNotEquals("s3gr3d0", encrypted);
    assertEquals("s3gr3d0", ciphering.decripPassword(encrypted));
  }

  @Test(expected = CipheringException.class)
  public void mangledPasswordIsRefused() throws Exception {
    Ciphering ciphering = new Ciphering();
    String encrypted = ciphering.encript("s3gr3d0").getPassword();
    ciphering.decripPassword(encrypted.substring(0, 20));
  }
}
