// Stand-in for the app's backend: profile, addresses, passwords, settings and the update check (jobs J21–J29).
package server;

public class MeApi {

	static void register(Server s) {
	}
}
