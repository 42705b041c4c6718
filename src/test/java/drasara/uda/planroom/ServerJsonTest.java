/*
 * Checks that Gson maps the server's upper-case field names onto CallLog and Comment and back, and
 * that call logs sort newest start first. Start times arrive with and without fractional seconds
 * and a zone suffix, and still have to order correctly.
 */
package drasara.uda.planroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import drasara.uda.planroom.Objects.CallLog;
import drasara.uda.planroom.Objects.Comment;

public class ServerJsonTest {

	private final Gson mGson = new Gson();

	@Test
	public void callLogsReadFromServerNamesSortNewestFirst() {
		List<CallLog> calls = mGson.fromJson("["
				+ "{\"ID\":1,\"CON_NAME\":\"Ann\",\"START_TIME\":\"2020-03-05T09:00:00\",\"IS_MOBILE\":true},"
				+ "{\"ID\":2,\"CON_NAME\":\"Bob\",\"START_TIME\":\"2020-03-05T14:07:00.123Z\"},"
				+ "{\"ID\":3,\"CON_NAME\":\"Cy\",\"START_TIME\":\"2019-12-31T23:59:59\"}]",
				new TypeToken<List<CallLog>>() {}.getType());

		// The expected order is ids 2, 1, 3: the later time on the same day first, then the
		// earlier, then the older year.
		Collections.sort(calls);

		assertEquals(Integer.valueOf(2), calls.get(0).getmId());
		assertEquals(Integer.valueOf(1), calls.get(1).getmId());
		assertEquals(Integer.valueOf(3), calls.get(2).getmId());
		assertEquals("Ann", calls.get(1).getmConName());
		assertTrue(calls.get(1).ismIsMobile());

		// A log holding only a start time compares equal to a parsed log with that same time, and
		// to itself.
		CallLog sameStart = new CallLog();
		sameStart.setmStartTime("2020-03-05T09:00:00");
		assertEquals(0, calls.get(1).compareTo(sameStart));
		assertEquals(0, sameStart.compareTo(sameStart));
	}

	@Test
	public void commentReadsAndWritesServerNames() {
		Comment comment = mGson.fromJson("{\"ID\":42,\"FILE_ID\":7,\"TXT\":\"Door moved\",\"CON_NAME\":\"Ann\","
				+ "\"LMOD\":\"2020-03-05T14:07:00\"}", Comment.class);

		assertEquals(Integer.valueOf(42), comment.getId());
		assertEquals(Integer.valueOf(7), comment.getFileId());
		assertEquals("Door moved", comment.getText());
		assertEquals("2020-03-05T14:07:00", comment.getmLmodString());

		// Set after reading, so the check shows CON_ID is written out alongside the fields that
		// were read.
		comment.setContactId(3);
		JsonObject json = mGson.toJsonTree(comment).getAsJsonObject();
		assertEquals(42, json.get("ID").getAsInt());
		assertEquals("Door moved", json.get("TXT").getAsString());
		assertEquals("Ann", json.get("CON_NAME").getAsString());
		assertEquals(3, json.get("CON_ID").getAsInt());
	}
}
