package software.alsanex.variety.utils;

import java.util.ArrayList;

import aym.util.json.JsonMap;

/**
 * The shopping-cart rows of a screen.
 */
public class MyArrayList extends ArrayList<JsonMap<String, Object>> {
}
