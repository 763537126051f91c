/*
 * Builds an eight-column GridView of the parser's emoji codes followed by one delete cell, and
 * adds it to toolView filling it; toolView must be a ViewGroup, since it is cast to one. Positions
 * below codes.size() stand for codes and the one after them for delete, and both the adapter and
 * the click listener rely on that split. The listener field is read only when a cell is tapped, so
 * it may be set after construction, and taps do nothing while it is null.
 */
package software.alsanex.variety.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel: fills the given panel view with a grid of the offered emoji and a delete key. A tap
 * on an emoji gives the listener the emoji in input-box form (its code under an image), a tap on
 * the delete key asks the listener to delete.
 */
public class SelectFaceHelper {
    private OnFaceOprateListener listener;

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }

    public SelectFaceHelper(final Context context, View toolView) {
        final EmojiParser parser = EmojiParser.getInstance(context);
        final List<String> codes = parser.getCodes();
        List<String> cells = new ArrayList<String>(codes);
        // The delete cell comes after every code, at position codes.size(); with 40 codes it is
        // cell 40, the first cell of the sixth row.
        cells.add("\u232B");
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is cast straight to TextView, which holds because every cell
                // view comes from this method.
                TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                // Emoji cells show the character from toEmoji rather than the code, while the
                // delete cell shows its own string from the adapter's list.
                tv.setText(position < codes.size() ? parser.toEmoji(codes.get(position)) : getItem(position));
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position < codes.size()) {
                    // The listener gets the code under an ImageSpan, the form convertToMsg turns
                    // back into the emoji character when the message is sent.
                    listener.onFaceSelected(ParseEmojiMsgUtil.getExpressionString(context, codes.get(position)));
                } else {
                    listener.onFaceDeleted();
                }
            }
        });
        ((ViewGroup) toolView).addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }
}
