/*
 * Loads a converter class by reflection from a type name, converts the text "6" with an empty
 * format and prints the result's class and value; with "Integer" this yields Integer 6 from
 * ConvertInteger.
 */
package br.com.renmeto.intellector.api.converters;

/**
 * Classe de testes com as interfaces de Converter do Intellector API
 * 
 * 
 */

public class TesteConverter {

	public static void main(String[] args) {
		

			
			String tipoDado = "Integer";		
			String formatoCampo = "";
			
			Object valorObjeto = null;
			
			try {

			
				// The class name is "Convert" plus tipoDado, so an unknown suffix ends in
				// ClassNotFoundException.
				@SuppressWarnings("rawtypes")
				Class typeObject = Class.forName("br.com.renmeto.intellector.api.converters.Convert"+tipoDado);

				@SuppressWarnings( "unchecked" )
				Class<ConvertTypes> classe = typeObject;

				// Needs a public no-argument constructor.
				ConvertTypes converter = classe.newInstance();
				
				String valorTexto = "6";
				
				valorObjeto = converter.convert(valorTexto, formatoCampo);

			 } catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ConverterException e) {
				e.printStackTrace();
			}			
			
			System.out.println("Tipo: "+valorObjeto.getClass());
			System.out.println("valor: "+valorObjeto);
		
	}

}
