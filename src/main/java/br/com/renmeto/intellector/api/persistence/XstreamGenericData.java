package br.com.renmeto.intellector.api.persistence;

import java.lang.reflect.Method;

/**
 * Base de toda entidade persistida pelos DAOs XStream; a chave da entidade e formada pelos
 * valores das propriedades nomeadas em getPKName().
 */
public abstract class XstreamGenericData<E>
{
	protected abstract E createInstance();

	public abstract String[] getPKName();

	/**
	 * Le pelos getters o valor das propriedades que getPKName() nomeia e os concatena; null
	 * quando todas sao nulas.
	 */
	public String myPKValue()
	{
		String pkValue = null;
		for (String property : getPKName())
		{
			try
			{
				// "isbn" becomes getIsbn. A missing or non-public getter, or an empty name, ends
				// in the IllegalStateException below.
				Method getter = getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
				Object value = getter.invoke(this);
				if (value != null)
				{
					// Values are joined with no separator, and nulls are skipped: "Cliente" and
					// "Produto" give "ClienteProduto".
					pkValue = (pkValue == null ? "" : pkValue) + value;
				}
			}
			catch (Exception e)
			{
				throw new IllegalStateException("Nao foi possivel ler a chave '" + property + "' de " + getClass().getName(), e);
			}
		}
		return pkValue;
	}
}
