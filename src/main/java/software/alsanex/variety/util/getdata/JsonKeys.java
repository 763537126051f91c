/*
 * Holds the JSON field names Code, Msg, Info, Id and Name. Lower-case id and name are separate
 * constants because JSON keys match case-sensitively.
 */
package software.alsanex.variety.util.getdata;

public class JsonKeys {
	public static final String Key_Code = "Code";
	public static final String Key_Msg = "Msg";
	public static final String Key_Info = "Info";
	public static final String Key_ObjId = "Id";
	public static final String Key_ObjName = "Name";
	public static final String Key_Objid = "id";
	public static final String Key_Objname = "name";
}
