/*
 * Returns random version-4 UUIDs as strings; main prints one, then parses it back and prints it
 * again, showing the same text.
 */
package br.com.renmeto.intellector.api.util;

import java.util.UUID;

public class GenerateUUID {

	
	public GenerateUUID() {
		
	}
	
	
	public static String generateUUID() {
	    return String.valueOf(UUID.randomUUID());
	  }
	
	public static final void main(String... args){
	    
		String uuid = GenerateUUID.generateUUID();
		
	    System.out.println("UUID: " + uuid);
	    System.out.println("UUID: " + UUID.fromString(uuid));
	    
	  }
}
