package backend;

/** The backend stand-in's wallet actions: balance, withdrawals, bank cards, and the bank-card lookup host. */
class Wallet {
	static void register(Backend backend) {
	}
}
