/*
 * Checks that Gson maps the app's JSON responses onto the BaseModel classes, with one test per
 * response shape. Each test parses a literal JSON string with a fresh Gson, joins many getter
 * results with '|', and compares them against one expected string, so a single assertion covers a
 * whole group of fields. The tests also pin the values that fields take when their keys are
 * absent.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;

public class ModelsTest {

    @Test
    public void singleProductResponseParses() {
        String json = "{\"max_size\":20,\"data\":{\"meta\":{},\"information\":{\"uuid\":\"p-1\",\"title\":\"Course\","
                + "\"price\":\"1250000\",\"type\":2,\"continuous\":1,\"userAccessCount\":3,\"webviewpage\":{},"
                + "\"slider\":[{},{}],\"tags\":[{}]},"
                + "\"list\":[{\"uuid\":\"c-1\",\"title\":\"Lesson\",\"price\":\"-2\",\"next_level\":1,\"count_children\":4,\"percent\":30}],"
                + "\"parent\":{\"uuid\":\"root\",\"title\":\"Parent\"},\"config\":{\"bookmark_able\":1,\"comment_able\":1}}}";
        // Gson fills fields by reflection from the key names; empty objects such as webviewpage
        // still produce non-null instances, which the getWebViewPage check relies on.
        Ser_Products_Single single = new Gson().fromJson(json, Ser_Products_Single.class);

        assertEquals(20, single.getMax_size());
        Ser_Products_Single.Obj_Information information = single.getData().getInformation();
        // price is held as text, so "1250000" is compared as a string, while type, continuous and
        // userAccessCount are read back as numbers.
        assertEquals("p-1|Course|1250000|2|1|3", information.getUuid() + "|" + information.getTitle() + "|" + information.getPrice()
                + "|" + information.getType() + "|" + information.getContinuous() + "|" + information.getUserAccessCount());
        assertNotNull(information.getWebViewPage());
        assertEquals(2, information.getSlider().size());
        assertEquals(1, information.getTags().size());
        // absent keys: null for text, 0 for numbers, even where the field has a default
        assertNull(information.getDiscount_price());
        assertEquals(0, information.getBookmark());
        // The child's price "-2" comes through as text, unchanged; the expected string fixes the
        // order uuid, title, price, next level, child count, percent.
        assertEquals("c-1|Lesson|-2|1|4|30", single.getData().getList().get(0).getUuid() + "|" + single.getData().getList().get(0).getTitle()
                + "|" + single.getData().getList().get(0).getPrice() + "|" + single.getData().getList().get(0).getNextLevel()
                + "|" + single.getData().getList().get(0).getCount_children() + "|" + single.getData().getList().get(0).getPercent());
        assertEquals("Parent", single.getData().getParent().getTitle());
        assertEquals(1, single.getData().getConfig().getBookmark_able());
        // config has no discuss_able key, so the getter returns the numeric default 0.
        assertEquals(0, single.getData().getConfig().getDiscuss_able());
        // An explicit null for max_size and no data key at all leave data null rather than an
        // empty object.
        assertNull(new Gson().fromJson("{\"max_size\":null}", Ser_Products_Single.class).getData());
    }

    @Test
    public void fileResponseParsesWithItsIdsNamesAndFlags() {
        String json = "{\"id\":\"9\",\"course_id\":\"c-1\",\"training_id\":\"t-1\",\"id_col\":5,\"course_name\":\"Course\","
                + "\"training_name\":\"Training\",\"name\":\"intro.mp4\",\"path\":\"/files/intro.mp4\",\"type\":1,"
                + "\"watermarkable\":1,\"is_free\":1,\"favorite\":0,\"time\":\"03:10\"}";
        Obj_File file = new Gson().fromJson(json, Obj_File.class);

        // The keys course_id and training_id come back through getId_course and getId_train, so
        // these fields are mapped from keys that differ from their getter names.
        assertEquals("9|c-1|t-1|5", file.getId() + "|" + file.getId_course() + "|" + file.getId_train() + "|" + file.getId_col());
        assertEquals("Course|Training|intro.mp4|/files/intro.mp4|03:10", file.getName_course() + "|" + file.getName_train()
                + "|" + file.getName() + "|" + file.getPath() + "|" + file.getTime());
        assertEquals("1|1|1|0", file.getType() + "|" + file.getWatermarkable() + "|" + file.getIs_free() + "|" + file.getFavorite());
        // status and file_count are absent from the JSON: status reads -1, so this class keeps its
        // field's initial value, while file_count stays 0.
        assertEquals(-1, file.getStatus());
        assertEquals(0, file.getFile_count());
    }
}
