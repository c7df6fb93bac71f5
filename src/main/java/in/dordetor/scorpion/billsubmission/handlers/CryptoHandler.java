package in.dordetor.scorpion.billsubmission.handlers;

/**
 * Holds the pass phrase that the splash screen gives it; nothing in the application calls it yet.
 */
public class CryptoHandler {

	private final String passPhrase;

	public CryptoHandler(String passPhrase) {
		this.passPhrase = passPhrase;
	}
}
