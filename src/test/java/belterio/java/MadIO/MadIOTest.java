/*
 * Checks MadIO's text file format: values and lists that store writes come back through load, any
 * key or value holding ": " is refused, and load skips comments and blank lines.
 */
package belterio.java.MadIO;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class MadIOTest {
	@Test
	public void storesValuesAndListsAndReadsThemBack() throws Exception {
		File file = File.createTempFile("MadIO", ".PS");
		MadIO io = new MadIO(file);
		io.set("name", "value");
		// List items may hold a minus sign and " - " inside them.
		io.set("list", Arrays.asList("1;2;3;world", "-4;5;6;my - world"));
		io.store();
		MadIO back = new MadIO(file);
		back.load();
		assertEquals("value", back.getString("name"));
		assertEquals(Arrays.asList("1;2;3;world", "-4;5;6;my - world"), back.getObject("list"));
		for (String[] pair : new String[][] {{"key", "a: b"}, {"a: b", "value"}})
			try {
				io.set(pair[0], pair[1]);
				fail(pair[0] + pair[1]);
			} catch (StringContainsWrongCharset e) {
				// Both the key and the value are checked, and the exception names ": ".
				assertEquals(": ", e.getMessage());
			}
		file.delete();
	}

	@Test
	public void loadSkipsCommentsEndsListsAndSetIgnoresEmptyEntries() throws Exception {
		File file = File.createTempFile("MadIO", ".PS");
		// A lower-case "end: list" still closes the list; "open" has no end line and does not
		// appear in the map.
		Files.write(file.toPath(), Arrays.asList("# a comment", "", "list: ", "- a", "end: list", "key: value", "open: ", "- b"));
		MadIO io = new MadIO(file);
		io.set("old", "gone");
		io.load();
		io.set("", "value");
		io.set("empty", "");
		// load dropped the in-memory "old", and the empty key and the empty value were ignored.
		assertEquals("{list=[a], key=value}", io.mHashMap.toString());
		file.delete();
	}
}
