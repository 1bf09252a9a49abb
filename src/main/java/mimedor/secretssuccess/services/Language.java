/*
 * Integer codes for the two languages: IT is 1 and EN is 2.
 */
package mimedor.secretssuccess.services;

public class Language {
	public static final int IT = 1;
	public static final int EN = 2;
}
