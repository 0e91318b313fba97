package app.listeners;

import org.telnovel.activity.ChatBox;
import org.telnovel.modelClass.ChatModel;

import app.realtime.MessageData;

/**
 * Adds each message stored under the chat's path ("p" text, "i" image, "U" sender; the key is the
 * send time) to the ChatBox's list.
 */
public final class ChatBoxListener implements chat.ChatCallback {
    public final ChatBox chatBox;

    public ChatBoxListener(ChatBox chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onChildAdded(MessageData message, String previousChildName) {
        chatBox.pushKeysList.add(message.getKey());
        chatBox.messages.add(new ChatModel(message.child("p").getValue(String.class), message.getKey(),
                message.child("i").getValue(String.class), message.child("U").getValue(String.class), null, null));
        chatBox.messageRAdpter.notifyItemInserted(chatBox.messages.size() - 1);
        chatBox.messageList.scrollToPosition(chatBox.messages.size() - 1);
    }
}
