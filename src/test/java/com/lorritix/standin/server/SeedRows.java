package com.lorritix.standin.server;

import com.google.gson.JsonParser;

/** Lets a test put rows into the stand-in's tables beyond its seed. */
public final class SeedRows {

	private SeedRows() {
	}

	public static void add(Backend backend, String table, String json) {
		synchronized (backend) {
			backend.table(table).add(JsonParser.parseString(json));
		}
	}
}
