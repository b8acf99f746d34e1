// Stand-in for the game's native code: records each native callback, with its arguments, for the tests.
package com.tortara.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeCalls {
	/** Each call as its name followed by its arguments, e.g. "onInit[true]"; tests read and clear it. */
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		String call = name + Arrays.asList(args);
		System.out.println("native " + call);
		calls.add(call);
	}
}
