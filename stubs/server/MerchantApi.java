// Stand-in for the app's backend: the shop owner's side (jobs J44–J54).
package server;

public class MerchantApi {

	static void register(Server s) {
	}
}
