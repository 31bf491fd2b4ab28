/*
 * SmartMap is built from request parameters or from a string map, and it finds keys in any letter
 * case. Its typed getters turn unparsable or missing values into 0, false or an empty string. In
 * the two-key forms, the second key is used only when the first key is absent. add merges another
 * map and overwrites existing keys unless it is passed false.
 */
package bg.alranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SmartMapTest {

    @Test
    public void readsRequestParametersInAnyLetterCase() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("Name", "Иван");
        request.addParameter("AGE", "42");
        request.addParameter("id", "5000000000");
        request.addParameter("price", "2.5");
        // Upper-case TRUE still reads as true.
        request.addParameter("Active", "TRUE");
        SmartMap params = new SmartMap(request);
        assertEquals("Иван", params.get("NAME"));
        assertEquals("Иван", params.getString("name"));
        assertEquals(42, params.getInt("age"));
        assertEquals(5000000000L, params.getLong("ID"));
        assertEquals(2.5f, params.getFloat("Price"), 0);
        assertEquals(2.5, params.getDouble("PRICE"), 0);
        assertTrue(params.getBoolean("active"));
        // A null key gives null and does not throw.
        assertNull(params.get(null));
    }

    @Test
    public void badOrMissingValuesGiveZeroAndTheSecondKeyServesOnlyWhenTheFirstIsAbsent() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Bad", "12a");
        map.put("Count", "7");
        map.put("Title", "Отчет");
        SmartMap params = new SmartMap(map);
        // A value with trailing letters reads as 0 instead of as its leading digits.
        assertEquals(0, params.getInt("bad"));
        assertEquals(0, params.getLong("bad"));
        assertEquals(0, params.getDouble("bad"), 0);
        assertEquals(0, params.getFloat("missing"), 0);
        assertFalse(params.getBoolean("missing"));
        assertEquals("", params.getString("missing"));

        assertEquals(7, params.getInt("missing", "count"));
        // The first key is present but unparsable, so this gives 0 and the second key is not
        // consulted.
        assertEquals(0, params.getInt("bad", "count"));
        assertEquals(7, params.getLong("missing", "count"));
        assertEquals("Отчет", params.getString("missing", "title"));
        // The first key exists, so its value "7" wins over the title.
        assertEquals("7", params.getString("count", "title"));

        HashMap<String, String> more = new HashMap<String, String>();
        more.put("COUNT", "8");
        more.put("page", "2");
        // With false, the existing count of 7 is kept even though COUNT differs only in case, and
        // the new page key is still added.
        params.add(more, false);
        assertEquals(7, params.getInt("count"));
        assertEquals(2, params.getInt("page"));
        // The one-argument form overwrites, so count becomes 8.
        params.add(more);
        assertEquals(8, params.getInt("count"));
    }
}
