package backend;

/** The backend stand-in's message actions: news and notices. */
class Messages {
	static void register(Backend backend) {
	}
}
