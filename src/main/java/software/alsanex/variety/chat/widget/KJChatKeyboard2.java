package software.alsanex.variety.chat.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

import software.alsanex.variety.R;

/**
 * The chat input bar for comments: no function key, the user's avatar beside the box, and a
 * prompt in the box (such as whom the comment replies to).
 */
public class KJChatKeyboard2 extends KJChatKeyboard {

    public KJChatKeyboard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        btnMore.setVisibility(GONE);
    }

    public void setImageUrl(String url) {
        // Shown on the first call, even with an empty url, which gives the default picture.
        ivAvatar.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setImageResource(R.drawable.def_user_pic);
        } else {
            Picasso.with(getContext()).load(url).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).into(ivAvatar);
        }
    }

    /** Shows the given text (HTML markup allowed) as the box's prompt. */
    public void setmEtMsg(String msg) {
        // Set as the hint, so it vanishes once the user types and is never sent.
        mEtMsg.setHint(Html.fromHtml(msg));
    }
}
