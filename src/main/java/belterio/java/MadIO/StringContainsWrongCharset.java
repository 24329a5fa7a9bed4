/*
 * Thrown when a key or value holds the sequence named in its message.
 */
package belterio.java.MadIO;

public class StringContainsWrongCharset extends Exception {
	
	private static final long serialVersionUID = 1L;

	public StringContainsWrongCharset (String pCharset)
	{
		super (pCharset);
	}
}
