package br.com.renmeto.acessos.cipher;

import br.com.renmeto.acessos.exception.CipheringException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.apache.xml.security.utils.Base64;

/**
 * Classe utilizada para criptografia de senhas de usuario. O algoritmo utilizado
 * para geracao da chave segreda e o AES.
 *
 */
public class Ciphering {

  /**
   * Criptografa a senha passada por parametro.
   * 
   * @param senha  senha a ser criptografada.
   * @return  a senha criptografada.
   * @throws CipheringException  excecao para erros na criptografia da senha.
   */
  public CipherVO encript(final String senha) throws CipheringException {
    Logger logger = Logger.getLogger("br.com.renmeto.intellector");
    logger.debug(">>Ciphering.encript");
    try {
      KeyGenerator keyGen = KeyGenerator.getInstance("AES");

      // A 128-bit key is 16 bytes, so its Base64 form is always 24 characters; the split at 12
      // below and in decripPassword depends on this length.
      keyGen.init(128, SecureRandom.getInstance("SHA1PRNG"));

      SecretKey key = keyGen.generateKey();
      
      String senhaConv = this.encriptPassword(senha, key);

      // gera a key de 24 posicoes no tamanho necessario...
      String key64 = Base64.encode(key.getEncoded());

      // preparando a senha:
      senhaConv = key64.substring(0, 12) + senhaConv + key64.substring(12, key64.length());

      // The stored value is the first 12 key characters, then the Base64 ciphertext, then the last
      // 12. For "tools", 5 bytes pad to one 16-byte block, which is 24 Base64 characters, so the
      // total length is 48.
      return new CipherVO(senhaConv, key64);
    } catch (Exception e) {
      // Any failure, including an unknown algorithm, becomes a CipheringException. Only the
      // cause's class name and message are kept.
      throw new CipheringException("Erro ao criptografar a senha.\nExcecao: " + e.getClass().getName() + "\nMensagem: " + e.getMessage());
    } finally {
      logger.debug("<<Ciphering.encript");
    }
  }

  /**
   * Decriptografa a senha.
   * 
   * @param senha  senha a ser decriptografada.
   * @return  a senha descriptografada.
   * @throws CipheringException  excecao para erros na criptografia da senha.
   */
  public String decripPassword(String senha) throws CipheringException {
    Logger logger = Logger.getLogger("br.com.renmeto.intellector");
    logger.debug(">>Ciphering.decripPassword");
    try {
      Cipher cipher = Cipher.getInstance("AES");

      // a chave fica nos 12 primeiros e nos 12 ultimos caracteres
      String keyString = senha.substring(0, 12) + senha.substring(senha.length() - 12, senha.length());
      
      // The input must have at least 24 characters, or substring throws and the error is reported
      // as a CipheringException. The outer 24 characters rebuild the key and the middle is the
      // ciphertext.
      byte[] senhaBytes = Base64.decode(senha.substring(12, senha.length() - 12));
      
      byte[] keyBytes = Base64.decode(keyString);

      SecretKey key = new SecretKeySpec(keyBytes, "AES");

      cipher.init(Cipher.DECRYPT_MODE, key);

      senhaBytes = cipher.doFinal(senhaBytes);
      // Both directions use the platform default charset, so a password round-trips only when
      // encrypt and decrypt run with the same default.
      return new String(senhaBytes);
    } catch (Exception e) {
      throw new CipheringException("Erro ao descriptografar a senha: " + e.getClass().getName() + " Mensagem: " + e.getMessage());
    } finally {
      logger.debug("<<Ciphering.decripPassword");
    }
  }

  /**
   * Cria o objeto que efetivamente criptografa a senha do usuario.
   * 
   * @param senha  senha a ser criptografada.
   * @param key  chave para criptografia da senha.
   * @return  a senha criptografada.
   * @throws CipheringException  excecao para erros ao criptografar a senha.
   */
  private String encriptPassword(final String senha, final SecretKey key) throws CipheringException {
    Logger logger = Logger.getLogger("br.com.renmeto.intellector");
    logger.debug(">>Ciphering.encriptPassword");
    
    try {
      Cipher cipher = Cipher.getInstance("AES"); // cria o objeto Cipher
      cipher.init(Cipher.ENCRYPT_MODE, key); // inicaliza o mecanismo de criptografia

      byte[] encriptado = cipher.doFinal(senha.getBytes()); // efetivamente informa os bytes a serem criptografados

      return Base64.encode(encriptado); // cria a string da senha usando base64 de modo a permitir a escrita em arquivo texto
    } catch (Exception e) {
      throw new CipheringException("Erro ao criptografar a senha: " + e.getClass().getName() + " Mensagem: " + e.getMessage());
    } finally {
      logger.debug("<<Ciphering.encriptPassword");
    }
  }

  /**
   * Metodo de testes.
   * 
   * @param args  lista de argumentos.
   */
  public static void main(final String[] args) {
    // Round-trip check that prints the stored value, the key, the length (48 for "tools") and the
    // decrypted text.
    Ciphering ciphering = new Ciphering();
    try {
      CipherVO vo = ciphering.encript("tools");

      String senhaCriptografada = vo.getPassword();

      System.out.println("senha criptografada: [" + senhaCriptografada + "]");
      System.out.println("secret key: " + vo.getKey());
      System.out.println("tamanho da senha cripto: " + vo.getPassword().length());

      String senhaDescriptografada = ciphering.decripPassword(senhaCriptografada);
      
      System.out.println("senha descriptografada: [" + senhaDescriptografada + "]");
    } catch (CipheringException e) {
      e.printStackTrace();
    }
  }
}
