/*
 * Contract for a component that reports the current language as an int code.
 */
package mimedor.secretssuccess.services;

public interface LanguageService {
	public int getCurrentLanguage();
}
