/*
 * Callbacks fired by the chat input box; ChatActivity uses them to send text, insert emoji, handle
 * backspace, and open the album (0) or camera (1).
 */
package software.alsanex.variety.chat;

import software.alsanex.variety.chat.bean.Emojicon;
import software.alsanex.variety.chat.bean.Faceicon;

public interface OnOperationListener
{
	public abstract void send(String content);

	public abstract void selectedFace(Faceicon content);

	public abstract void selectedEmoji(Emojicon emoji);

	public abstract void selectedBackSpace(Emojicon back);

	public abstract void selectedFunction(int index);

}
