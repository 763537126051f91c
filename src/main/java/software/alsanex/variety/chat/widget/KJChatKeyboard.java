/*
 * Inflates chat_tool_box into itself and wires every key in the constructor. The listener and
 * OpenPhoto are set later and read only when a key is tapped, so taps before
 * setOnOperationListener are ignored. The emoji grid, face grid and function area share one panel,
 * and showPanel decides which of them it shows. The faces list also backs the face grid's adapter,
 * so setFaceData refills it in place and notifies the grid.
 */
package software.alsanex.variety.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.chat.OnOperationListener;
import software.alsanex.variety.chat.bean.Emojicon;
import software.alsanex.variety.chat.bean.Faceicon;
import software.alsanex.variety.chat.emoji.DisplayRules;

/**
 * Chat input bar: a text box with send, emoji, picture and function keys. The emoji key opens a
 * panel with the emoji (and the faces of setFaceData), the function key a panel with album (0) and
 * camera (1); picks, deletes, sends and functions go to the OnOperationListener, the picture key
 * (shown once setOnOpenPhoto is called) to OpenPhoto.
 */
public class KJChatKeyboard extends LinearLayout {
    /**
     * These three fields are package-visible, and KJChatKeyboard2 uses them directly.
     */
    EditText mEtMsg;
    ImageView ivAvatar;
    View btnMore;
    private View btnPhoto;
    private View panel;
    private GridView gvEmoji;
    private GridView gvFace;
    private View llFunction;
    private OnOperationListener listener;
    private OpenPhoto openPhoto;
    /**
     * This is the same list object the face grid's adapter shows, so it is cleared and refilled,
     * never replaced.
     */
    private final List<Faceicon> faces = new ArrayList<Faceicon>();

    public interface OpenPhoto {
        void onOpenPhoto();
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_tool_box, this);
        mEtMsg = (EditText) findViewById(R.id.chat_box_et_msg);
        ivAvatar = (ImageView) findViewById(R.id.chat_box_iv_avatar);
        btnMore = findViewById(R.id.chat_box_btn_more);
        btnPhoto = findViewById(R.id.chat_box_btn_photo);
        panel = findViewById(R.id.chat_box_panel);
        gvEmoji = (GridView) findViewById(R.id.chat_box_gv_emoji);
        gvFace = (GridView) findViewById(R.id.chat_box_gv_face);
        llFunction = findViewById(R.id.chat_box_ll_function);

        final List<Emojicon> emojis = DisplayRules.getAllEmojis();
        // The delete key is appended after the 80 emoticons (0x1F600 to 0x1F64F), so it is cell 80
        // of 81. Clicks match it by identity, so only this instance counts as delete.
        final Emojicon backspace = new Emojicon("\u232B");
        emojis.add(backspace);
        gvEmoji.setAdapter(new ArrayAdapter<Emojicon>(context, android.R.layout.simple_list_item_1, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                tv.setText(getItem(position).getValue());
                return tv;
            }
        });
        gvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, emoji and delete taps do nothing.
                if (listener == null) {
                    return;
                }
                Emojicon emoji = emojis.get(position);
                if (emoji == backspace) {
                    listener.selectedBackSpace(emoji);
                } else {
                    listener.selectedEmoji(emoji);
                }
            }
        });
        gvFace.setAdapter(new ArrayAdapter<Faceicon>(context, android.R.layout.simple_list_item_1, faces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Each face cell fills its column and is 60dp tall; the layout params are reset on
                // every bind.
                iv.setLayoutParams(new GridView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density)));
                iv.setImageURI(Uri.fromFile(new File(getItem(position).getPath())));
                return iv;
            }
        });
        gvFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.selectedFace(faces.get(position));
                }
            }
        });

        findViewById(R.id.chat_box_btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtMsg.getText().toString();
                // Blank or whitespace-only text is neither sent nor cleared. Other text is sent
                // untrimmed, and the box is emptied only after listener.send returns.
                if (listener != null && content.trim().length() > 0) {
                    listener.send(content);
                    mEtMsg.setText("");
                }
            }
        });
        findViewById(R.id.chat_box_btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(true);
            }
        });
        btnPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto.onOpenPhoto();
            }
        });
        findViewById(R.id.chat_box_btn_album).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectedFunction(0);
                }
            }
        });
        findViewById(R.id.chat_box_btn_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectedFunction(1);
                }
            }
        });
    }

    /** Shows the emoji panel, or the function panel; the same key again closes it. */
    private void showPanel(boolean function) {
        // The key counts as the same when the panel is open and already shows that kind. For
        // example, with the emoji panel open, the emoji key closes it, while the function key
        // switches it to functions.
        boolean same = isShow() && (llFunction.getVisibility() == VISIBLE) == function;
        if (same) {
            hideLayout();
            return;
        }
        gvEmoji.setVisibility(function ? GONE : VISIBLE);
        // The face grid appears under the emoji only when setFaceData found at least one image.
        gvFace.setVisibility(function || faces.isEmpty() ? GONE : VISIBLE);
        llFunction.setVisibility(function ? VISIBLE : GONE);
        panel.setVisibility(VISIBLE);
        // The soft keyboard is hidden only when the context is an Activity; otherwise it may stay
        // up beside the panel.
        if (getContext() instanceof Activity) {
            hideKeyboard((Activity) getContext());
        }
    }

    public EditText getEditTextBox() {
        return mEtMsg;
    }

    public boolean isShow() {
        return panel.getVisibility() == VISIBLE;
    }

    public void hideLayout() {
        // This only hides the panel; which grid or function area was last shown stays as set and
        // is reset by the next showPanel.
        panel.setVisibility(GONE);
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
    }

    /** Face categories: each folder's image files become faces of the emoji panel. */
    public void setFaceData(List<String> faceFolders) {
        faces.clear();
        for (String folder : faceFolders) {
            // listFiles returns null for a missing path or one that is not a folder, and such
            // entries are skipped. Only files directly inside each folder are read, in the order
            // listFiles gives, with the extension checked case-insensitively.
            File[] files = new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".gif"))) {
                    faces.add(new Faceicon(f.getAbsolutePath()));
                }
            }
        }
        ((ArrayAdapter<?>) gvFace.getAdapter()).notifyDataSetChanged();
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setOnOpenPhoto(OpenPhoto openPhoto) {
        // Giving an OpenPhoto handler also makes the picture key visible.
        this.openPhoto = openPhoto;
        btnPhoto.setVisibility(VISIBLE);
    }
}
