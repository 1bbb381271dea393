/*
 * Exercises the SSLSocket socket factory against a real TLS endpoint on 127.0.0.1. startServer
 * generates a fresh self-signed keystore with the JDK keytool, copies it onto the test classpath,
 * encrypts its password with Ciphering and starts a daemon thread that answers every connection
 * with a fixed HTTP 200 response. The server socket and the encrypted password are the state all
 * tests share. The tests reach the server through HttpClient and through the createSocket forms,
 * and check that a missing password, keystore or listener fails with the expected message.
 */
package br.com.renmeto.acessos.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.renmeto.acessos.cipher.Ciphering;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SSLSocketTest {

  private static final String PASSWORD = "segredo";
  private static final String BODY = "ola pelo TLS";

  /** On the test classpath, so that SSLSocket finds it as a resource. */
  private static final File CLASSPATH_KEYSTORE = new File("target/test-classes/ssl-test.jks");
  /** Only on disk. */
  private static final File DISK_KEYSTORE = new File("target/ssl/ssl-test.jks").getAbsoluteFile();

  /**
   * Set once by startServer and read by every test for its port; closing it in stopServer ends the
   * answering thread.
   */
  private static SSLServerSocket server;
  private static String encryptedPassword;

  @BeforeClass
  public static void startServer() throws Exception {
    DISK_KEYSTORE.getParentFile().mkdirs();
    // Deleted first so keytool writes a new keystore instead of adding the alias to one left by an
    // earlier run, where that alias would already exist.
    DISK_KEYSTORE.delete();
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-alias", "servidor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
        "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "JKS", "-keystore", DISK_KEYSTORE.getPath(),
        "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
    assertEquals(0, keytool.waitFor());
    // The copy lands in target/test-classes, on the test classpath, so the resource name
    // "/ssl-test.jks" finds it; REPLACE_EXISTING lets a rerun overwrite the previous copy.
    Files.copy(DISK_KEYSTORE.toPath(), CLASSPATH_KEYSTORE.toPath(), StandardCopyOption.REPLACE_EXISTING);
    // SSLSocket receives the password in the form Ciphering.encript produces, so the tests encrypt
    // it the same way.
    encryptedPassword = new Ciphering().encript(PASSWORD).getPassword();

    KeyStore keyStore = KeyStore.getInstance("JKS");
    keyStore.load(new FileInputStream(DISK_KEYSTORE), PASSWORD.toCharArray());
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, PASSWORD.toCharArray());
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keyManagers.getKeyManagers(), null, null);
    // Port 0 lets the system pick a free port, and the address binds it to loopback only; every
    // test reads the chosen port back through getLocalPort.
    server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
    Thread answer = new Thread() {
      @Override
      public void run() {
        while (!server.isClosed()) {
          try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Consumes the request up to the blank line that ends its headers, or to the end of
            // the stream, before answering.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
              // the request's headers
            }
            OutputStream out = socket.getOutputStream();
            // BODY.length() counts characters, which equals the byte count only because BODY is
            // ASCII.
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + BODY.length() + "\r\nConnection: close\r\n\r\n" + BODY).getBytes("UTF-8"));
            out.flush();
          } catch (Exception e) {
            // the server closed, or a client went away
          }
        }
      }
    };
    // As a daemon the thread cannot keep the JVM alive; its blocking accept throws once stopServer
    // closes the socket, and the loop then sees isClosed.
    answer.setDaemon(true);
    answer.start();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  private static String get(SSLSocket factory, int connectTimeout) throws Exception {
    Protocol https = new Protocol("https", factory, server.getLocalPort());
    HttpClient client = new HttpClient();
    // Zero is HttpClient's value for no connect timeout; the disk keystore test passes 5000 ms
    // instead.
    client.getHttpConnectionManager().getParams().setConnectionTimeout(connectTimeout);
    client.getHostConfiguration().setHost("127.0.0.1", server.getLocalPort(), https);
    GetMethod get = new GetMethod("/");
    try {
      assertEquals(200, client.executeMethod(get));
      return get.getResponseBodyAsString();
    } finally {
      get.releaseConnection();
    }
  }

  @Test
  public void httpsGetWithTheKeystoreOnTheClasspath() throws Exception {
    // The leading slash names a resource at the classpath root, which is the copy made in
    // startServer.
    assertEquals(BODY, get(new SSLSocket(encryptedPassword, "/ssl-test.jks"), 0));
  }

  @Test
  public void httpsGetWithTheKeystoreOnDiskAndAConnectTimeout() throws Exception {
    assertEquals(BODY, get(new SSLSocket(encryptedPassword, DISK_KEYSTORE.getPath()), 5000));
  }

  @Test
  public void theOtherSocketFormsConnect() throws Exception {
    SSLSocket factory = new SSLSocket(encryptedPassword, DISK_KEYSTORE.getPath());
    Socket[] sockets = {
      factory.createSocket("127.0.0.1", server.getLocalPort()),
      factory.createSocket("127.0.0.1", server.getLocalPort(), InetAddress.getByName("127.0.0.1"), 0),
    };
    for (Socket socket : sockets) {
      socket.getOutputStream().write("GET / HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes("UTF-8"));
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
      assertEquals("HTTP/1.1 200 OK", in.readLine());
      socket.close();
    }
  }

  @Test
  public void cipherSuitesAnswerOnANewFactory() {
    assertTrue(new SSLSocket(encryptedPassword, DISK_KEYSTORE.getPath()).getDefaultCipherSuites().length > 0);
    assertTrue(new SSLSocket(encryptedPassword, DISK_KEYSTORE.getPath()).getSupportedCipherSuites().length > 0);
  }

  @Test
  public void aMissingPasswordOrKeystoreFailsWithItsMessage() {
    String[][] cases = {
      {null, DISK_KEYSTORE.getPath(), "A senha da chave SSL nao foi informada"},
      {encryptedPassword, null, "Certificado nao encontrado"},
      {encryptedPassword, "target/ssl/nao-existe.jks", "nao-existe.jks"},
    };
    for (String[] c : cases) {
      try {
        new SSLSocket(c[0], c[1]).createSSLContext();
        // fail throws an AssertionError, which is not an Exception, so the catch below does not
        // hide it.
        fail("created a context without " + c[2]);
      } catch (Exception e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("Erro ao criar o contexto SSL:") && e.getMessage().contains(c[2]));
      }
    }
  }

  @Test
  public void everySocketFormThrowsIOExceptionWhenTheContextOrTheConnectionFails() throws Exception {
    final SSLSocket broken = new SSLSocket(encryptedPassword, "target/ssl/nao-existe.jks");
    final SSLSocket factory = new SSLSocket(encryptedPassword, DISK_KEYSTORE.getPath());
    final InetAddress local = InetAddress.getByName("127.0.0.1");
    final HttpConnectionParams params = new HttpConnectionParams();
    // Binds and closes a socket to learn a port with nothing listening, so connecting to it is
    // refused.
    ServerSocket free = new ServerSocket(0, 1, local);
    final int closedPort = free.getLocalPort();
    free.close();
    // The three cases on the factory with a missing keystore expect the context error prefix; the
    // two refused connections expect only some IOException, as every message starts with the empty
    // prefix.
    Object[][] cases = {
      {"Erro ao criar o contexto SSL:", (Callable<Socket>) () -> broken.createSocket("127.0.0.1", server.getLocalPort())},
      {"Erro ao criar o contexto SSL:", (Callable<Socket>) () -> broken.createSocket("127.0.0.1", server.getLocalPort(), local, 0)},
      {"Erro ao criar o contexto SSL:", (Callable<Socket>) () -> broken.createSocket("127.0.0.1", server.getLocalPort(), local, 0, params)},
      {"", (Callable<Socket>) () -> factory.createSocket("127.0.0.1", closedPort)},
      {"", (Callable<Socket>) () -> factory.createSocket("127.0.0.1", closedPort, local, 0)},
    };
    for (Object[] c : cases) {
      try {
        Socket socket = ((Callable<Socket>) c[1]).call();
        fail("gave " + socket + " instead of an IOException");
      } catch (IOException e) {
        // String.valueOf turns a null message into "null", so a message-less IOException still
        // matches the empty prefix.
        assertTrue(e.getMessage(), String.valueOf(e.getMessage()).startsWith((String) c[0]));
      }
    }
  }
}
