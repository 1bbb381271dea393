package br.com.renmeto.intellector.api.converters;

/**
 * Contract shared by the converters; implementations are found by name as "Convert" plus the type
 * name.
 */
public interface ConvertTypes {

	/**
	 * @param valorObjeto - Valor do objeto a ser convertido
	 * @param format - Formato do campo
	 * @return Objeto convertido.
	 * @throws ConverterException - Exceção na conversão de parâmetros
	 */
	public Object convert(String valorObjeto,String format) throws ConverterException;

	/**
	 * @param valorObjeto - Valor do objeto a ser convertido
	 * @param valorDefault - Valor default a ser usado caso o objeto esteja nulo
	 * @param format - Formato do campo
	 * @return Objeto convertido.
	 * @throws ConverterException - Exceção na conversão de parâmetros
	 */
	public Object convert(Object valorObjeto,String valorDefault,String format) throws ConverterException;

	
}
