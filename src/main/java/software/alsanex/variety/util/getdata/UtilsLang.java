/*
 * String helpers for raw server responses: getUrlData ignores its argument and always returns an
 * empty string, while xmlToJson unwraps a body that is enclosed in an XML string element.
 */
package software.alsanex.variety.util.getdata;

public class UtilsLang {
    public static String getUrlData(String respones) {
        return "";
    }

    // 去掉XML聲明及<string>外層標籤，取出其中的內容
    public static String xmlToJson(String xmlInfo) {
        // Input that does not start with "<?xml" is returned unchanged, and a null input throws.
        // For example, "<?xml version=\"1.0\"?><string>{\"Code\":0}</string>" becomes {"Code":0}.
        // The 9 in the last step is the length of "</string>".
        if (xmlInfo.startsWith("<?xml")) {
            xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
            if (xmlInfo.startsWith("<string")) {
                xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
                if (xmlInfo.endsWith("</string>")) {
                    xmlInfo = xmlInfo.substring(0, xmlInfo.length() - 9);
                }
            }
        }
        return xmlInfo;
    }
}
