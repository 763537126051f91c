package software.alsanex.variety.util.getdata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsLangTest {

    @Test
    public void xmlToJsonStripsTheServiceWrapperAndKeepsPlainJson() {
        String json = "{\"Code\":\"0\",\"Msg\":\"ok\",\"Info\":[]}";
        assertEquals(json, UtilsLang.xmlToJson("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<string xmlns=\"http://tempuri.org/\">" + json + "</string>"));
        assertEquals(json, UtilsLang.xmlToJson(json));
    }
}
