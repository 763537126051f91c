package software.alsanex.variety.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.List;

/**
 * Help questions: one row per question, showing its "QuestionTitle".
 */
public class MyHelpItemAdapter extends HasClickAdapter {

    public MyHelpItemAdapter(Context context, List<JsonMap<String, Object>> data) {
        // Default image resource 0, since simple_list_item_1 has only the text view text1.
        super(context, data, android.R.layout.simple_list_item_1, new String[]{"QuestionTitle"}, new int[]{android.R.id.text1}, 0);
    }
}
