// Stand-in for the app's backend: renting (jobs J38–J43).
package server;

public class RentApi {

	static void register(Server s) {
	}
}
