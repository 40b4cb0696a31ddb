// Stand-in for the app's backend: the wallet (jobs J30–J37).
package server;

public class WalletApi {

	static void register(Server s) {
	}
}
