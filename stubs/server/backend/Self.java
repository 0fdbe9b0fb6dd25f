package backend;

/** The backend stand-in's self actions: profile, avatar, bound store, evaluations, suggestions. */
class Self {
	static void register(Backend backend) {
	}
}
