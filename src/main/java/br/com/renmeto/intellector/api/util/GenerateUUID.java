package br.com.renmeto.intellector.api.util;

import java.util.UUID;

public class GenerateUUID {

	
	public GenerateUUID() {
		
	}
	
	
	/**
	 * Returns the canonical 36-character form of a random version-4 UUID.
	 */
	public static String generateUUID() {
	    UUID idOne = UUID.randomUUID();
	    return  String.valueOf(idOne);
	  }
	
	public static final void main(String... aArgs){
	    
		String o = GenerateUUID.generateUUID();
		
	    System.out.println("UUID: " + o);
	    // Parsing and reprinting should show the same text as the line above.
	    System.out.println("UUID: " + UUID.fromString(o));
	    
	  }
}
