package backend;

/** The backend stand-in's order actions: home, order lists, the day view, order detail and its actions. */
class Orders {
	static void register(Backend backend) {
	}
}
