package org.belrerio.setppcontactjj.anzeige.md5;

/**
 * 
 * 
 * Keeps the context while a computation is being performed
 */
class Md5Context {
	// The message digest
	int[] state;

	// The length processed
	long bitCount;

	// Buffer for the input
	byte[] buffer = new byte[64];

	/**
	 * Starts with a bit count of zero and the four standard MD5 initial state words.
	 */
	public Md5Context() {
		bitCount = 0;

		state = new int[4];

		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}

	/**
	 * Copies the buffer and state arrays element by element, so changing this copy leaves the
	 * source context unchanged.
	 */
	public Md5Context(Md5Context from) {
		this(); // Create a new intialized context...

		// Copy input state
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = from.buffer[i];
		}

		// Copy message digest state
		for (int i = 0; i < state.length; i++) {
			state[i] = from.state[i];
		}

		bitCount = from.bitCount;
	}

}
